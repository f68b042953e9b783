/*
 * Tests the list of a saksi's TPS entries. The page first shows rows from the stored TPS response
 * and then replaces them with the server's answer, and each row's photo opens ZoomInZoomOut.
 * openList holds back the page's AsyncTasks while it starts, so the stored count can be read
 * before the server rows arrive. touch and drag build raw multi-pointer MotionEvents, which the
 * zoom test uses to check the centred fit, the scale limit and the bounds kept while panning.
 */
package com.galbevel.saksitps.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.galbevel.saksitps.AppTestCase;
import com.galbevel.saksitps.MainActivity;
import com.galbevel.saksitps.R;
import com.galbevel.saksitps.util.PrefsStore;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class TpsListTest extends AppTestCase {
    /**
     * Adapter count read before the held tasks ran, so it reflects only the stored response; the
     * first test expects 1.
     */
    int storedRows;

    /** Opens the list from the menu after the server got a second TPS; the stored list has only the first. */
    ListTPSSaksiPage openList() throws Exception {
        MainActivity main = logIn("081200000001", "rahasia1");
        await(() -> PrefsStore.getResponseTps(main).length() > 5);
        // Adds a second TPS on the server for the same saksi after the stored response exists, so
        // the stored list and the server list differ by one row.
        ask("tps_api", "insert_tps", "{\"hp\":\"081200000001\",\"pin\":\"1234\",\"ip\":\"1\","
                + "\"no\":\"9\",\"rt_rw\":\"07/08\",\"kl\":\"3171012\",\"ss\":10,\"sts\":0,\"sb\":0,\"to\":10}");
        main.findViewById(R.id.ic_menu).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 2, 0);
        List<Runnable> held = new ArrayList<>();
        // Tasks executed while the page is created are collected in held instead of run. Clearing
        // the override before running them on the serial executor lets later tasks run normally.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ListTPSSaksiPage page = next(main, ListTPSSaksiPage.class);
        ShadowPausedAsyncTask.overrideExecutor(null);
        storedRows = page.adapter.getCount();
        held.forEach(AsyncTask.SERIAL_EXECUTOR::execute);
        await(() -> page.adapter.getCount() == 2 && photo(page).getDrawable() instanceof BitmapDrawable);
        return page;
    }

    static ImageView photo(ListTPSSaksiPage page) {
        View row = page.listView.getChildAt(0);
        // Before the list lays out a row, a fresh ImageView without a drawable is returned, so
        // wait conditions read false instead of throwing.
        return row == null ? new ImageView(page) : row.findViewById(R.id.image);
    }

    static float[] values(ImageView view) {
        float[] m = new float[9];
        view.getImageMatrix().getValues(m);
        return m;
    }

    static void touch(View view, int action, float... xy) {
        // Takes x,y pairs, one per pointer; pointer ids follow the pair index, so the second pair
        // is pointer 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, action, n, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    static void drag(View view, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
        touch(view, MotionEvent.ACTION_UP, 100 + dx, 100 + dy);
    }

    @Test
    public void listShowsStoredRowsThenServerRowsAndBackCloses() throws Exception {
        ListTPSSaksiPage page = openList();
        assertEquals(1, storedRows);
        View row = page.listView.getChildAt(0);
        assertEquals("NO TPS 5 RT_RW 01/02 Kelurahan MANGGARAI", ((TextView) row.findViewById(R.id.title)).getText().toString());
        String detail = ((TextView) row.findViewById(R.id.detil)).getText().toString();
        for (String part : new String[]{"PEMENANG BUDI-SANTI", "Total Suara 128", "Total Pemilih 150"}) {
            assertTrue(detail, detail.contains(part));
        }
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void listShowsTpsOfChosenElectionType() {
        MainActivity main = logIn("081200000001", "rahasia1");
        // After switching to pilpres, the list must settle on a single row of that election rather
        // than the rows the other tests see.
        syncAndChoosePilpres(main);
        main.findViewById(R.id.ic_menu).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 2, 0);
        ListTPSSaksiPage page = next(main, ListTPSSaksiPage.class);
        await(() -> page.listView.getChildCount() == 1 && "NO TPS 7 RT_RW 03/04 Kelurahan KUNINGAN TIMUR".equals(
                ((TextView) page.listView.getChildAt(0).findViewById(R.id.title)).getText().toString()));
    }

    @Test
    public void rowWithoutPhotoShowsPlaceholderAndItsTapZooms() throws Exception {
        ListTPSSaksiPage page = openList();
        ImageView fresh = page.adapter.getView(1, null, page.listView).findViewById(R.id.image);
        // the row of the TPS with a photo, bound again to the TPS without one
        ImageView reused = page.adapter.getView(1, page.listView.getChildAt(0), page.listView).findViewById(R.id.image);
        // A recycled row that kept its old bitmap would show the other TPS's photo, so both paths
        // must end on the placeholder, and the placeholder still opens the zoom page.
        assertTrue(showsPlaceholder(fresh) && showsPlaceholder(reused));
        fresh.performClick();
        next(page, ZoomInZoomOut.class);
    }

    @Test
    public void tappedPhotoZoomsWithinMaxScaleAndStaysInView() throws Exception {
        ListTPSSaksiPage page = openList();
        ImageView photo = photo(page);
        Bitmap bitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        photo.performClick();
        ZoomInZoomOut zoom = next(page, ZoomInZoomOut.class);
        assertSame(bitmap, zoom.getIntent().getParcelableExtra("BitmapImage"));
        ImageView view = zoom.imageView;
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
        float w = view.getWidth(), h = view.getHeight(), bw = bitmap.getWidth(), bh = bitmap.getHeight();
        // The photo is scaled to fit and centred. For example, a 480 by 800 view and a 64 by 48
        // bitmap give fit = min(7.5, 16.7) = 7.5, with translations (480 - 480) / 2 = 0 and (800 -
        // 360) / 2 = 220.
        float fit = Math.min(w / bw, h / bh);
        float[] m = values(view);
        assertEquals(fit, m[Matrix.MSCALE_X], 1e-3);
        assertEquals((w - bw * fit) / 2, m[Matrix.MTRANS_X], 1e-2);
        assertEquals((h - bh * fit) / 2, m[Matrix.MTRANS_Y], 1e-2);

        // At the fit scale the whole image is in view, so a drag leaves the translation unchanged.
        drag(view, 150, 120);
        assertEquals(m[Matrix.MTRANS_X], values(view)[Matrix.MTRANS_X], 1e-3);
        assertEquals(m[Matrix.MTRANS_Y], values(view)[Matrix.MTRANS_Y], 1e-3);

        touch(view, MotionEvent.ACTION_DOWN, 150, 200);
        // The second finger goes down 10 pixels from the first, then both spread to 300 and then
        // 3000 apart; however far they spread, the scale must stop at three times fit.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200, 160, 200);
        touch(view, MotionEvent.ACTION_MOVE, 0, 200, 300, 200);
        touch(view, MotionEvent.ACTION_MOVE, -1500, 200, 1500, 200);
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -1500, 200, 1500, 200);
        touch(view, MotionEvent.ACTION_UP, -1500, 200);
        assertEquals(3 * fit, values(view)[Matrix.MSCALE_X], 1e-3);

        // Panning far right and down clamps the image's left and top edges to the view's. Panning
        // the other way aligns its right and bottom edges, for example 480 - 3 * 7.5 * 64 = -960
        // with the numbers above.
        drag(view, 5000, 5000);
        assertEquals(0, values(view)[Matrix.MTRANS_X], 1e-2);
        assertEquals(0, values(view)[Matrix.MTRANS_Y], 1e-2);
        drag(view, -5000, -5000);
        assertEquals(w - 3 * fit * bw, values(view)[Matrix.MTRANS_X], 1e-2);
        assertEquals(h - 3 * fit * bh, values(view)[Matrix.MTRANS_Y], 1e-2);
    }
}
