/*
 * Drives the member check screen against the test backend. A card number is typed or arrives as a
 * scan result, and a valid one starts checkAnggotaAsync. Assertions then read the info text, both
 * image views and shown messages once that task has finished. The first test reuses one page
 * across several searches, so each search must replace what the previous one left on screen.
 */
package com.galbevel.saksitps.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import com.galbevel.saksitps.AppTestCase;
import com.google.zxing.integration.android.IntentIntegrator;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class CheckPageTest extends AppTestCase {

    CheckPage page() {
        startApp();
        return Robolectric.buildActivity(CheckPage.class).setup().get();
    }

    /**
     * Reads the task's status, so it suits only accepted numbers: a refused one leaves
     * checkAnggotaAsync null and this would throw.
     */
    static void search(CheckPage page, String card) {
        page.noKartu.setText(card);
        page.btnSubmit.performClick();
        await(() -> page.checkAnggotaAsync.getStatus() == AsyncTask.Status.FINISHED);
    }

    /**
     * Accepts only a BitmapDrawable of exactly 64 by 48 pixels; a view with no drawable or any
     * other drawable fails.
     */
    static boolean served(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 64
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight() == 48;
    }

    @Test
    public void lookupShowsMemberPhotosAndZoomOrRefuses() {
        CheckPage page = page();
        page.noKartu.setText("12");
        page.btnSubmit.performClick();
        assertEquals("No Kartu tidak valid...", ShadowToast.getTextOfLatestToast());
        assertNull(page.checkAnggotaAsync);

        search(page, "1111222233334444");
        assertEquals(View.VISIBLE, page.layInformasi.getVisibility());
        String info = page.txtInfo.getText().toString();
        // Sixteen digits are shown grouped in fours, so 1111222233334444 becomes 1111 2222 3333
        // 4444.
        assertTrue(info, info.contains("No Kartu: 1111 2222 3333 4444") && info.contains("Nama: ANGGOTA SATU"));
        // The photos arrive after the text, so the tap waits until both views hold the bitmap.
        await(() -> served(page.imgProfile) && served(page.imgKTP));
        page.imgProfile.performClick();
        Intent zoom = shadowOf(page).getNextStartedActivity();
        assertEquals(ZoomInZoomOut.class.getName(), zoom.getComponent().getClassName());
        assertEquals(64, ((Bitmap) zoom.getParcelableExtra("BitmapImage")).getWidth());

        // Placeholders must replace the bitmaps left from the first search in both views.
        search(page, "5555666677778888");
        assertTrue(page.txtInfo.getText().toString().contains("Nama: ANGGOTA DUA"));
        assertTrue(showsPlaceholder(page.imgProfile) && showsPlaceholder(page.imgKTP));

        // Backend answers an unknown card with code 404 and this message, which the page puts
        // under its own error line while hiding the information layout.
        search(page, "9999000011112222");
        assertEquals("Terjadi kesalahan!!!\nNo Kartu tidak terdaftar", shownMessage(page));
        assertEquals(View.GONE, page.layInformasi.getVisibility());

        backend.stop();
        search(page, "1111222233334444");
        assertEquals("Terjadi kesalahan!!!\nTerjadi kesalahan, ulangi beberapa saat kembali...", shownMessage(page));
        assertEquals(View.GONE, page.layInformasi.getVisibility());
    }

    @Test
    public void scanResultFillsCardAndRunsLookup() {
        CheckPage page = page();
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT), scanner);
        page.btnScan.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);

        // Request code 1 is not the integrator's, so this result is ignored even after a second of
        // idle time.
        page.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "5555666677778888"));
        idleFor(1000);
        assertEquals("", page.noKartu.getText().toString());
        assertNull(page.checkAnggotaAsync);

        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Data kode tidak ditemukan!!!", shownMessage(page));

        // The card is filled at once but the lookup waits: there is no task at 799 ms and there is
        // one at 800 ms.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "1111222233334444"));
        assertEquals("1111222233334444", page.noKartu.getText().toString());
        idleFor(799);
        assertNull(page.checkAnggotaAsync);
        idleFor(1);
        await(() -> page.checkAnggotaAsync.getStatus() == AsyncTask.Status.FINISHED);
        assertTrue(page.txtInfo.getText().toString().contains("Nama: ANGGOTA SATU"));
    }
}
