/*
 * Login screen. onCreate requests storage and camera permissions, wires listener classes to the
 * buttons, and starts a region load task. doLogin checks that both fields are non-empty, shows a
 * progress dialog, and posts a LoginRunnable with the entered values after a 3000 ms delay.
 * onLoginSuccess stores a status of "1" in PrefsStore and opens MainActivity; onLoginFailed stores
 * "0".
 */
package com.galbevel.saksitps.page;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galbevel.saksitps.MainActivity;
import com.galbevel.saksitps.R;
import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.PrefsStore;

public class LoginActivity extends AppCompatActivity {
	EditText inputUsername, inputPassword;
	Button login, signup; 
	RegionLoadTask regionLoadTask;
	
	/**
	 * onCreate method
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		AppUtils.log("uri activity_loginactivity_loginactivity_login");

		AppUtils.disableStrictMode();
		AppUtils.log("get account gmail: " + AppUtils.getEmailAddress(LoginActivity.this) );
		AppUtils.requestStoragePermission(LoginActivity.this);
	    AppUtils.requestCameraPermission(LoginActivity.this); 

	 
		// Link register
		TextView linkKonfirmasi = (TextView) findViewById(R.id.link_signup);
		linkKonfirmasi.setVisibility(View.VISIBLE);
		linkKonfirmasi.setOnClickListener(new LoginConfirmListener(this));

		login = (Button) findViewById(R.id.btn_login);
		// The sign-up button reuses the forgot-password view with the text REGISTRASI. It gets a
		// listener but is hidden again at the end of setup.
		signup = (Button) findViewById(R.id.btn_forgot_password);
		signup.setVisibility(View.VISIBLE);
		signup.setText("REGISTRASI");

		inputUsername = (EditText) findViewById(R.id.input_email); 
		inputPassword  = (EditText) findViewById(R.id.input_password); 
		// The password field is hidden and then shown by the next statement, so it ends up
		// visible.
		inputPassword.setVisibility(View.GONE);
		
		inputPassword.setVisibility(View.VISIBLE); 
		login.setText("LOGIN");

		/*
		 * addlisteners---------------------------------------------------
		 */
		// Login button Click Event
		login.setOnClickListener(new LoginSubmitListener(this));
		signup.setOnClickListener(new LoginEmptyClickListener(this));
		signup.setVisibility(View.GONE);

		Handler handler = new Handler(); 
		// The keyboard is hidden 800 ms after onCreate.
		handler.postDelayed(new LoginHideKeyboardRunnable(LoginActivity.this), 800);    
				
		if (regionLoadTask != null) {
			regionLoadTask.cancel(true);
		}
		// The region load starts on every onCreate. In a fresh instance regionLoadTask is always
		// null, so the cancel above does nothing then.
		regionLoadTask = new RegionLoadTask(LoginActivity.this); 
		regionLoadTask.execute();
	}

	/**
	 * check login
	 */
	void doLogin() {
		AppUtils.hideKeyboard(this);

		// cek handphone
		String email = inputUsername.getText().toString().trim();
		String password = inputPassword.getText().toString().trim();
		
		// validasi
		if (email.length()<1) {
			AppUtils.showToast(this, "Handphone belum lengkap"); 
			return;
		}
		else if (password.length()<1) {
			AppUtils.showToast(this, "Password belum lengkap"); 
			return;
		}

		// The dialog is passed to LoginRunnable, which receives it along with the trimmed values
		// after the 3000 ms delay.
		final ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this, R.style.AppTheme_Light_Dialog);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("Mohon menunggu..."); 
		progressDialog.show();

		Handler handler = new Handler(); 
		handler.postDelayed(new LoginRunnable(LoginActivity.this, email, password, progressDialog), 3000);
	}

	/**
	 * Shows a cancellable dialog with contact text and a single close button handled by
	 * LoginDialogCancelListener.
	 */
	public void showConfirmation() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this, R.style.AppTheme_Light_Dialog);

		// set pesan dari dialog
		alertDialogBuilder
				.setMessage("Untuk melakukan pendaftaran hubungi via website.\n\nKontak kami\nPUSAT BANTUAN\nTelp: (000) 000 0000\nEmail: info@contact.example\nWebsite: www.contact.example, www.app.example") 
				.setCancelable(true) 
				.setNegativeButton("Tutup", new LoginDialogCancelListener(this));

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * finish() only marks this activity to close, so startActivity below still runs. The status
	 * stored is "1" whatever the status argument is.
	 */
	public void onLoginSuccess(int status) {
		login.setEnabled(true);
		finish();

		PrefsStore.setStatus(LoginActivity.this, "1"); 
		Intent intent = new Intent(LoginActivity.this, MainActivity.class);
		AppUtils.log("status login: " + PrefsStore.getStatusLogin(LoginActivity.this)); 
		AppUtils.log("status user: " + PrefsStore.getStatus(LoginActivity.this)); 
		startActivity(intent);
	}

	// login gagal
	public void onLoginFailed(String statusCode) { 
		// Stores "0" and re-enables the login button. The snackbar is anchored to the focused
		// view, which may be null.
		PrefsStore.setStatus(LoginActivity.this, "0"); 
		login.setEnabled(true); 
		AppUtils.showSnackbar(getCurrentFocus(), "Proses gagal!!!\n" + statusCode);
	}



}
