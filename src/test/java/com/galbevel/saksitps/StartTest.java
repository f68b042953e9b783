/*
 * Checks how the app starts from stored state: which screen the splash opens for each saved
 * status, and which lists the map screen stores when it opens with a chosen election.
 */
package com.galbevel.saksitps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.AsyncTask;
import com.galbevel.saksitps.page.LoginActivity;
import com.galbevel.saksitps.util.PrefsStore;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {

    @Test
    public void splashOpensLoginOrMapByStoredStatus() {
        // Empty and "0" lead to login, "1" and "2" to the map; each round sets the status and runs
        // a fresh splash within the same test.
        for (String status : new String[]{"", "0", "1", "2"}) {
            PrefsStore.setStatus(RuntimeEnvironment.getApplication(), status);
            Class<? extends Activity> expected = status.equals("1") || status.equals("2") ? MainActivity.class : LoginActivity.class;
            Splashscreen splash = startApp();
            next(splash, expected);
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void mapStartStoresChosenElectionPairsCitiesAndProvinces() throws Exception {
        PrefsStore.setStatus(RuntimeEnvironment.getApplication(), "2");
        PrefsStore.setChoosePemilu(RuntimeEnvironment.getApplication(), "2#PILPRES 2019#2019-2024");
        MainActivity main = next(startApp(), MainActivity.class);
        // The preferences are read only after loadAreaDataTask has finished, since the checks
        // below expect it to have stored them.
        await(() -> main.loadAreaDataTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("[CITRA-DEDI, EKO-FITRI]", names(PrefsStore.getPemiluDetail(main), "nm_paslon"));
        assertEquals("[JAKARTA SELATAN, JAKARTA TIMUR, KOTA BANDUNG]", names(PrefsStore.getResponseCity(main), "nm_kota"));
        // Provinces are read straight from the saksitps_pref file under response_prop_pref, with
        // "[]" if that key is absent.
        assertEquals("[DKI JAKARTA, JAWA BARAT]", names(main.getSharedPreferences("saksitps_pref", 0).getString("response_prop_pref", "[]"), "nm_provinsi"));
    }

    /** The given field of each object of a stored JSON array, sorted. */
    public static String names(String json, String key) throws Exception {
        // Sorting makes the result independent of the order the backend returns; getString throws
        // if an object lacks the key.
        JSONArray array = new JSONArray(json);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i).getString(key));
        java.util.Collections.sort(out);
        return out.toString();
    }
}
