/*
 * Checks the map screen after login. Each test logs in from the app's start, waits for the
 * screen's location-loading task to finish, and then reads markers, info windows, the camera and
 * stored preferences. Backend data is changed by posting to its TPS API, and the loading task is
 * rerun by hand so the screen picks the change up. Location fixes go through Robolectric's
 * LocationManager shadow and lifecycle steps through Instrumentation, to show when the screen's
 * listeners and receiver are registered.
 */
package com.galbevel.saksitps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.galbevel.saksitps.service.SynchronizeService;
import com.galbevel.saksitps.util.PrefsStore;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MapScreenTest extends AppTestCase {

    /**
     * Logs in as the first test account and blocks until loadLocationTask reports FINISHED, so
     * markers and camera are set before a test reads them; logIn has already cancelled the sync
     * timer, so no tick reloads the map meanwhile.
     */
    private MainActivity mapLoaded() {
        MainActivity main = logIn("081200000001", "rahasia1");
        await(() -> main.loadLocationTask.getStatus() == AsyncTask.Status.FINISHED);
        return main;
    }

    /**
     * Searches the map's markers by title, failing the test instead of returning null when none
     * matches; titles join an id and a name or number with '#', as in "1#5" for TPS 1, whose
     * number is 5.
     */
    private static Marker marker(MainActivity main, String title) {
        for (Marker m : main.mMap.getMarkers()) if (m.getTitle().equals(title)) return m;
        throw new AssertionError("no marker " + title);
    }

    /**
     * Shows this marker's info window, then reads the text of one of its child views by id.
     */
    private static String info(Marker m, int id) {
        m.showInfoWindow();
        return ((TextView) m.getInfoWindowView().findViewById(id)).getText().toString();
    }

    /**
     * An AsyncTask can be executed only once, so a reload needs a new LoadLocationTask; it is
     * stored in main.loadLocationTask so that the await polls the new task and not the finished
     * one.
     */
    private static void reload(MainActivity main) {
        main.loadLocationTask = new LoadLocationTask(main);
        main.loadLocationTask.execute();
        await(() -> main.loadLocationTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    /**
     * Posts straight to the backend's tps_api and fails the test unless the JSON code field is the
     * string "200".
     */
    private void post(String action, String body) throws Exception {
        assertEquals("200", ask("tps_api", action, body).getString("code"));
    }

    @Test
    public void mapShowsElectionSaksiAndTpsMarkersOfTheCity() {
        MainActivity main = mapLoaded();
        // The top text stacks election name, period and a last line, separated by newlines.
        assertEquals("PILKADA DKI JAKARTA\n2017 - 2022\nPollApp.example", main.topText.getText().toString());
        assertTrue(main.runningText.getText().toString().startsWith("Aplikasi Saksi TPS"));
        // Selection is checked because a TextView's marquee scrolling only runs while the view is
        // selected.
        assertTrue(main.runningText.isSelected());
        List<String> titles = new ArrayList<>();
        for (Marker m : main.mMap.getMarkers()) titles.add(m.getTitle());
        // city 3171, election 1: saksi 1 and 3, TPS 1 (TPS 2 belongs to election 2)
        assertEquals(List.of("1#SAKSI AKTIF", "3#SAKSI NONAKTIF", "1#5"), titles);
        // The snippet gives the area, then the vote counts: 120, 5 and 3 add up to the Total Suara
        // of 128, against 150 voters, followed by a blank line and a status.
        String snippet = marker(main, "1#5").getSnippet();
        assertTrue(snippet, snippet.startsWith("Kec. TEBET Kota JAKARTA SELATAN DKI JAKARTA\nSuara SAH 120\n"
                + "Suara BARU 5\nSuara TIDAK SAH 3\nTotal Suara 128\nTotal Pemilih 150\n\nAman"));
        assertEquals(-6.2261, marker(main, "1#SAKSI AKTIF").getPosition().latitude, 1e-9);
        // The camera sits at -6.21, 106.845 at zoom 10, which is not the position of the saksi
        // marker checked just above (-6.2261).
        assertEquals(-6.21, main.mMap.getCameraTarget().latitude, 1e-9);
        assertEquals(106.845, main.mMap.getCameraTarget().longitude, 1e-9);
        assertEquals(10f, main.mMap.getCameraZoom(), 0f);
    }

    @Test
    public void infoWindowsShowTpsSaksiAndDefaultTextsAndReloadReplacesTps() throws Exception {
        MainActivity main = mapLoaded();
        assertEquals("NO TPS 5 RTRW 01/02", info(marker(main, "1#5"), R.id.titleInfo));
        assertTrue(info(marker(main, "1#5"), R.id.descInfo).startsWith("PEMENANG BUDI-SANTI\nKec. TEBET"));
        assertEquals("SAKSI AKTIF [KTP 3171000000000001]", info(marker(main, "1#SAKSI AKTIF"), R.id.titleInfo));
        assertTrue(info(marker(main, "1#SAKSI AKTIF"), R.id.descInfo).startsWith("JL. MAWAR 1\nKel MANGGARAI"));

        // Adds a detail row for TPS 1 with another pair and 90 votes, then has the backend recount
        // that TPS; after the reload the winner line names the new pair.
        post("insert_tps_detail", "{\"it\":\"1\",\"ps\":\"ANDI-RINA\",\"sp\":90}");
        post("count_tps", "{\"id\":\"1\"}");
        reload(main);
        // One entry after the reload shows that the reload replaces the TPS list instead of
        // appending to it.
        assertEquals(1, main.tpss.size());
        assertTrue(info(marker(main, "1#5"), R.id.descInfo).startsWith("PEMENANG ANDI-RINA\n"));

        // server unreachable: the stored lists are emptied and only the default marker is drawn
        System.setProperty("saksitps.server", "http://127.0.0.1:1");
        // Nothing listens on port 1, so this run of the loading task gets no data.
        reload(main);
        // The fallback marker, titled saksitps.com, is the only marker, and the camera moves to
        // latitude -6.2746778.
        Marker def = marker(main, "saksitps.com");
        assertEquals(1, main.mMap.getMarkers().size());
        assertEquals(-6.2746778, main.mMap.getCameraTarget().latitude, 1e-9);
        assertEquals("saksitps.com", info(def, R.id.titleInfo));
        assertTrue(info(def, R.id.descInfo).startsWith("SAKSI TPS - EXAMPLE ORG - JAKARTA\n"));
    }

    @Test
    public void locationUpdatesAreStoredAndMyLocationButtonReadsLastFix() {
        // Both location permissions are granted before the screen is created, so that it can
        // register for location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = mapLoaded();
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix(-6.2, 106.8));
        // A short idle runs the callback the simulated fix posted on the main looper.
        idleFor(10);
        assertEquals("-6.2,106.8", PrefsStore.getLatitude(main));
        // A fix at latitude 0 still updates myLocation but leaves the stored "-6.2,106.8"
        // unchanged, so a zero latitude is not written to PrefsStore.
        shadowOf(lm).simulateLocation(fix(0, 106.9));
        idleFor(10);
        assertEquals(0, main.myLocation.latitude, 0);
        assertEquals("-6.2,106.8", PrefsStore.getLatitude(main));

        // With myLocation cleared, the my-location button takes the network provider's last known
        // fix, here -6.3, 106.7.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(-6.3, 106.7));
        main.myLocation = null;
        main.mMap.clickMyLocationButton();
        assertEquals(-6.3, main.myLocation.latitude, 0);
        assertEquals(106.7, main.myLocation.longitude, 0);
    }

    @Test
    public void pausedScreenTakesNoBroadcastAndDestroyedOneNoFixOrTick() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = mapLoaded();
        // Instrumentation runs lifecycle callbacks one at a time, so the receivers for
        // SynchronizeService.NOTIFICATION can be counted in between: 0 while paused, 1 after
        // resuming.
        Instrumentation lifecycle = InstrumentationRegistry.getInstrumentation();
        Intent status = new Intent(SynchronizeService.NOTIFICATION);
        lifecycle.callActivityOnPause(main);
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(status).size());
        lifecycle.callActivityOnResume(main);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(status).size());

        main.timerService(); // started again, as onCreate does: the test helper stopped it
        lifecycle.callActivityOnPause(main);
        lifecycle.callActivityOnStop(main);
        lifecycle.callActivityOnDestroy(main);
        // After destroy, a fix leaves the stored latitude empty, so the location listener is gone;
        // the IllegalStateException from schedule shows the timer was cancelled.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(-6.2, 106.8));
        idleFor(10);
        assertEquals("", PrefsStore.getLatitude(main));
        assertThrows(IllegalStateException.class, () -> main.timerService.schedule(new SyncTimerTask(main), 0));
    }

    /**
     * Builds a network-provider fix stamped with the current wall-clock time; it uses the same
     * provider the last-known-fix step sets.
     */
    private static Location fix(double lat, double lon) {
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        return l;
    }
}
