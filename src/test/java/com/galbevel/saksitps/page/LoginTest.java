/*
 * Covers the login screen reached from startApp: phone and email logins against the test backend,
 * refused input, a failing or silent server, the signup dialog and the region lists stored while
 * the screen is open. Success is read from PrefsStore status "1", the saved user and MainActivity
 * opening; failure is read from the shown message and the screen staying open.
 */
package com.galbevel.saksitps.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import com.galbevel.saksitps.AppTestCase;
import com.galbevel.saksitps.MainActivity;
import com.galbevel.saksitps.StartTest;
import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.PrefsStore;
import java.net.ServerSocket;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestCase {

    LoginActivity login() {
        return next(startApp(), LoginActivity.class);
    }

    @Test
    public void phoneLoginStoresSessionAndOpensMap() {
        LoginActivity login = login();
        submitLogin(login, "081200000001", "rahasia1");
        next(login, MainActivity.class);
        assertEquals("1", PrefsStore.getStatus(login));
        assertEquals("SAKSI AKTIF", AppUtils.loadSavedUser(login).getNamaSaksi());
        assertEquals("081200000001", AppUtils.loadSavedUser(login).getNoHp());
    }

    @Test
    public void wrongPasswordFailsThenEmailLoginWorks() {
        LoginActivity login = login();
        submitLogin(login, "baru@saksi.example", "salah");
        assertEquals("Proses gagal!!!\nPassword salah", shownMessage(login));
        // A rejected request stores status 0, unlike refused input in the next test, which stores
        // nothing and leaves the status empty.
        assertEquals("0", PrefsStore.getStatus(login));
        assertFalse(login.isFinishing());
        // Backend looks an account up by email only when the request's no field is 1 and otherwise
        // by no_hp, so this email login passing shows the page marks it that way.
        submitLogin(login, "baru@saksi.example", "rahasia2");
        next(login, MainActivity.class);
        assertEquals("1", PrefsStore.getStatus(login));
        assertEquals("SAKSI BARU", AppUtils.loadSavedUser(login).getNamaSaksi());
    }

    @Test
    public void emptyFieldsAreRefusedAndServerDownIsReported() {
        LoginActivity login = login();
        // A single space counts as empty, and neither refusal opens a progress dialog or changes
        // the stored status.
        submitLogin(login, " ", "rahasia1");
        assertEquals("Handphone belum lengkap", shownMessage(login));
        submitLogin(login, "081200000001", " ");
        assertEquals("Password belum lengkap", shownMessage(login));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", PrefsStore.getStatus(login));
        backend.stop();
        submitLogin(login, "081200000001", "rahasia1");
        assertEquals("Proses gagal!!!\nServer offline", shownMessage(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void slowServerLeavesScreenFreeUntilItsAnswer() throws Exception {
        LoginActivity login = login();
        // The socket is bound but never accepts, so a request to it gets no answer until the
        // helper thread closes it after two seconds; the property is set to its address.
        ServerSocket slow = new ServerSocket(0);
        System.setProperty("saksitps.server", "http://127.0.0.1:" + slow.getLocalPort());
        new Thread(() -> {
            try {
                Thread.sleep(2000);
                slow.close();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).start();
        // tapLogin is used here so the progress dialog can be seen while the request is pending;
        // closing the socket ends the request with the offline message.
        tapLogin(login, "081200000001", "rahasia1");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        await(() -> !progress.isShowing());
        assertEquals("Proses gagal!!!\nServer offline", shownMessage(login));
    }

    @Test
    public void signupLinkShowsContactDialogThatTutupCloses() {
        LoginActivity login = login();
        login.findViewById(com.galbevel.saksitps.R.id.link_signup).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Untuk melakukan pendaftaran"));
        assertEquals("Tutup", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // One idle step lets the dismissal run before the dialog is checked.
        idleFor(1);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginScreenStoresCitiesAndProvinces() throws Exception {
        LoginActivity login = login();
        await(() -> login.regionLoadTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("[JAKARTA SELATAN, JAKARTA TIMUR, KOTA BANDUNG]", StartTest.names(PrefsStore.getResponseCity(login), "nm_kota"));
        // Provinces are read straight from the saksitps_pref file under response_prop_pref, with
        // an empty array as the default.
        assertEquals("[DKI JAKARTA, JAWA BARAT]", StartTest.names(login.getSharedPreferences("saksitps_pref", 0).getString("response_prop_pref", "[]"), "nm_provinsi"));
    }
}
