package com.galbevel.saksitps.util;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galbevel.saksitps.model.Saksi;

import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers shared by the screens: logging, messages, permissions, the saved saksi, and date,
 * number and image formatting.
 */
public class AppUtils {
    static final Locale INDONESIA = new Locale("in", "ID");
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The application context, set by the splash screen at the app's start. Messages that have no
     * view to show on are shown as a toast through it.
     */
    public static Context appContext;

    public static void log(String message) {
        Log.d("SaksiTPS", "" + message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Callers pass getCurrentFocus(), which is null when no view has focus; the message is then a
     * toast.
     */
    public static void showSnackbar(View view, String message) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        } else {
            showToast(appContext, message);
        }
    }

    /**
     * Lets network calls run on the calling thread.
     */
    public static void disableStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

    /**
     * The saksi of the stored login response; an empty Saksi when nobody is logged in.
     */
    public static Saksi loadSavedUser(Context context) {
        return Saksi.fromJson(PrefsStore.getResponseUserlogin(context));
    }

    public static void requestCameraPermission(Activity activity) {
        requestPermission(activity, Manifest.permission.CAMERA, 1);
    }

    public static void requestStoragePermission(Activity activity) {
        requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
    }

    static void requestPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * The first e-mail address among the device's accounts, or "" when there is none.
     */
    public static String getEmailAddress(Context context) {
        try {
            for (Account account : AccountManager.get(context).getAccounts()) {
                if (InputValidator.isEmail(account.name)) {
                    return account.name;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Width and height of the screen in pixels.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Groups thousands the Indonesian way: 1250 gives "1.250".
     */
    public static String formatNumber(int number) {
        return NumberFormat.getIntegerInstance(INDONESIA).format(number);
    }

    /**
     * The Indonesian day name of a "yyyy-MM-dd HH:mm:ss" date, e.g. "Rabu"; "" when it can't be
     * read.
     */
    public static String getDayName(Context context, String date) {
        try {
            return new SimpleDateFormat("EEEE", INDONESIA).format(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" date as "19 Apr 2017 10:00"; the text unchanged when it can't be read.
     */
    public static String formatDateTime(String date) {
        try {
            return new SimpleDateFormat("dd MMM yyyy HH:mm", INDONESIA).format(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date));
        } catch (Exception e) {
            return "" + date;
        }
    }

    /**
     * Draws the drawable into a new bitmap of the given size.
     */
    public static BitmapDrawable scaleDrawable(Drawable drawable, Context context, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static String generateImageName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_" + new Random().nextInt(10000) + ".jpg";
    }

    public static String encodeBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return Base64.encodeToString(out.toByteArray(), false);
    }

    /**
     * Name, phone and city of the saved saksi, one per line.
     */
    public static String getProfileSummary(Context context) {
        Saksi saksi = loadSavedUser(context);
        return saksi.getNamaSaksi() + " (" + saksi.getNoHp() + ")\n" + saksi.getNamaKota();
    }
}
