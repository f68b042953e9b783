/*
 * Collects a polling-station report: a location chosen through city, district and village
 * spinners, RT/RW and station number, vote counts, up to two gallery photos, and then
 * per-candidate votes in a dialog. onCreate starts RegionLoadTask, fills the city spinner from
 * stored JSON or a bundled list, and wires the listeners that drive the rest. The submit button
 * runs showConfirmation, which validates the form and shows a yes/no alert. Confirming it leads to
 * showDialogInputCalon, whose candidate fields come from stored election details and whose confirm
 * button goes to PinSubmitListener. onDestroy cancels the submit task and the region tasks.
 */
package com.galbevel.saksitps.page;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galbevel.saksitps.R;
import com.galbevel.saksitps.model.City;
import com.galbevel.saksitps.model.ElectionCandidate;
import com.galbevel.saksitps.model.Saksi;
import com.galbevel.saksitps.model.Village;
import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.PrefsStore;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadTPSPage extends AppCompatActivity {
	TextView topText;
	Bundle extras;
	
	Saksi acc=new Saksi();
	/**
	 * loadCityByPropinsi keeps only cities whose trimmed province id equals this value.
	 */
	String idPropinsi="31";
	String defIdKota="", defIdKec="", defIdKelurahan="";
	/**
	 * Filled by loadCityByPropinsi in the same order as the city names given to the spinner, when
	 * those names come from stored JSON.
	 */
	ArrayList arrCities=new ArrayList();
	ArrayList arrKecs=new ArrayList();
	ArrayList arrKels=new ArrayList();
	/**
	 * Taken from the "id" extra of the launching intent; stays empty when there are no extras.
	 */
	String defIdPemilu="";
	ArrayList details=new ArrayList();
	ArrayList kecs=new ArrayList();
	ArrayList kels=new ArrayList();
	
	EditText inpRTRW, inpNoTPS, inpIdTPS, inpSuaraSah, inpSuaraTidakSah, inpSuaraTidakTerdaftar, inpTotal, inpKeterangan;
	/**
	 * Decoded photos. showConfirmation requires at least one of them to be non-null.
	 */
	Bitmap bitmapImage, bitmapImage2;
	Dialog dialogInput;
	Spinner spinKota, spinKecamatan, spinKelurahan;
	LinearLayout layInput;
	EditText pinDialog;
	LinearLayout layVideo;
	
	ImageView photoFile1, photoFile2;
	Button btnSubmit;
	
	/**
	 * File paths of the picked photos, read from the media store DATA column in onActivityResult.
	 */
	String getImagePath="";

    String getImagePath2="";

	RegionLoadTask regionLoadTask;
	LoadDistrictsTask getKecamatanByKotaAsync;
    LoadVillagesTask getKelurahanByKecamatanAsync;
    
	  /**
	   * Request codes passed to startActivityForResult; onActivityResult uses them to choose which
	   * photo slot receives the image.
	   */
	  public static int SELECT_FILE = 2005;
      public static int SELECT_FILE2 = 2006;

	/**
	 * The stored response is used only when it is longer than five characters. Each entry is
	 * parsed as a City and kept if its province matches idPropinsi, and names are then copied in
	 * list order, so spinner position n is arrCities item n. If the response is short, unparseable
	 * or an empty array, cities stays null and the bundled city_arrays resource is shown instead.
	 * If entries exist but none match, the spinner gets an empty array with no fallback.
	 */
	void loadCityByPropinsi(){
		arrCities=new ArrayList();
		String[] strArray=getResources().getStringArray(R.array.city_arrays);
		
		String[] cities=null;
		
		String jsonResponse=PrefsStore.getResponseCity(this);
		AppUtils.log("resp...loadCity  "+jsonResponse);
		
		if(jsonResponse.length()>5){
			
			try{
				JSONArray jsonArray = new JSONArray(jsonResponse);   
				if(jsonArray.length()>0){	
					for (int i = 0; i < jsonArray.length(); i++) {       	
						JSONObject  source =jsonArray.getJSONObject(i);
	                    City city = City.fromJson(source.toString());
	                    
	                    if(idPropinsi.equals(city.getProvinceId().trim())){
	                    	arrCities.add(city);
	                    }
					}
					
					cities=new String[arrCities.size()];
					
					int i=0;
					for(Iterator iterator= arrCities.iterator(); iterator.hasNext();){
						City city= (City)iterator.next();
						cities[i++]=city.getName();
					}
					
				}	
					
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}else{
			cities=null;
		}
		
		// fall back to the bundled city list
		if(cities==null){
			cities=strArray;
		}
		
		AppUtils.log("get kota list: "+cities.length);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.product_item,cities);
		spinKota.setAdapter(adapter);
	}
	
	UploadTpsTask submitProcessAsync;
	
	/**
	 * For either request code, the picked content URI is resolved to a file path through the media
	 * store and that path is stored. The image is then decoded at reduced size into the matching
	 * bitmap and preview. resultCode is only logged. A pick that returns null data throws inside
	 * the inner try and is printed, leaving the earlier bitmap in place.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppUtils.log("requestCode: "+requestCode+" resultCode: "+resultCode);
		
		
		try{
	 		   if(requestCode==SELECT_FILE){
			   		   AppUtils.log("masuk ambil gambar");
			   		   
			   		   try{
			   			   
			   			   System.gc();
			   			
			   			   Uri selectedImageUri = data.getData();
			   			   String[] projection = { MediaStore.Images.Media.DATA };
			   		    
			   			   CursorLoader cursorLoader = new CursorLoader(this, selectedImageUri, projection, null, null, null);        
			   			   Cursor cursor = cursorLoader.loadInBackground();
			   			   int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			   			   cursor.moveToFirst();
			   		    
			   			   String selectedImagePath = cursor.getString(column_index);
			   			   cursor.close();
			   		 
			   			   getImagePath = selectedImagePath;
			   				
			   			   AppUtils.log("selectedImagePath: "+selectedImagePath);
			   			   
			   			//ukuran foto
			   				BitmapFactory.Options options = new BitmapFactory.Options();
			   				// The first pass reads only the dimensions and allocates no pixels.
			   				options.inJustDecodeBounds = true;
			   				BitmapFactory.decodeFile(selectedImagePath,options);
			   				
			   				int widthTemp = options.outWidth;
			                int heightTemp = options.outHeight;
			                // Doubles scale while halving once more would keep both sides at least
			                // 850 pixels. For 4000x3000, scale 1 gives 2000 and 1500, both at
			                // least 850, so scale becomes 2. Then 1000 and 750 are checked, and
			                // 750 < 850 stops the loop, so the image decodes at about 2000x1500.
			                int scale = 1;
			                while(true){
			                    if(widthTemp /scale / 2 < 850 
			                            || heightTemp/scale / 2 < 850) {
			                        break;
			                    }
			                    scale *= 2;
			                }
			                
			                options.inSampleSize = scale;
			   		 
			   			// The second pass decodes the pixels with the chosen inSampleSize.
			   			options.inJustDecodeBounds = false;
			   			bitmapImage = BitmapFactory.decodeFile(selectedImagePath, options);
			   			
			   			photoFile1.setImageBitmap(bitmapImage);
			   			System.gc();
			   		   }catch(Exception e){
			   			   e.printStackTrace();
			   		   }
			   	      }else if(requestCode==SELECT_FILE2){
				   		   AppUtils.log("masuk ambil gambar");
				   		   
				   		   try{
				   			   
				   			   System.gc();
				   			
				   			   Uri selectedImageUri = data.getData();
				   			   String[] projection = { MediaStore.Images.Media.DATA };
				   		    
				   			   CursorLoader cursorLoader = new CursorLoader(this, selectedImageUri, projection, null, null, null);        
				   			   Cursor cursor = cursorLoader.loadInBackground();
				   			   int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				   			   cursor.moveToFirst();
				   		    
				   			   String selectedImagePath = cursor.getString(column_index);
				   			   cursor.close();
				   		 
				   			   getImagePath2 = selectedImagePath;
	                               
				   			   AppUtils.log("selectedImagePath: "+selectedImagePath);
				   			   
				   			//ukuran foto
				   				BitmapFactory.Options options = new BitmapFactory.Options();
				   				options.inJustDecodeBounds = true;
				   				BitmapFactory.decodeFile(selectedImagePath,options);
				   				
				   				int widthTemp = options.outWidth;
				                int heightTemp = options.outHeight;
				                int scale = 1;
				                while(true){
				                    if(widthTemp /scale / 2 < 850 
				                            || heightTemp/scale / 2 < 850) {
				                        break;
				                    }
				                    scale *= 2;
				                }
				                
				                options.inSampleSize = scale;
				   		 
				   			options.inJustDecodeBounds = false;
				   			bitmapImage2 = BitmapFactory.decodeFile(selectedImagePath, options);
				   			
				   			photoFile2.setImageBitmap(bitmapImage2);
				   			System.gc();
				   		   }catch(Exception e){
				   			   e.printStackTrace();
				   		   }
				   	      }
	   	}catch(Exception e){
	   		
	   	}
		 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_tps);
		
		AppUtils.disableStrictMode();
		AppUtils.requestStoragePermission(this);
		AppUtils.requestCameraPermission(this);
		
		acc=AppUtils.loadSavedUser(this);
		
		extras = getIntent().getExtras();
		// With no extras, getString is called on null and throws; the exception is swallowed and
		// defIdPemilu stays empty.
		try{
			defIdPemilu=extras.getString("id");
			AppUtils.log("defIdPemiludefIdPemiludefIdPemiludefIdPemilu: "+defIdPemilu);
		}catch(Exception e){
			
		}
    
        topText=(TextView)findViewById(R.id.top_text);
		topText.setText(""+AppUtils.getProfileSummary(this)+"\nportal.example");
		 
		((ImageView)findViewById(R.id.back)).setOnClickListener(new UploadCloseListener(this));
	
    	// Any earlier region task is cancelled before a new one is started, so only one is kept in
    	// the field.
    	if(regionLoadTask!=null){ 
    		regionLoadTask.cancel(true);
        }
    	regionLoadTask=new RegionLoadTask(this);
    	regionLoadTask.execute();
    	
    	layVideo	= (LinearLayout)findViewById(R.id.layoutVideo);
    	layVideo.setVisibility(View.VISIBLE);
    	
    	inpRTRW		=(EditText)findViewById(R.id.input_rtrw);
    	inpNoTPS	=(EditText)findViewById(R.id.input_notps);
    	inpIdTPS	=(EditText)findViewById(R.id.input_kode);
    	inpSuaraSah	=(EditText)findViewById(R.id.input_ss);
    	inpSuaraTidakSah	=(EditText)findViewById(R.id.input_sts);
    	inpSuaraTidakTerdaftar	=(EditText)findViewById(R.id.input_sb);
    	inpTotal	=(EditText)findViewById(R.id.input_to);
    	inpKeterangan	=(EditText)findViewById(R.id.input_desc);
    	
    	btnSubmit	=(Button)findViewById(R.id.btn_submit);
    	
    	spinKota=(Spinner)findViewById(R.id.spinCity);
    	spinKecamatan=(Spinner)findViewById(R.id.spinKecamatan);
    	spinKelurahan=(Spinner)findViewById(R.id.spinKelurahan);
    	
    	// The city spinner is filled before its listener is attached. The district and village
    	// spinners share one empty adapter until the item-selected listeners below act on a
    	// selection.
    	loadCityByPropinsi();
    	String[] strArray={};
		ArrayAdapter<String> adapterKec = new ArrayAdapter<String>(this,R.layout.product_item,strArray);
		spinKecamatan.setAdapter(adapterKec);
		spinKelurahan.setAdapter(adapterKec);
		
		spinKota.setOnItemSelectedListener(new CityItemSelectedListener(this));
    	spinKecamatan.setOnItemSelectedListener(new DistrictItemSelectedListener(this));
    	
    	photoFile1=(ImageView)findViewById(R.id.photoFile1);
    	photoFile2=(ImageView)findViewById(R.id.photoFile2);
    	
    	photoFile1.setOnClickListener(new SelectImageClickListener(this));
    	photoFile2.setOnClickListener(new SelectImage2ClickListener(this));
    	
    	btnSubmit.setText("PROSES SELANJUTNYA");
		btnSubmit.setOnClickListener(new ShowConfirmationClickListener(this));
		 
		// UploadLogRunnable runs once on the main thread 800 ms after creation.
		new Handler().postDelayed(new UploadLogRunnable(this), 800);
	}
	
	@Override
	protected void onDestroy() {
	   super.onDestroy();
	   // stopAsyncTask cancels only the submit task; the region tasks are handled below.
	   stopAsyncTask();
	   // The region tasks are cancelled too, so none is left working for a destroyed page.
	   if(regionLoadTask!=null)
		   regionLoadTask.cancel(true);
	   if(getKecamatanByKotaAsync!=null)
		   getKecamatanByKotaAsync.cancel(true);
	   if(getKelurahanByKecamatanAsync!=null)
		   getKelurahanByKecamatanAsync.cancel(true);
	}
	
	/**
	 * Opens the gallery picker with SELECT_FILE, so the result fills the first photo slot;
	 * selectImage2 uses SELECT_FILE2 for the second.
	 */
	public void selectImage(){
		 Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		 intent.setType("image/*");
		 startActivityForResult(Intent.createChooser(intent,"Pilih File"), SELECT_FILE);
	}

    public void selectImage2(){
        Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent,"Pilih File"), SELECT_FILE2);
    }

	/**
	 * Checks, in order, for at least one photo, then a selected village with a non-empty id, then
	 * the six text inputs, stopping at the first gap with a toast. The village id is read from
	 * kels at the spinner's position, so kels and the spinner must list villages in the same
	 * order. With nothing selected the position is -1, and the lookup throws into the catch below.
	 * The description field is not required. Only when every check passes is the yes/no alert
	 * shown.
	 */
	public void showConfirmation(){
		try{
			if(bitmapImage == null && bitmapImage2 == null){
				AppUtils.showToast(this, "Salah satu data photo harus lengkap!!!"); 
            	return;  
			}

			defIdKelurahan=((Village)kels.get(spinKelurahan.getSelectedItemPosition())).getVillageId();
			if(defIdKelurahan==null || defIdKelurahan.length()<1){
				AppUtils.showToast(this, "Data kelurahan belum lengkap!!!"); 
            	return;  
			}

			String strInpRTRW=inpRTRW.getText().toString().trim();
			String strInpNoTPS=inpNoTPS.getText().toString().trim();
			String strSS	=inpSuaraSah.getText().toString().trim();
			String strSTS=inpSuaraTidakSah.getText().toString().trim();
			String strSB=inpSuaraTidakTerdaftar.getText().toString().trim();
			String strTO	=inpTotal.getText().toString().trim();

			if(strInpRTRW==null || strInpRTRW.length()<1){
				AppUtils.showToast(this, "Data No RT RW belum lengkap!!!");
				return;
			}

			if(strInpNoTPS==null || strInpNoTPS.length()<1){
				AppUtils.showToast(this, "Data No TPS belum lengkap!!!");
				return;
			}

			if(strSS==null || strSS.length()<1){
				AppUtils.showToast(this, "Data Suara SAH belum lengkap!!!");
				return;
			}

			if(strSTS==null || strSTS.length()<1){
				AppUtils.showToast(this, "Data Suara TIDAK SAH belum lengkap!!!");
				return;
			}

			if(strSB==null || strSB.length()<1){
				AppUtils.showToast(this, "Data Suara Pemilih Tidak Terdaftar belum lengkap!!!");
				return;
			}

			if(strTO==null || strTO.length()<1){
				AppUtils.showToast(this, "Data Suara TOTAL belum lengkap!!!");
				return;
			}

		}catch(Exception e){
			// no village loaded or selected
			AppUtils.showToast(this, "Data kelurahan belum lengkap!!!");
			return;
		}
		
		 AlertDialog.Builder dialog = new AlertDialog.Builder(UploadTPSPage.this, R.style.AppTheme_Light_Dialog);
         	dialog.setMessage("Anda yakin ingin melanjutkan proses?");
             // The Tidak button has no listener, so it just closes the alert.
             dialog.setCancelable(true);
             dialog.setPositiveButton("Ya", new ShowCalonDialogListener(this));
             
             dialog.setNegativeButton("Tidak", null);
             
             AlertDialog alertDialog = dialog.create();
			alertDialog.show();
	}
	
	/**
	 * Parses the stored election details into one input block per candidate. The layout's existing
	 * children are removed only when the array has entries, so an empty array leaves them in
	 * place. A parse error is printed, and the dialog still opens with whatever layInput holds.
	 * The PIN input is kept in pinDialog for use after the dialog is built.
	 */
	void showDialogInputCalon(){
    	try{
    		acc=AppUtils.loadSavedUser(this);
    	}catch(Exception e){
    		
    	}
    	
    	dialogInput=new Dialog(this, R.style.AppTheme_Light_Dialog3);
    
    	dialogInput.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialogInput.setContentView(R.layout.input_kandidat);
        
    	layInput	=(LinearLayout)dialogInput.findViewById(R.id.layInput);
        pinDialog=((EditText)dialogInput.findViewById(R.id.pin));
        
        try{
			String jsonString=PrefsStore.getPemiluDetail(this);
			JSONArray jsonArray = new JSONArray(jsonString);    
			if(jsonArray.length()>0){	
				layInput.removeAllViews();
			}
				
			for(int i=0;i<jsonArray.length();i++){ 
				JSONObject source =jsonArray.getJSONObject(i);
				ElectionCandidate cl=ElectionCandidate.fromJson(source.toString());
				// Positions are offset by 10 before being passed in; addInputLayoutEditTextForm
				// subtracts it again when numbering.
				addInputLayoutEditTextForm((i+10), cl);
			}
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        ((Button)dialogInput.findViewById(R.id.btnDaftar)).setOnClickListener(new PinSubmitListener(this));
        
        ((Button)dialogInput.findViewById(R.id.btnTutup)).setOnClickListener(new UploadDialogDismissListener(this));
        
        dialogInput.show();
    }
	
	/**
	 * Adds a bordered block holding the candidate title and a numeric vote field, followed by a
	 * blank spacer text. The first candidate arrives with i = 10: its title reads "1. PASLON "
	 * plus the pair name, the title id is 110 and the vote field id is 510. The second candidate
	 * gets 111 and 511, so each vote field id follows candidate order.
	 */
	void addInputLayoutEditTextForm(int i, ElectionCandidate cl){
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        
        LinearLayout la=new LinearLayout(this);
        la.setBackgroundResource(R.drawable.border_color);	
        la.setOrientation(LinearLayout.VERTICAL);
        la.setLayoutParams(lp);
        la.setPadding(20, 20, 20, 20);
        
        int orange=Color.parseColor("#f57c18");
        TextView tx=new TextView(this);
        tx.setId((100+i));
        tx.setText(""+(i-10+1)+". PASLON "+cl.getPairName());
        tx.setTextColor(orange);
        tx.setLayoutParams(lp);
        tx.setPadding(10, 10, 10, 10);
        la.addView(tx);
        //end title candidate
       
        EditText editText = new EditText(this);
        
        AppUtils.log("set ID "+(500+i));
        
        editText.setId((500+i));
        editText.setHint("SUARA SAH");
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setLayoutParams(lp); 
       
        TextInputLayout textInputLayout = new TextInputLayout(this);
        RelativeLayout.LayoutParams textInputParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        textInputLayout.setId(View.generateViewId());
        textInputLayout.setLayoutParams(textInputParams);
        
        textInputLayout.addView(editText, new LinearLayout.LayoutParams(lp));
        la.addView(textInputLayout, textInputParams);
        
        layInput.addView(la);
        
        tx=new TextView(this);
        tx.setId(View.generateViewId());
        tx.setText("");
        tx.setTextColor(orange);
        tx.setLayoutParams(lp);
        tx.setPadding(10, 10, 10, 10);
        layInput.addView(tx);
    }
	
	/**
	 * Does nothing when no submit task has been created.
	 */
	void stopAsyncTask(){
		if(submitProcessAsync!=null){
    		submitProcessAsync.cancel(true);
        }
	}
	
}
