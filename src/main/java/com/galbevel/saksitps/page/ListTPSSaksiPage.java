/*
 * Lists polling-station vote records in a ListView through TPSAdapter. onCreate first fills the
 * list from the cached response in PrefsStore, parsing each array element with TpsVote.fromJson.
 * It then starts a LoadTpsListTask. The datas list and the adapter are shared state that the load
 * steps replace.
 */
package com.galbevel.saksitps.page;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevel.saksitps.R;
import com.galbevel.saksitps.adapter.TPSAdapter;
import com.galbevel.saksitps.model.Saksi;
import com.galbevel.saksitps.model.TpsVote;
import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.PrefsStore;

import java.util.ArrayList;

import org.json.JSONArray;

public class ListTPSSaksiPage  extends AppCompatActivity {
	LoadTpsListTask loadTpsListTask;

	ListView listView;
	Bundle extras;
	TPSAdapter adapter; 

	ArrayList datas = new ArrayList();
	Saksi acc = new Saksi();
	/**
	 * Stays "" if the intent carries no extras, because the resulting exception is swallowed. If
	 * extras exist but lack the key, getString returns null instead.
	 */
	String tipe = "";

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_info);

		extras = getIntent().getExtras();
		try {
			tipe = extras.getString("tipe"); 
			AppUtils.log("tipe: " + tipe);
		}
		catch(Exception ex) {}

		ImageView vClose = (ImageView) findViewById(R.id.back);
		vClose.setOnClickListener(new ListTpsBackListener(this));
		TextView txtInfo = (TextView) findViewById(R.id.txtInfo);
		txtInfo.setText("* DAFTAR SUARA TPS");

		acc = AppUtils.loadSavedUser(this); 
		listView = (ListView) findViewById(R.id.listview);
		datas = new ArrayList();
		adapter = new TPSAdapter(ListTPSSaksiPage.this, datas);
		listView.setAdapter(adapter);

		loadDataSharedAsyn();

		if (loadTpsListTask != null) {
			loadTpsListTask.cancel(true);
		}
		loadTpsListTask = new LoadTpsListTask(ListTPSSaksiPage.this);
		loadTpsListTask.execute();
	}

	void loadDataSharedAsyn() {
		try {
			// The adapter gets a new empty list first, so the screen is cleared even if the cached
			// text is missing or cannot be parsed.
			datas = new ArrayList();
			adapter.setDataItem(datas);

			String response = PrefsStore.getResponseTps(ListTPSSaksiPage.this);
			// If the cached response is null, this throws and the silent outer catch leaves the
			// list empty.
			int len = response.length();

			try{
				// Texts of five characters or fewer, such as "[]", are treated as empty and not
				// parsed.
				if (len > 5 ) { 
					JSONArray jsonArray = new JSONArray(response);
					if (jsonArray.length()>0){
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each element is turned back into text because fromJson takes a
							// String. A bad element still adds a TpsVote, possibly with null
							// fields.
							TpsVote map = TpsVote.fromJson(jsonArray.getJSONObject(i).toString() );
							datas.add(map);
						}
					}
					adapter.setDataItem(datas); 
				} 
			}
			catch(Exception ex){
				ex.printStackTrace();
			}  
		}
		catch(Exception ex) {

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadTpsListTask != null) {
			loadTpsListTask.cancel(true);
		}
	}

	void showDialogInfoPage(String info) {
		final Dialog dialog = new Dialog(ListTPSSaksiPage.this, R.style.AppTheme_Light_Dialog); 
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_info);

		TextView txtInfo = (TextView) dialog.findViewById(R.id.info);
		// info is treated as HTML, with two line breaks added before and after it.
		txtInfo.setText(Html.fromHtml("<br/><br/>" + info + "<br/><br/>"));

		Button btnDaftar = (Button) dialog.findViewById(R.id.btnDaftar);
		Button btnTutup = (Button) dialog.findViewById(R.id.btnTutup);

		btnDaftar.setOnClickListener(new ListTpsDialogDismissListener(this, dialog));
		btnTutup.setOnClickListener(new ListTpsDialogCancelListener(this, dialog));

		dialog.show();
	}

} // finish main class
