/*
 * Handles each intent on the IntentService worker thread in three stages: an IP-based location
 * lookup, a refresh of the saved login record, settings, pemilu data and cities, and finally the
 * unread info messages. Results are cached in PrefsStore and announced by broadcasts under the
 * NOTIFICATION action, carrying RESPONSE and RESULT extras. Info messages with a category are
 * broadcast, the rest become inbox notifications, and each handled message is then marked read on
 * the server.
 */
package com.galbevel.saksitps.service;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.galbevel.saksitps.MainActivity;
import com.galbevel.saksitps.R;
import com.galbevel.saksitps.model.Info;
import com.galbevel.saksitps.model.IpLocation;
import com.galbevel.saksitps.model.Saksi;
import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.HttpHelper;
import com.galbevel.saksitps.util.PrefsStore;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class SynchronizeService extends IntentService {
	public static final String DATA = "dataservice";
	/**
	 * These are the extra keys and the broadcast action used by publishResults; receivers filter
	 * on NOTIFICATION.
	 */
	public static final String RESULT = "result";
	public static final String URL = "urlpath";
	public static final String RESPONSE = "response";
	public static final String NOTIFICATION = "com.galbevel.klikdarurat.service.SynchronizeService";
	/**
	 * Holds the outcome of the location lookup for the current intent; only onHandleIntent writes
	 * it.
	 */
	private int result = Activity.RESULT_CANCELED;
	/**
	 * Sets the number shown on each notification; every post increments it first, so the first
	 * notification shows 1.
	 */
	int numMessages = 0;
	static int notifyID = 271;

	public SynchronizeService() {
		super("SynchronizeService");
	}

	// will be called asynchronously by Android
	@Override
	protected void onHandleIntent(Intent intent) {

		AppUtils.disableStrictMode();
		// each intent's lookup reports its own result
		result = Activity.RESULT_CANCELED;
		try {
	        String urlParameters = "";
	        
	        final String resp = HttpHelper.sendFormPost("http://www.geoplugin.net/json.gp", urlParameters);
	        
	        AppUtils.log("response latitude: " + resp);
	        
	        // A trimmed reply of one character or less counts as no answer: nothing is cached and
	        // RESULT_CANCELED is broadcast. A null reply throws on trim, so no broadcast is sent
	        // at all.
	        if(resp.trim().length() > 1){
	             PrefsStore.setResponseApi(this, resp.trim());
	             IpLocation location = IpLocation.fromJson(resp.trim());
	            AppUtils.log("get latitude: " + location.getCoordinates(this) + " region " + location.getRegionName());
	            
	            result = Activity.RESULT_OK;
	        }
	        publishResults(resp, result);
		} catch(Exception e1) {
			  e1.printStackTrace();
		}
		
		AppUtils.disableStrictMode();
		
        // Both checks run in this order whatever the lookup's outcome, and each one catches its
        // own failures.
        checkAPIAgen();
        checkAPIInfo();
	}

	private void publishResults(String hasil, int result) {
		Intent intent = new Intent(NOTIFICATION);
		intent.putExtra(RESPONSE, hasil);
		intent.putExtra(RESULT, result);
		sendBroadcast(intent);
	}
	
	/**
	 * Refreshes the login record by phone number, then settings, pemilu data and cities, all
	 * inside one try block. The first failure, such as a non-JSON reply, skips every request after
	 * it.
	 */
	public void checkAPIAgen(){
		AppUtils.log("Service checkAPIAgen() running..."+AppUtils.getCurrentDateTime());
		
		// If fromJson throws, this blank Saksi is kept and its phone value is sent as is.
		Saksi saksi = new Saksi();
		try {
			saksi = Saksi.fromJson(PrefsStore.getResponseUserlogin(this));
		} catch(Exception e) {
		}
		
		try {
			AppUtils.disableStrictMode();
			JSONObject jo = new JSONObject();
			jo.accumulate("hp", saksi.getNoHp());
			final String data = jo.toString();
			final String uri = "https://backend.example/api/saksi_api.php?action=get_byhp";
			String resp = HttpHelper.postJson(uri, data);
			AppUtils.log("data: " + data);
			JSONObject rj = new JSONObject(resp);
			// On "200", the first result entry replaces the stored login and member records. Its
			// integer status is saved as text (2 becomes "2"), and a "DONE" broadcast follows; any
			// other code goes straight on to settings.
			if ("200".equals(rj.getString("code"))) {
				JSONArray jsArray = rj.getJSONArray("result");
				JSONObject jobj = jsArray.getJSONObject(0);
				PrefsStore.setStatus(this, jobj.getInt("status") + "");
				PrefsStore.setResponseUserlogin(this, jobj.toString());
				PrefsStore.setResponseMember(this, jobj.toString());
				publishResults("DONE", Activity.RESULT_OK);
			}
		    SystemClock.sleep(200);

		    JSONObject param1 = new JSONObject();
			param1.accumulate("kd", "all");
			final String data1 = param1.toString();
			final String uri1 = "https://backend.example/api/setting_api.php?action=get_setting";
			
			AppUtils.log("uri: " + uri1);
			AppUtils.log("data: " + data1);
			 
			final String resp1 = HttpHelper.postJson(uri1, data1);
			final JSONObject rj1 = new JSONObject(resp1);
			
			if ("200".equals(rj1.getString("code"))) {
				JSONArray jsArray1 = rj1.getJSONArray("result");
				// An empty array keeps the earlier cached settings; the pemilu and city steps
				// below behave the same way.
				if (jsArray1.length() > 0) {
					PrefsStore.setSetting(this, jsArray1.toString());
				}
			}
		    SystemClock.sleep(200);
		    
		    JSONObject param2 = new JSONObject();
			param2.accumulate("kd", "all");
			final String data2 = param2.toString();
			final String uri2 = "https://backend.example/api/pemilu_api.php?action=get_pemilu";
			
			AppUtils.log("uri: " + uri2);
			AppUtils.log("data: " + data2);

			final String resp2 = HttpHelper.postJson(uri2, data2);
			final JSONObject rj2 = new JSONObject(resp2);
			
			if ("200".equals(rj2.getString("code"))) {
				JSONArray jsArray2 = rj2.getJSONArray("result");
				if (jsArray2.length() > 0) {
					PrefsStore.setPemilu(this, jsArray2.toString());
				}
			}
			
            SystemClock.sleep(200);
			
			AppUtils.log("uri: " + "https://backend.example/api/kota_api.php?action=get_kota");
			AppUtils.log("data: " + "");

			// Makes the same city request RegionLoadTask sends, with an empty body through
			// postWithCredentials.
			final String resp3 = HttpHelper.postWithCredentials("https://backend.example/api/kota_api.php?action=get_kota", "");
			JSONObject rj3 = new JSONObject(resp3);
			AppUtils.log("response.... " + rj3.getString("code"));
			if ("200".equals(rj3.getString("code"))) {
				JSONArray jsArray3 = rj3.getJSONArray("result");
				if (jsArray3.length() > 0) {
					PrefsStore.setResponseCity(this, jsArray3.toString());
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches info messages for the saved user's id and caches the full list. Each unread message
	 * addressed to that user is then broadcast or shown as a notification, and marked read.
	 */
	public void checkAPIInfo(){
		AppUtils.log("Service checkAPIInfo() running..."+AppUtils.getCurrentDateTime());
		
		// If loading the saved user throws, this blank Saksi supplies the id that is sent and
		// compared below.
		Saksi saksi = new Saksi();
		try {
			saksi = AppUtils.loadSavedUser(this);
		} catch(Exception e) {
		}
		
		try {
			AppUtils.disableStrictMode();
			JSONObject jo = new JSONObject();
			jo.accumulate("id", saksi.getIdSaksi());
			final String data = jo.toString();
			final String uri = "https://backend.example/api/info_api.php?action=get_byinstansi";
			String resp = HttpHelper.postJson(uri, data);
			AppUtils.log("data: " + data);
			JSONObject rj = new JSONObject(resp);
			if ("200".equals(rj.getString("code"))) {
				// The whole array is cached before filtering, so read messages and messages for
				// other agents are stored too.
				PrefsStore.setResponseInfo(this, rj.getJSONArray("result").toString());
				
				JSONArray stat_arr = rj.getJSONArray("result");
				
				for (int i1 = 0; i1 < stat_arr.length(); i1++) {
					JSONObject hasil1 = stat_arr.getJSONObject(i1);
					Info oInfo = Info.fromJson(hasil1.toString());
					// Only messages with a read status below 1 and an agent id equal to the user's
					// id, ignoring case, are handled. A status of 1 skips the message with no
					// server call.
					if(oInfo.getStatusRead() < 1 && oInfo.getAgentId().equalsIgnoreCase(saksi.getIdSaksi())){
						final String web = oInfo.getTitle()+"\n<br/>"+oInfo.getDescription();
						AppUtils.log("response respon... " + web);
						AppUtils.log("info id: " + oInfo.getInfoId());
						AppUtils.log("id kategori: " + oInfo.getCategoryId());
						// A category of null or "0" produces a notification; any other value, such
						// as "3", is broadcast instead.
						if(oInfo.getCategoryId() != null && !oInfo.getCategoryId().equals("0")){
							publishResults(hasil1.toString(), Activity.RESULT_OK);
						} else {
							String lines[] = {oInfo.getTitle()+"\n", "Tanggal "+oInfo.getCreatedDate()+"\n", oInfo.getDescription()+"\n"};
							// The info id doubles as the notification id, so it must be numeric. A
							// value like "12a" throws and ends the loop before this message is
							// marked read.
							showNotifactionInfo(oInfo.getTitle(),oInfo.getDescription(), web, "INFO", lines, Integer.parseInt(oInfo.getInfoId()));
						}
						// Waits 500 ms, then marks this message read. The reply is ignored, but an
						// exception from this call stops any remaining messages.
						SystemClock.sleep(500);
						// update status read
						JSONObject jo2 = new JSONObject();
						jo2.accumulate("id", oInfo.getInfoId());
						String data2 = jo2.toString();
						final String uri2 = "https://backend.example/api/info_api.php?action=update_status_read";
						HttpHelper.postJson(uri2, data2);

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	AppUtils.log("serviceeee onDestroy()... ");
    }
    
    /**
     * Posts a high-priority vibrating notification whose sound is chosen by a code; tapping it
     * opens MainActivity with the response, type, sound id and notification id. The sound argument
     * must not be null, because equals is called on it.
     */
    public void showNotifactionDarurat1(String title, String isi, String response, String tipe, String sound){
		final int soundMP3;
		String fileName = "lainnya_sound.mp3";
		int sMP3 = R.raw.lainnya_sound;
		// Codes "1" to "4" each pick their own raw sound; any other code, such as "9", keeps the
		// lainnya sound.
		if(sound.equals("1")){
			fileName = "kebakaran_sound.mp3";
			sMP3 = R.raw.kebakaran_sound;
		}
		if(sound.equals("2")){
			fileName = "polisi_sound.mp3";
			sMP3 = R.raw.polisi_sound;
		}
		if(sound.equals("3")){
			fileName = "bencanaalam_sound.mp3";
			sMP3 = R.raw.bencanaalam_sound;
		}
		if(sound.equals("4")){
			fileName = "tawuran_sound.mp3";
			sMP3 = R.raw.tawuran_sound;
		}
		AppUtils.log("DARURAT SOUND: " + fileName);
		soundMP3 = sMP3;
		
		Uri soundUri = Uri.parse("android.resource://com.galbevel.suarart/"+soundMP3);
		AppUtils.log(soundUri.getAuthority());
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setStyle(new NotificationCompat.BigTextStyle());
		builder.setContentTitle(""+title);
		builder.setContentText(""+isi);
		builder.setPriority(Notification.PRIORITY_HIGH);

		builder.setTicker("" + getString(R.string.app_name));
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setSound(soundUri);
		builder.setVibrate(new long[] { 100L, 250L, 100L, 250L, 100L, 250L});
		builder.setOngoing(true);
		// With both flags set, the notification cannot be swiped away, but tapping it removes it.
		builder.setAutoCancel(true);
		builder.setNumber(++numMessages);
		// Adds a random int to 271, wrapping on overflow; for example, a random 1000 gives 1271.
		// Separate calls therefore nearly always get distinct notification ids and request codes.
		int notifyID1 = notifyID + new Random().nextInt();
		// The resultIntent is that of the activity we want to show. Here it is just MainActivity.class
		Intent resultIntent = new Intent(this, MainActivity.class);
		resultIntent.putExtra("response",response);
		resultIntent.putExtra("tipe", tipe);
		resultIntent.putExtra("sound", soundMP3);
		resultIntent.putExtra("notificationId", notifyID1);

		// CLEAR_TOP closes any activities above an already running MainActivity in the task.
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// The stack builder object will contain an artificial back stack for the started Activity.
		// This ensures that navigating backward from the Activity leads out of your app to the Home screen.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		// Adds the back stack to the context task stack
		stackBuilder.addParentStack(MainActivity.class);
		// Adds the intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(resultIntent);
		// Reusing the random id as the request code gives each notification its own pending intent
		// and extras.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notifyID1,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(resultPendingIntent);
		
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(notifyID1, builder.build());
	}
    
  /**
   * Posts an inbox-style notification listing each entry of lines. The caller's notifyID serves as
   * both the notification id and the request code, so a later call with the same id replaces the
   * earlier notification.
   */
  public void showNotifactionInfo(String title, String isi, String response, String tipe, String lines[], int notifyID){
		
	  NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
	  builder.setStyle(new NotificationCompat.BigTextStyle());
	  builder.setContentTitle(""+title);
	  builder.setContentText(""+isi);
	  builder.setPriority(Notification.PRIORITY_HIGH);

	  	builder.setTicker("" + getString(R.string.app_name));
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setVibrate(new long[] { 100L, 250L, 100L, 250L, 100L, 250L});
		builder.setOngoing(true);
		builder.setAutoCancel(true);
		builder.setNumber(++numMessages);
		
		NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
		String EventsHeader = ""+title;
		inboxStyle.setBigContentTitle(EventsHeader);
		String linkResp = "";
		String linkResp2 = "";
	    // Joins the lines twice: with "\n<br/>" for the response extra and with "\n" for the
	    // content text. For example, {"A\n","B\n"} gives "A\n\n<br/>B\n\n<br/>" and "A\n\nB\n\n".
	    for (int index = 0; index < lines.length; index++) {
			inboxStyle.addLine(""+lines[index]);
			linkResp += lines[index]+"\n<br/>";
			linkResp2 += lines[index]+"\n";
		}
		// This replaces the BigTextStyle set above, and the next line overwrites the isi text with
		// the joined lines.
		builder.setStyle(inboxStyle);
		builder.setContentText(""+linkResp2);
		Intent resultIntent = new Intent(this, MainActivity.class);
		resultIntent.putExtra("response",linkResp);
		resultIntent.putExtra("tipe", tipe);
		resultIntent.putExtra("notificationId", notifyID);
				
		// Together with CLEAR_TOP, SINGLE_TOP lets an already running MainActivity receive this
		// intent instead of being recreated.
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				  Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The stack builder object will contain an artificial back stack for the started Activity.
		// This ensures that navigating backward from the Activity leads out of your app to the Home screen.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		// Adds the back stack to the context task stack
		stackBuilder.addParentStack(MainActivity.class);
		// Adds the intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notifyID,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(resultPendingIntent);
		
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(notifyID, builder.build());

	}
        
}
