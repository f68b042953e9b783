/*
 * Tests the sync path. SynchronizeService runs synchronously through Robolectric's service
 * controller, and the main looper is then idled so that anything the service posted reaches the
 * screen. Broadcasts on SynchronizeService.NOTIFICATION are also sent by hand to test the map
 * screen's receiver on its own. SyncTimerTask ticks are run directly because logIn cancels the
 * real timer. Outcomes are read from PrefsStore, the latest AlertDialog, the notifications and the
 * backend's info_api.
 */
package com.galbevel.saksitps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import com.galbevel.saksitps.service.SynchronizeService;
import com.galbevel.saksitps.util.PrefsStore;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SyncTest extends AppTestCase {
    /**
     * The Robolectric application, used both for service intents and for broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void sync(Intent intent) {
        // handleIntent does the service's work on the test thread; the idle that follows delivers
        // the broadcasts and posts it made.
        Robolectric.buildIntentService(SynchronizeService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sync() {
        sync(new Intent(app, SynchronizeService.class));
    }

    private void broadcast(int result) {
        // The result extra carries an Activity result code; the tests send RESULT_OK and
        // RESULT_CANCELED.
        app.sendBroadcast(new Intent(SynchronizeService.NOTIFICATION).putExtra("result", result));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestAlert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void timerTickReloadsMarkersStartsSyncAndShowsElectionWinner() {
        MainActivity main = logIn("081200000001", "rahasia1");
        LoadLocationTask first = main.loadLocationTask;
        // One tick replaces loadLocationTask with a new task and starts SynchronizeService; the
        // new task then draws three markers.
        new SyncTimerTask(main).run();
        assertNotSame(first, main.loadLocationTask);
        await(() -> main.loadLocationTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(3, main.mMap.getMarkers().size());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SynchronizeService.class.getName(), started.getComponent().getClassName());
        assertTrue(main.runningText.getText().toString().startsWith("Aplikasi Saksi TPS"));

        // The started intent is run for real, and a tick after that sync appends the stored
        // election and its winner to the running text.
        sync(started);
        new SyncTimerTask(main).run();
        assertTrue(main.runningText.getText().toString().endsWith(
                " [PILKADA DKI JAKARTA 2017-2022] Putaran kedua PEMENANG BUDI-SANTI PollApp.example"));
    }

    @Test
    public void syncStoresAccountAndListsAndNotifiesUnreadInfoOnce() throws Exception {
        MainActivity main = logIn("081200000001", "rahasia1");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1", PrefsStore.getStatus(main));
        // Status goes from "1" after login to "2" after a sync, which also stores two elections
        // and three cities.
        sync();
        assertEquals("2", PrefsStore.getStatus(main));
        assertEquals(2, new JSONArray(PrefsStore.getPemilu(main)).length());
        assertEquals(3, new JSONArray(PrefsStore.getResponseCity(main)).length());
        // status 2: the broadcasts show no dialog
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        // The single notification comes from the unread info; the backend then marks it
        // status_read 1, so a second sync after cancelAll shows no notification.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Rapat saksi", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        JSONObject info = ask("info_api", "get_byinstansi", "{\"id\":\"1\"}").getJSONArray("result").getJSONObject(0);
        assertEquals("1", info.getString("id_info"));
        assertEquals(1, info.getInt("status_read"));

        nm.cancelAll();
        sync();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void unverifiedAccountGetsWarningOnlyOnSuccessfulBroadcast() {
        MainActivity main = logIn("081200000002", "rahasia2");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // A cancelled broadcast shows no dialog; only RESULT_OK brings the not-verified warning,
        // and the status stays "1".
        broadcast(Activity.RESULT_CANCELED);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        broadcast(Activity.RESULT_OK);
        assertTrue(latestAlert().startsWith("Akun keanggotaan anda belum diverifikasi"));
        assertEquals("1", PrefsStore.getStatus(main));
    }

    @Test
    public void inactiveAccountIsLoggedOutAndRestarted() {
        MainActivity main = logIn("081200000003", "rahasia3");
        // A sync for the third account shows the inactive message and clears the session at once;
        // pressing OK then restarts at the splash.
        sync();
        assertEquals("Akun keanggotaan anda di aplikasi sudah tidak aktif...", latestAlert());
        assertEquals("0", PrefsStore.getStatus(main));
        assertEquals("", PrefsStore.getResponseUserlogin(main));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        next(main, Splashscreen.class);
    }
}
