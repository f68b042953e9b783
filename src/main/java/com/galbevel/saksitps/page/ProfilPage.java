/*
 * Shows the signed-in witness profile from the saved user: two remote photos, a text block of
 * personal and location details with the app version, and buttons that open change-password and
 * change-PIN dialogs. onCreate builds the whole screen once from the loaded Saksi. Each dialog
 * reloads the saved user, then points the three shared EditText fields at its own inputs. So
 * checkInput and checkInputPIN read whichever dialog was opened last, and can run only after one
 * has been shown. Confirm and close actions go to listener objects that receive this activity and
 * the dialog.
 */
package com.galbevel.saksitps.page;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevel.saksitps.R;
import com.galbevel.saksitps.model.Saksi;
import com.galbevel.saksitps.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProfilPage extends AppCompatActivity {
	TextView info;
	Button btn_panduan;
	Button btn_changepwd;
	/**
	 * Starts as an empty Saksi and is replaced by the saved user in onCreate, and again each time
	 * a dialog opens.
	 */
	Saksi acc=new Saksi();

    ImageView imageProfile;
    ImageView imageKTP;

	/**
	 * Shared by both dialogs: they hold the inputs of the most recently built dialog and are null
	 * until one is shown.
	 */
	EditText pLamaDialog,pBaruDialog,rpBaruDialog;
	/**
	 * Checks the three fields in a fixed order and stops at the first failure with a toast, so
	 * each attempt shows one message. Values are trimmed, so input of only spaces counts as empty.
	 * Returns true only when all three are filled and the repeat equals the new value exactly; the
	 * old value is not compared with anything.
	 */
	boolean checkInput(){
    	boolean rs=false;
    	String pLama=pLamaDialog.getText().toString().trim();
    	String pBaru=pBaruDialog.getText().toString().trim();
    	String rpBaru=rpBaruDialog.getText().toString().trim();
    			
    	if(pLama.length()<1){
    		AppUtils.showToast(this, "Password lama tidak boleh kosong");
    	}else if(pBaru.length()<1){
    		AppUtils.showToast(this, "Password baru tidak boleh kosong");
    	}else if(rpBaru.length()<1){
    		AppUtils.showToast(this, "Ulangi Password baru tidak boleh kosong");
        }else if(!rpBaru.equals(pBaru)){
    		AppUtils.showToast(this, "Password baru masih tidak sama dg ulangi password baru.");
        }else {
    		rs=true;
    	}
    	
    	return rs;
    }

	/**
	 * Same checks and order as checkInput, with PIN wording in the toasts. For example, new "1234"
	 * with repeat "1243" passes the empty checks and fails on the mismatch.
	 */
	boolean checkInputPIN(){
    	boolean rs=false;
    	String pLama=pLamaDialog.getText().toString().trim();
    	String pBaru=pBaruDialog.getText().toString().trim();
    	String rpBaru=rpBaruDialog.getText().toString().trim();
    			
    	if(pLama.length()<1){
    		AppUtils.showToast(this, "PIN lama tidak boleh kosong");
    	}else if(pBaru.length()<1){
    		AppUtils.showToast(this, "PIN baru tidak boleh kosong");
    	}else if(rpBaru.length()<1){
    		AppUtils.showToast(this, "Ulangi PIN baru tidak boleh kosong");
        }else if(!rpBaru.equals(pBaru)){
    		AppUtils.showToast(this, "PIN baru masih tidak sama dg ulangi PIN baru.");
        }else {
    		rs=true;
    	}
    	
    	return rs;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		
		AppUtils.disableStrictMode();
		
		// Everything below reads this object, so it is loaded before any view is filled.
		acc=AppUtils.loadSavedUser(this);
		
        ((ImageView)findViewById(R.id.back)).setOnClickListener(new ProfilBackClickListener(this));

        imageProfile=(ImageView)findViewById(R.id.imageProfile);
        imageKTP=(ImageView)findViewById(R.id.imageKTP);

        btn_changepwd=(Button)findViewById(R.id.btn_changepwd);
		btn_panduan=(Button)findViewById(R.id.btn_panduan);
		info=(TextView)findViewById(R.id.Info);

        try{
            // The info value is used as a photo path appended to the base address only when it is
            // longer than five characters. Any failure is swallowed, which leaves the layout's
            // default image and no click listener.
            if(acc.getInfo()!=null){
                if(acc.getInfo().length()>5) {
                    String acc_info="https://photos.example/"+acc.getInfo();
                    ImageLoader.getInstance().displayImage(acc_info, imageProfile);
                    imageProfile.setOnClickListener(new ProfileImageClickListener(this));
                }
            }
        }catch(Exception e){
        }

        try{
            // Same rule for the note value, which feeds the second image view.
            if(acc.getNote()!=null){
                if(acc.getNote().length()>5) {
                    String acc_info="https://photos.example/"+acc.getNote();
                    ImageLoader.getInstance().displayImage(acc_info, imageKTP);
                    imageKTP.setOnClickListener(new KtpImageClickListener(this));
                }
            }
        }catch(Exception e){
        }

		String versi="";
	    try{
	    	 PackageInfo packageInfo;
	         String ret = "";
	         try {
	        	 // If the package lookup fails, ret stays empty and the version line ends blank.
	        	 // Otherwise it holds versionName, then versionCode in brackets and a trailing
	        	 // space.
	        	 packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
	             ret =packageInfo.versionName+" ["+packageInfo.versionCode+"] ";
	           } catch (PackageManager.NameNotFoundException e) {
	     	 }
	         
	         versi=ret;

	    	String no_kartu=acc.getNoKartu();
	    	// card number shown in groups of four digits
	    	if(no_kartu.length()>15){
				// Only the first 16 characters are kept: "1234567890123456" becomes "1234 5678
				// 9012 3456". Numbers of 15 characters or fewer are shown unchanged.
				String a=no_kartu.substring(0, 4);
				String b=no_kartu.substring(4, 8);
				String c=no_kartu.substring(8, 12);
				String d=no_kartu.substring(12, 16);
		    	no_kartu=a+" "+b+" "+c+" "+d;
			}
	    	
			// Any exception while building this text, such as a null card number or gender, skips
			// the whole block and leaves the info view in its layout state. Gender "L" shows
			// LAKI-LAKI; any other value shows PEREMPUAN.
			String profile = "ID: "+acc.getIdSaksi()+
					"\nNo Kartu: "+no_kartu+
					"\nNo KTP: "+acc.getNoKtp()+
					"\nNo KK: "+acc.getNoKartuKeluarga()+
					"\nNama: "+acc.getNamaSaksi()+
					"\nTerdaftar sejak "+acc.getDateCreated()+
					"\n\nEmail: "+acc.getEmail()+
					"\nNo. HP: "+acc.getNoHp()+
					"\n\nTempat Lahir: "+acc.getTempatLahir()+
					"\nTanggal Lahir: "+acc.getTglLahir()+
					"\nJenis Kelamin: "+(acc.getJenisKelamin().equals("L")?"LAKI-LAKI":"PEREMPUAN")+
                    "";

            AppUtils.log("acc.getTipe(): "+acc.getTipe());

            profile+="\nAlamat: "+acc.getAlamat()+
                    "\nKel: "+acc.getNamaKelurahan()+" Kec: "+acc.getNamaKecamatan()+" "+acc.getNamaKota()+" "+acc.getNamaProvinsi()+
					"\nVersi: "+versi;

            profile+="\n";
			AppUtils.log("PROFILE: "+profile);
			info.setText(""+profile);
			info.setVisibility(View.VISIBLE);
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	    
	    // These listeners sit outside the try block, so they are attached even when building the
	    // profile text failed.
	    btn_changepwd.setOnClickListener(new ChangePasswordClickListener(this));
		
	    // The button with id btn_panduan is relabelled and wired to open the PIN dialog.
	    btn_panduan.setOnClickListener(new ProfilPinClickListener(this));
	    btn_panduan.setVisibility(View.VISIBLE);
	    btn_panduan.setText("GANTI PIN");
	    
	    Button btn=(Button)findViewById(R.id.history);
	    btn.setVisibility(View.VISIBLE);
		
	    if(acc.getTipe()==2)
	    	btn.setVisibility(View.VISIBLE);

		btn.setVisibility(View.GONE);
		btn.setText("RIWAYAT TRANSAKSI");
		btn.setOnClickListener(new ProfilIdleClickListener(this));
		
		btn=(Button)findViewById(R.id.cancel);
		btn.setVisibility(View.GONE);
		btn.setOnClickListener(new ProfilEmptyClickListener(this));
		
	}
	
	ChangePasswordTask changePasswordAsync;
	ChangePinTask changePINAsync;
    /**
     * Builds a fresh dialog on each call, and a failed reload keeps the previous acc. The shared
     * fields are assigned after setContentView because the inputs exist only once the confirm_pin
     * layout is inflated. Confirming goes to ChangePinConfirmListener and closing goes to
     * DismissDialogListener.
     */
    void showDialogChangePIN(){
    	try{
    		acc=AppUtils.loadSavedUser(this);
    	}catch(Exception e){
    		
    	}
    	
    	final Dialog dialog=new Dialog(this, R.style.AppTheme_Light_Dialog3);
    
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_pin);

        pLamaDialog=((EditText)dialog.findViewById(R.id.pLama));
        pBaruDialog=((EditText)dialog.findViewById(R.id.pBaru));
        rpBaruDialog=((EditText)dialog.findViewById(R.id.rpBaru));
        
        ((Button)dialog.findViewById(R.id.btnDaftar)).setOnClickListener(new ChangePinConfirmListener(this, dialog));
        
        ((Button)dialog.findViewById(R.id.btnTutup)).setOnClickListener(new DismissDialogListener(this, dialog));
        
        dialog.show();
    }
    
    
    
    /**
     * Mirrors showDialogChangePIN with the confirm_change layout and ProfilPasswordSubmitListener.
     * Opening it repoints the shared fields away from any earlier PIN dialog.
     */
    void showDialogChangePassword(){
    	try{
    		acc=AppUtils.loadSavedUser(this);
    	}catch(Exception e){
    		
    	}
    	
    	final Dialog dialog=new Dialog(this, R.style.AppTheme_Light_Dialog3);
    
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_change);

        pLamaDialog=((EditText)dialog.findViewById(R.id.pLama));
        pBaruDialog=((EditText)dialog.findViewById(R.id.pBaru));
        rpBaruDialog=((EditText)dialog.findViewById(R.id.rpBaru));
        
        ((Button)dialog.findViewById(R.id.btnDaftar)).setOnClickListener(new ProfilPasswordSubmitListener(this, dialog));
        
        ((Button)dialog.findViewById(R.id.btnTutup)).setOnClickListener(new DismissDialogListener(this, dialog));
        
        dialog.show();
    }
    
}
