/*
 * Renders six EmergencyItem rows through EmergencyAdapter in a ListView on the splash activity and
 * checks each row's date, title, detail text and icon. Items 1 to 6 use their index as both status
 * and type, so each row gets its own label and marker drawable.
 */
package com.galbevel.saksitps.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.galbevel.saksitps.AppTestCase;
import com.galbevel.saksitps.R;
import com.galbevel.saksitps.Splashscreen;
import com.galbevel.saksitps.model.EmergencyItem;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.Robolectric;

public class EmergencyAdapterTest extends AppTestCase {

    @Test
    public void rowsShowDateTextsStatusLabelAndTypeIcon() {
        String[] days = {"Sabtu", "Minggu", "Senin", "Selasa", "Rabu", "Kamis"};
        String[] labels = {"SEDANG TERJADI", "SUDAH DITERUSKAN/DI-SHARE", "DALAM PENANGANAN", "HOAX/SPAM", "SUDAH SELESAI", "SEDANG TERJADI"};
        int[] icons = {R.drawable.marker_kebakaran, R.drawable.marker_pencurian, R.drawable.marker_bencana,
                R.drawable.marker_tawuran, R.drawable.marker_ambulan, R.drawable.marker_lainnya};
        ArrayList<EmergencyItem> items = new ArrayList<>();
        // Dates 15 to 20 April 2017 fall on Saturday to Thursday, matching days; descriptions are
        // padded with spaces that the row shows trimmed, and the sixth reply is null.
        for (int i = 1; i <= 6; i++) {
            EmergencyItem item = new EmergencyItem();
            item.setDate("2017-04-" + (14 + i) + " 10:00:00");
            item.setTitle("Kejadian " + i);
            item.setDescription(" Uraian " + i + " ");
            item.setReply(i < 6 ? "Balasan " + i : null);
            item.setStatus(i);
            item.setType(i);
            items.add(item);
        }
        // The splash serves as the activity context; its content is replaced by the list.
        Splashscreen activity = Robolectric.buildActivity(Splashscreen.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        list.setAdapter(new EmergencyAdapter(activity, items));
        // EXACTLY specs of 480 by 20000 let measure and layout create every row, so getChildCount
        // sees all six.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        assertEquals(6, list.getChildCount());
        for (int i = 0; i < 6; i++) {
            View row = list.getChildAt(i);
            assertEquals(days[i] + ", " + (15 + i) + " Apr 2017 10:00", text(row, R.id.tanggal));
            assertEquals("Kejadian " + (i + 1), text(row, R.id.title));
            String reply = i < 5 ? "Balasan " + (i + 1) : "";
            // A null reply shows as empty text after the label, and status 6 shows the same label
            // as status 1, SEDANG TERJADI.
            assertEquals("Uraian " + (i + 1) + "\nBalasan Instansi: " + reply + "\nSTATUS: " + labels[i] + "....\n", text(row, R.id.detil));
            // The icon is compared by the resource id its drawable was created from.
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        }
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
