/*
 * Exercises the TPS upload form: a photo picked through a chooser, region spinners filled from
 * stored and server data, six count fields and a confirmation. After that comes a vote dialog
 * built from the election's pairs, which sends everything with the saksi's PIN. The helpers chain
 * in that order: openPage, pickPhoto, toVoteDialog with confirm, then sendPin. The tests check the
 * result on screen and by querying the backend.
 */
package com.galbevel.saksitps.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.galbevel.saksitps.AppTestCase;
import com.galbevel.saksitps.MainActivity;
import com.galbevel.saksitps.R;
import com.galbevel.saksitps.util.PrefsStore;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class UploadTpsTest extends AppTestCase {
    /**
     * Input ids in the order the page validates them; emptyFieldsAreRefusedInOrder pairs each with
     * its label.
     */
    static final int[] FIELDS = {R.id.input_rtrw, R.id.input_notps, R.id.input_ss, R.id.input_sts, R.id.input_sb, R.id.input_to};
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** The device's gallery: a content Uri whose path is the picked file's path. */
    public static class Gallery extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{uri.getPath()});
            return c;
        }
        public String getType(Uri uri) { return "image/png"; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    UploadTPSPage fromMenu(MainActivity main) {
        main.findViewById(R.id.ic_menu).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 1, 0);
        return next(main, UploadTPSPage.class);
    }

    UploadTPSPage openPage(MainActivity main) {
        // The page needs the stored election detail and cities before it opens, and the village
        // spinner needs the server's two villages before the form can pass validation.
        await(() -> PrefsStore.getPemiluDetail(main).length() > 5 && PrefsStore.getResponseCity(main).length() > 5);
        UploadTPSPage page = fromMenu(main);
        await(() -> page.spinKelurahan.getAdapter().getCount() == 2);
        return page;
    }

    void pickPhoto(UploadTPSPage page) throws Exception {
        // Registers the provider under the authority used in the result Uri below.
        Robolectric.setupContentProvider(Gallery.class, "saksitps.gallery");
        File file = tmp.newFile("tps.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // A 64 by 48 PNG, so its width can be recognised in the preview and later in the file
            // the server stored.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page.photoFile1.performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // The photo button opens a chooser wrapping an ACTION_PICK intent, and the result is
        // delivered to that chooser intent.
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://saksitps.gallery" + file.getAbsolutePath())));
    }

    String submit(UploadTPSPage page) {
        page.btnSubmit.performClick();
        return shownMessage(page);
    }

    /** Fills the form, confirms with "Ya" and gives the page with its vote dialog open. */
    UploadTPSPage toVoteDialog(MainActivity main) throws Exception {
        UploadTPSPage page = openPage(main);
        pickPhoto(page);
        page.spinKelurahan.setSelection(1);
        String[] values = {"07/08", "9", "100", "2", "1", "110"};
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) page.findViewById(FIELDS[i])).setText(values[i]);
        }
        confirm(page);
        return page;
    }

    /** Taps the submit button and "Ya", which opens the vote dialog. */
    void confirm(UploadTPSPage page) {
        page.btnSubmit.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Anda yakin ingin melanjutkan proses?", shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A short idle lets the page open the vote dialog after Ya.
        idleFor(100);
        assertTrue(page.dialogInput.isShowing());
    }

    void sendPin(UploadTPSPage page, String pin) {
        page.pinDialog.setText(pin);
        page.dialogInput.findViewById(R.id.btnDaftar).performClick();
        await(() -> page.submitProcessAsync.getStatus() == AsyncTask.Status.FINISHED);
    }

    static String names(Spinner spinner) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            s.append(spinner.getAdapter().getItem(i)).append(';');
        }
        return s.toString();
    }

    @Test
    public void uploadSendsTpsVotesAndPhotoThenCloses() throws Exception {
        UploadTPSPage page = toVoteDialog(logIn("081200000001", "rahasia1"));
        assertEquals("JAKARTA SELATAN;JAKARTA TIMUR;", names(page.spinKota));
        assertEquals("TEBET;SETIABUDI;", names(page.spinKecamatan));
        assertEquals("MANGGARAI;BUKIT DURI;", names(page.spinKelurahan));
        assertEquals(64, ((BitmapDrawable) page.photoFile1.getDrawable()).getBitmap().getWidth());
        assertEquals("1. PASLON BUDI-SANTI", ((TextView) page.dialogInput.findViewById(110)).getText().toString());
        assertEquals("2. PASLON ANDI-RINA", ((TextView) page.dialogInput.findViewById(111)).getText().toString());
        assertNull(page.dialogInput.findViewById(512));
        ((EditText) page.dialogInput.findViewById(510)).setText("30");
        ((EditText) page.dialogInput.findViewById(511)).setText("70");
        sendPin(page, "1234");

        assertTrue(shownMessage(page).startsWith("Proses berhasil..."));
        assertTrue(page.isFinishing());
        // get_pilkada returns the saksi's TPS rows of tipe 0, so the count goes from the one
        // seeded row to two.
        JSONArray tps = ask("tps_api", "get_pilkada", "{\"ia\":\"1\"}").getJSONArray("result");
        assertEquals(2, tps.length());
        JSONObject added = tps.getJSONObject(1);
        // The form values come back on the stored row, including 9, 07/08 and the last field's 110
        // as total_pemilih.
        assertEquals("9 07/08 3171012 110 ANDI-RINA", added.getString("no_tps") + " " + added.getString("rt_rw") + " "
                + added.getString("id_kelurahan") + " " + added.getInt("total_pemilih") + " " + added.getString("pemenang"));
        // Backend keeps uploads under uploads/tps/ and serves them at that path after a slash, so
        // the fetched bytes must decode to the picked 64-pixel-wide PNG.
        byte[] photo = fetch("/" + added.getString("image"), null);
        assertEquals(64, BitmapFactory.decodeByteArray(photo, 0, photo.length).getWidth());
        JSONArray pairs = ask("pemilu_api", "get_detail_groupby", "{\"ip\":\"1\"}").getJSONArray("result");
        // get_detail_groupby sums each pair's detail votes over all TPS of the election, so these
        // totals include the votes just sent as well as the seeded ones.
        assertEquals(100, pairs.getJSONObject(0).getInt("total_suara"));
        assertEquals(120, pairs.getJSONObject(1).getInt("total_suara"));
    }

    @Test
    public void voteFieldsArePairsOfElectionChosenAfterSync() throws Exception {
        MainActivity main = logIn("081200000001", "rahasia1");
        syncAndChoosePilpres(main);
        // Waits until the stored election detail holds the pilpres pairs before opening the form,
        // so the vote dialog can show them.
        await(() -> PrefsStore.getPemiluDetail(main).contains("CITRA-DEDI"));
        UploadTPSPage page = toVoteDialog(main);
        assertEquals("1. PASLON CITRA-DEDI", ((TextView) page.dialogInput.findViewById(110)).getText().toString());
        assertEquals("2. PASLON EKO-FITRI", ((TextView) page.dialogInput.findViewById(111)).getText().toString());
    }

    @Test
    public void emptyFieldsAreRefusedInOrder() throws Exception {
        UploadTPSPage page = openPage(logIn("081200000001", "rahasia1"));
        // Without a photo the form stops at the photo check before any field is checked.
        assertEquals("Salah satu data photo harus lengkap!!!", submit(page));
        pickPhoto(page);
        String[] names = {"No RT RW", "No TPS", "Suara SAH", "Suara TIDAK SAH", "Suara Pemilih Tidak Terdaftar", "Suara TOTAL"};
        for (int i = 0; i < FIELDS.length; i++) {
            // Each submit names the first field that is still empty, then that field is filled
            // with 1 so the next check is reached.
            assertEquals("Data " + names[i] + " belum lengkap!!!", submit(page));
            ((EditText) page.findViewById(FIELDS[i])).setText("1");
        }
        page.btnSubmit.performClick();
        // With every field filled, the confirmation appears instead of an error.
        assertEquals("Anda yakin ingin melanjutkan proses?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void withoutVillagesTheFormIsRefused() throws Exception {
        MainActivity main = logIn("081200000001", "rahasia1");
        // With the backend stopped before the page opens, the village spinner gets no entries, and
        // the picked photo alone leads on to the village check.
        backend.stop();
        UploadTPSPage page = fromMenu(main);
        pickPhoto(page);
        assertEquals("Data kelurahan belum lengkap!!!", submit(page));
    }

    @Test
    public void wrongPinOrServerDownShowsErrorAndPageStays() throws Exception {
        UploadTPSPage page = toVoteDialog(logIn("081200000001", "rahasia1"));
        // Backend.insertTps refuses a PIN that does not match the saksi's and adds no row, so the
        // list still holds only the seeded TPS.
        sendPin(page, "9999");
        assertEquals("Terjadi kesalahan!!!\nPIN salah", shownMessage(page));
        assertFalse(page.isFinishing());
        assertEquals(1, ask("tps_api", "get_pilkada", "{\"ia\":\"1\"}").getJSONArray("result").length());

        backend.stop();
        // The vote dialog has to be reopened through the confirmation before the second try.
        confirm(page);
        sendPin(page, "1234");
        assertEquals("Terjadi kesalahan!!!\nTerjadi kesalahan, ulangi beberapa saat kembali...", shownMessage(page));
        assertFalse(page.isFinishing());
    }
}
