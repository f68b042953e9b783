/*
 * Drives the PILIHAN menu of the map screen. Each test logs in, opens the menu dialog through the
 * ic_menu view, taps list rows by position and follows the AlertDialog that a row opens. Row 0
 * opens the election choice, row 4 the logout confirmation, and row 5 closes the menu. Results are
 * read back from PrefsStore, from the screen's fields and from the activities started afterwards.
 */
package com.galbevel.saksitps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.galbevel.saksitps.page.LoginActivity;
import com.galbevel.saksitps.service.SynchronizeService;
import com.galbevel.saksitps.util.PrefsStore;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends AppTestCase {

    /**
     * ShadowDialog.getLatestDialog returns the dialog shown last, so it must be read right after
     * the click; the assert fails early if the menu did not open.
     */
    private static Dialog openMenu(MainActivity main) {
        main.findViewById(R.id.ic_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        return menu;
    }

    /** Taps a row of the PILIHAN menu and gives the dialog it opens. */
    private static AlertDialog choose(MainActivity main, int row) {
        // The row click must close the menu, and getLatestAlertDialog then returns the dialog that
        // the row opened.
        Dialog menu = openMenu(main);
        ((ListView) menu.findViewById(R.id.listview)).performItemClick(null, row, row);
        assertFalse(menu.isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void menuListsSixActionsAndEachCloseControlClosesIt() {
        MainActivity main = logIn("081200000001", "rahasia1");
        Dialog menu = openMenu(main);
        assertEquals("PILIHAN", ((TextView) menu.findViewById(R.id.title)).getText().toString());
        ListView list = menu.findViewById(R.id.listview);
        // Six rows in all; row 5 (TUTUP), btnDaftar and btnTutup each close the menu, and each is
        // tried on a freshly opened menu.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("PEMILIHAN", list.getAdapter().getItem(0));
        assertEquals("TUTUP", list.getAdapter().getItem(5));
        list.performItemClick(null, 5, 5);
        assertFalse(menu.isShowing());
        for (int button : new int[]{R.id.btnDaftar, R.id.btnTutup}) {
            menu = openMenu(main);
            menu.findViewById(button).performClick();
            assertFalse(menu.isShowing());
        }
    }

    @Test
    public void choosingAnElectionFromTheSyncedListStoresAndShowsIt() {
        MainActivity main = logIn("081200000001", "rahasia1");
        // Runs the sync service once on the test thread so the election list is stored before the
        // second start; the screen that logIn opened is used again below.
        Robolectric.buildIntentService(SynchronizeService.class,
                new Intent(RuntimeEnvironment.getApplication(), SynchronizeService.class)).create().handleIntent();
        // without a stored choice, a new start takes the first synced election and stores it
        assertEquals("PILKADA DKI JAKARTA\n2017-2022\nPollApp.example",
                next(startApp(), MainActivity.class).topText.getText().toString());
        // The stored choice joins id, name and period with '#'; picking row 1 later stores
        // "2#PILPRES 2019#2019-2024" and sets defIdPemilu to its id, "2".
        assertEquals("1#PILKADA DKI JAKARTA#2017-2022", PrefsStore.getChoosePemilu(main));

        // the map screen opened before the sync lists the synced elections
        AlertDialog pemilu = choose(main, 0);
        assertArrayEquals(new CharSequence[]{"PILKADA DKI JAKARTA", "PILPRES 2019"}, shadowOf(pemilu).getItems());
        shadowOf(pemilu).clickOnItem(1);
        assertEquals("2#PILPRES 2019#2019-2024", PrefsStore.getChoosePemilu(main));
        assertEquals("2", main.defIdPemilu);
        assertEquals("PILPRES 2019\n2019-2024\nPollApp.example", main.topText.getText().toString());
        // A further start reads the stored choice, so it opens on the second election as well.
        assertEquals("PILPRES 2019\n2019-2024\nPollApp.example",
                next(startApp(), MainActivity.class).topText.getText().toString());
    }

    @Test
    public void logoutClearsSessionAndReturnsToLogin() {
        MainActivity main = logIn("081200000001", "rahasia1");
        AlertDialog confirm = choose(main, 4);
        assertEquals("Anda yakin ingin logout/keluar system?", shadowOf(confirm).getMessage().toString());
        // Confirming sets status "0" and empties the login response; idleFor(0) runs the work the
        // click posted before the finishing state is checked.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals("0", PrefsStore.getStatus(main));
        assertEquals("", PrefsStore.getResponseUserlogin(main));
        assertTrue(main.isFinishing());
        // Logout restarts at the splash, and with status "0" the splash then opens login once its
        // delay has passed.
        Splashscreen splash = next(main, Splashscreen.class);
        idleFor(Splashscreen.SPLASH_DELAY);
        next(splash, LoginActivity.class);
    }
}
