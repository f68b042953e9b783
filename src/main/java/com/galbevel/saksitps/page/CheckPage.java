/*
 * Screen for looking up a card number, either typed or scanned through the ZXing intent
 * integration. A scan result is written into the card field, and after an 800 ms delay a
 * CheckAnggotaRestartRunnable is posted. goSearchDataSiswa follows the same path for a given
 * value. onCreate loads the saved user and wires the buttons and photo views to listener classes.
 * onDestroy cancels the lookup task if one is set.
 */
package com.galbevel.saksitps.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbevel.saksitps.R;
import com.galbevel.saksitps.model.Member;
import com.galbevel.saksitps.model.Saksi;
import com.galbevel.saksitps.util.AppUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CheckPage extends AppCompatActivity {

	Button btnSubmit, btnPelaporan, btnScan;

	EditText noKartu;
	TextView txtInfo;
	ProgressBar progressBar;
	ImageView imgKTP, imgProfile;
	LinearLayout layInformasi;

	/**
	 * Both fields start as empty objects; acc is replaced in onCreate by the saved user.
	 */
	Saksi acc = new Saksi(); Member cariAnggota = new Member();

	/**
	 * ImageLoader.getInstance returns the library singleton, so both fields point to the same
	 * loader.
	 */
	ImageLoader imgLoader; ImageLoader imageLoader2;

	/**
	 * This field is not assigned by any method here, so onDestroy checks it for null before
	 * cancelling.
	 */
	CheckAnggotaTask checkAnggotaAsync;

	/**
	 * Handles the scan screen's result. A null IntentResult does nothing, while a result with null
	 * contents shows a snackbar. Any exception here ends handling with only a stack trace.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent); 

		try{
			AppUtils.log("contentResults [CheckFragment]: " + (scanResult == null ? null : scanResult.getContents()));

			if (scanResult != null) {
				if (scanResult.getContents() != null) {
					// Concatenating with "" turns the scanned contents into a String for the card
					// field.
					noKartu.setText("" + scanResult.getContents());

					// mencari anggota
					Handler handler = new Handler();
					// The lookup runs 800 ms later on this thread's looper rather than at once.
					handler.postDelayed(new CheckAnggotaRestartRunnable(CheckPage.this), 800);

				} 
				else {
					AppUtils.showSnackbar(getCurrentFocus(), "Data kode tidak ditemukan!!!");
				}

			} 
		}
		catch(Exception ex) { 
			ex.printStackTrace(); 
		}
	}

	/**
	 * Fills the card field with x and schedules the same delayed lookup as a successful scan. A
	 * null x is written as the text "null".
	 */
	public void goSearchDataSiswa(String x) {
		noKartu.setText("" + x);
		Handler handler = new Handler();
		handler.postDelayed(new CheckAnggotaRestartRunnable(CheckPage.this), 800);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_cek);

		AppUtils.disableStrictMode();
	
		ImageView vClose = (ImageView) findViewById(R.id.back);
		vClose.setOnClickListener(new CheckPageCloseListener(this)); 

		AppUtils.disableStrictMode();
		acc = AppUtils.loadSavedUser(this);

		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnScan = (Button) findViewById(R.id.btn_scan);
		btnPelaporan = (Button) findViewById(R.id.btn_pelaporan);
		// The report button and the information panel both start hidden, and nothing in onCreate
		// shows them again.
		btnPelaporan.setVisibility(View.GONE);
		btnScan.setOnClickListener(new CheckPageActionListener(CheckPage.this)); 

		imgLoader = ImageLoader.getInstance(); 
		imageLoader2 = ImageLoader.getInstance(); 

		layInformasi = (LinearLayout) findViewById(R.id.layInformasi);
		layInformasi.setVisibility(View.GONE);

		txtInfo = (TextView) findViewById(R.id.txtInfo);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.GONE);

		noKartu = (EditText) findViewById(R.id.input_nokartu);
		imgKTP = (ImageView) findViewById(R.id.imageKTP);
		imgProfile = (ImageView) findViewById(R.id.image);

		// image profile
		imgProfile.setOnClickListener(new ProfilePhotoZoomListener(this));

		// image ktp
		imgKTP.setOnClickListener(new KtpPhotoZoomListener(this)); 

		btnSubmit.setOnClickListener(new CheckCardSearchListener(this)); 

		// hide the keyboard
		Handler handler = new Handler();
		// The keyboard is hidden 300 ms after onCreate rather than at once.
		handler.postDelayed(new CheckPageHideKeyboardRunnable(this), 300);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs after super.onDestroy. The null check covers the case where no lookup task was
		// ever assigned.
		if (checkAnggotaAsync != null) {
			checkAnggotaAsync.cancel(true);
		}
	}

	void saveDownloadToLocalFile(String response) {

	}

}
