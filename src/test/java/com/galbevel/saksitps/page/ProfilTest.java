/*
 * Opens the profile page from the main menu after a login and checks the saved saksi details, then
 * the password and PIN dialogs, which share field ids and a save button. A refused entry keeps its
 * dialog open and shows a toast. An accepted one closes the dialog and a progress dialog runs the
 * request. The result message comes from the backend, and the tests then query the stored password
 * or PIN directly.
 */
package com.galbevel.saksitps.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.galbevel.saksitps.AppTestCase;
import com.galbevel.saksitps.MainActivity;
import com.galbevel.saksitps.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfilTest extends AppTestCase {

    private ProfilPage openProfil(String account, String password) {
        MainActivity main = logIn(account, password);
        main.findViewById(R.id.ic_menu).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        menu.performItemClick(null, 3, 3);
        return next(main, ProfilPage.class);
    }

    /** Opens the dialog with the button, types old, new and repeat, taps SIMPAN. */
    private Dialog submit(View button, String... values) {
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.pLama, R.id.pBaru, R.id.rpBaru};
        for (int i = 0; i < 3; i++) ((EditText) dialog.findViewById(ids[i])).setText(values[i]);
        dialog.findViewById(R.id.btnDaftar).performClick();
        return dialog;
    }

    /** Submits valid input and gives the message shown once the task is done. */
    private String change(ProfilPage page, View button, String... values) {
        // Valid input closes the form at once, so the latest dialog afterwards is the progress
        // dialog, and its closing marks the end of the request.
        assertFalse(submit(button, values).isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        return shownMessage(page);
    }

    private void refused(View button, String message, String... values) {
        assertTrue(message, submit(button, values).isShowing());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsSavedSaksiAndVersion() {
        ProfilPage page = openProfil("081200000001", "rahasia1");
        String info = page.info.getText().toString();
        // The region line joins the village, district, city and province names, which
        // Backend.region fills into each saksi row.
        for (String line : new String[]{"ID: 1\n", "No Kartu: 1234 5678 1234 5678\n", "No KTP: 3171000000000001\n",
                "Nama: SAKSI AKTIF\n", "Jenis Kelamin: LAKI-LAKI\n", "Alamat: JL. MAWAR 1\n",
                "Kel: MANGGARAI Kec: TEBET JAKARTA SELATAN DKI JAKARTA\n", "Versi: 1.0 [1]"}) {
            assertTrue(info, info.contains(line));
        }
        assertEquals(View.GONE, page.findViewById(R.id.history).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.cancel).getVisibility());
        assertEquals("GANTI PIN", page.btn_panduan.getText().toString());
    }

    @Test
    public void profileOfWomanWithShortCard() {
        String info = openProfil("081200000002", "rahasia2").info.getText().toString();
        // A 12-digit card is shown without the grouping that the 16-digit card gets in the test
        // above.
        assertTrue(info, info.contains("No Kartu: 123456789012\n") && info.contains("Jenis Kelamin: PEREMPUAN\n"));
    }

    @Test
    public void changePassword() throws Exception {
        ProfilPage page = openProfil("081200000001", "rahasia1");
        View button = page.btn_changepwd;
        // Checks run in this order: empty old, empty new, empty repeat, then a mismatch; a single
        // space counts as empty.
        refused(button, "Password lama tidak boleh kosong", " ", "baru", "baru");
        refused(button, "Password baru tidak boleh kosong", "rahasia1", " ", "baru");
        refused(button, "Ulangi Password baru tidak boleh kosong", "rahasia1", "baru", " ");
        refused(button, "Password baru masih tidak sama dg ulangi password baru.", "rahasia1", "baru", "bar");
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnTutup).performClick();
        assertFalse(dialog.isShowing());

        // The leading and trailing spaces are trimmed before the compare and before sending, so
        // the server then accepts sandiBaru and refuses the old password.
        assertEquals("Proses berhasil...", change(page, button, "rahasia1", " sandiBaru", "sandiBaru "));
        assertEquals("200", ask("saksi_api", "login", "{em:'081200000001',pass:'sandiBaru'}").getString("code"));
        assertEquals("401", ask("saksi_api", "login", "{em:'081200000001',pass:'rahasia1'}").getString("code"));
        // The old password no longer matches, so Backend.change answers Password lama salah, shown
        // under the page's error line.
        assertEquals("Terjadi kesalahan!!!\nPassword lama salah", change(page, button, "rahasia1", "lain", "lain"));
    }

    @Test
    public void changePin() throws Exception {
        ProfilPage page = openProfil("081200000001", "rahasia1");
        View button = page.btn_panduan;
        refused(button, "PIN baru masih tidak sama dg ulangi PIN baru.", "1234", "5678", "5679");
        assertEquals("Proses berhasil...", change(page, button, "1234", "5678", "5678"));
        // update_pin with old and new both 5678 succeeds only if 5678 is now stored, and it leaves
        // the PIN unchanged.
        assertEquals("200", ask("saksi_api", "update_pin", "{hp:'081200000001',pl:'5678',pb:'5678'}").getString("code"));
        assertEquals("Terjadi kesalahan!!!\nPIN lama salah", change(page, button, "1234", "8765", "8765"));
    }
}
