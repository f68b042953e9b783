/*
 * Handles a tap in the main menu list: the menu dialog is cancelled in both branches, and unless
 * the tapped label is a close item, the item's position picks the action. Positions 0 to 4 open
 * election picking, TPS upload for the chosen election, the TPS list, the profile page, or the
 * confirmation dialog.
 */
package com.galbevel.saksitps;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galbevel.saksitps.page.ListTPSSaksiPage;
import com.galbevel.saksitps.page.ProfilPage;
import com.galbevel.saksitps.page.UploadTPSPage;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
  final MainActivity activity;
  private final String[] items;
  private final Dialog dialog;

  MenuItemClickListener(MainActivity mainActivity, String[] menuItems, Dialog menuDialog) {
    activity = mainActivity;
    items = menuItems;
    dialog = menuDialog;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Close is matched by label in either language, so it works at any position; other items are
    // matched by position, so the menu order must follow the branches below.
    if (items[position].equalsIgnoreCase("Tutup") || items[position].equalsIgnoreCase("Close")) {
      dialog.cancel();
    } else {
      dialog.cancel();
      if (position == 0) {
        activity.showDialogChoicePemilu();
      } else if (position == 1) {
        Intent intent = new Intent(activity, UploadTPSPage.class);
        intent.putExtra("id", activity.defIdPemilu);
        activity.startActivity(intent);
      } else if (position == 2) {
        Intent intent = new Intent(activity, ListTPSSaksiPage.class);
        // The list page asks for the TPS of the chosen election's tipe.
        for (int i = 0; i < activity.id_pemilus.length; i++) {
          // If several ids match, the last one's tipe wins; if none match, no tipe extra is sent.
          if (activity.defIdPemilu.equals(activity.id_pemilus[i])) intent.putExtra("tipe", "" + activity.tipe_pemilus[i]);
        }
        activity.startActivity(intent);
      } else if (position == 3) {
        activity.startActivity(new Intent(activity, ProfilPage.class));
      } else if (position == 4) activity.showConfirmation();
    }
  }
}
