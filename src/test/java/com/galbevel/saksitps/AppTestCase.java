package com.galbevel.saksitps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import com.galbevel.saksitps.page.LoginActivity;
import com.galbevel.saksitps.service.SynchronizeService;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test against a fresh backend stand-in, which the app reaches through saksitps.server,
 * and drives the app from its start the way a user does. The sync timer of each map screen is
 * stopped: tests run its ticks themselves (SyncTimerTask).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start(0);
        System.setProperty("saksitps.server", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("saksitps.server");
    }

    /** Lets time pass on the main looper. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates and shows the activity that the given one started, checking its class. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) { // a permission request
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).timerService.cancel();
        }
        return activity;
    }

    /** Starts the app and lets the splash run. */
    protected Splashscreen startApp() {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        idleFor(Splashscreen.SPLASH_DELAY);
        return splash;
    }

    /** Types the account and password on the login screen, taps LOGIN and lets its delay pass. */
    protected static void tapLogin(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.input_email)).setText(account);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idleFor(3000);
    }

    /** Taps LOGIN with the account and password and waits for the answer. */
    protected static void submitLogin(LoginActivity login, String account, String password) {
        tapLogin(login, account, password);
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> progress == null || !progress.isShowing());
    }

    /** Logs in from the app's start and gives the map screen that opens. */
    protected MainActivity logIn(String account, String password) {
        LoginActivity login = next(startApp(), LoginActivity.class);
        submitLogin(login, account, password);
        return next(login, MainActivity.class);
    }

    /** Runs the sync service, then chooses the second synced election, PILPRES 2019, in PEMILIHAN. */
    protected static void syncAndChoosePilpres(MainActivity main) {
        Robolectric.buildIntentService(SynchronizeService.class, new Intent(main, SynchronizeService.class)).create().handleIntent();
        main.findViewById(R.id.ic_menu).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    }

    /** Whether the view shows the placeholder image, ic_launcher. */
    protected static boolean showsPlaceholder(ImageView view) {
        Bitmap placeholder = ((BitmapDrawable) view.getContext().getDrawable(R.drawable.ic_launcher)).getBitmap();
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(placeholder);
    }

    /** Posts to the stand-in directly and gives its answer. */
    protected JSONObject ask(String file, String action, String body) throws Exception {
        return new JSONObject(new String(fetch("/api/" + file + ".php?action=" + action + "&u=apiPST&p=YOUR_API_KEY", body),
                StandardCharsets.UTF_8));
    }

    /** What the stand-in answers for the path, posting the body when there is one. */
    protected byte[] fetch(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** The text of the snackbar on the activity, else of the latest toast. */
    protected static String shownMessage(Activity activity) {
        View text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        if (text != null) {
            return ((TextView) text).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
