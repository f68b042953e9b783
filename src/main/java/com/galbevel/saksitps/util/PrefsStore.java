/*
 * Persists app values as strings in a single private shared-preferences file named saksitps_pref,
 * with one key per value. Each method opens that file from the given Context. Android caches the
 * instance by name within the process, so repeated opens are cheap and every method sees the same
 * data. Setters write through commit(), which blocks until the value is on disk, so calling them
 * on the UI thread stalls it for that write. Getters fall back to an empty string, so callers
 * cannot tell an unset value from a stored empty string.
 */
package com.galbevel.saksitps.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes app values in shared preferences.
 */
public class PrefsStore {
    // LATITUDE
    public static String getLatitude(Context context) {
        // The getter and setter of a pair must use the same key literal, here latitude_pref; if
        // the two differ, the getter always returns the empty default.
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        String latitude = preferences.getString("latitude_pref", "");
        return latitude;
    }
    public static void setLatitude(Context context, String latitude) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        // Passing null as the value removes the key, after which getLatitude returns an empty
        // string.
        prefsPrivateEditor.putString("latitude_pref", latitude);
        // commit() writes synchronously; its boolean success result is not passed on to the
        // caller.
        prefsPrivateEditor.commit();
    }
    
    // RESPONSE LATITUDE
    public static String getResponseLatitude(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        // No method of this class writes response_latitude_pref, so through this class alone it
        // reads as an empty string.
        String response = preferences.getString("response_latitude_pref", "");
        return response;
    }
    
    // RESPONSE TPS
    public static String getResponseTps(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        // The response is kept exactly as given, with no parsing here, so callers decode its
        // format themselves.
        String response = preferences.getString("response_tps_pref", "");
        return response;
    }
    public static void setResponseTps(Context context, String response) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        prefsPrivateEditor.putString("response_tps_pref", response);
        // A new value replaces the earlier one for response_tps_pref; no history is kept.
        prefsPrivateEditor.commit();
    }
    
    // RESPONSE SAKSI
    public static String getResponseSaksi(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        String response = preferences.getString("response_saksi_pref", "");
        return response;
    }
    public static void setResponseSaksi(Context context, String response) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        // The editor is used for this single put and dropped after commit, so each setter saves
        // exactly one key.
        prefsPrivateEditor.putString("response_saksi_pref", response);
        prefsPrivateEditor.commit();
    }
    
    // RESPONSE INFO
    public static void setResponseInfo(Context context, String response) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        // This class writes response_info_pref but never reads it.
        prefsPrivateEditor.putString("response_info_pref", response);
        prefsPrivateEditor.commit();
    }
    
    // RESPONSE PROP
    public static void setResponseProp(Context context, String response) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        // Like setResponseInfo, this writes a key, response_prop_pref, that no getter in this
        // class reads.
        prefsPrivateEditor.putString("response_prop_pref", response);
        prefsPrivateEditor.commit();
    }
    
    // RESPONSE CITY
    public static String getResponseCity(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        // Reads response_city_pref, the same key that setResponseCity writes below.
        String response = preferences.getString("response_city_pref", "");
        return response;
    }
    public static void setResponseCity(Context context, String response) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        prefsPrivateEditor.putString("response_city_pref", response);
        prefsPrivateEditor.commit();
    }
    
    // STATUS
    public static String getStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        // status_pref and statuslogin_pref are separate keys, so writing one leaves the other
        // unchanged.
        String status = preferences.getString("status_pref", "");
        return status;
    }
    public static void setStatus(Context context, String status) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        prefsPrivateEditor.putString("status_pref", status);
        prefsPrivateEditor.commit();
    }
    
    // PEMILU
    public static String getPemilu(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        // pemilu_pref, choose_pemilu_pref and pemilu_detail_pref are three independent keys.
        // Writing one does not clear the others, so the stored detail stays as it was until
        // setPemiluDetail is called.
        String pemilu = preferences.getString("pemilu_pref", "");
        return pemilu;
    }
    public static void setPemilu(Context context, String pemilu) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        prefsPrivateEditor.putString("pemilu_pref", pemilu);
        prefsPrivateEditor.commit();
    }
    
    // CHOOSE PEMILU
    public static String getChoosePemilu(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        String choosePemilu = preferences.getString("choose_pemilu_pref", "");
        return choosePemilu;
    }
    public static void setChoosePemilu(Context context, String choosePemilu) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        prefsPrivateEditor.putString("choose_pemilu_pref", choosePemilu);
        prefsPrivateEditor.commit();
    }
    
    // PEMILU DETAIL
    public static String getPemiluDetail(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        String pemiluDetail = preferences.getString("pemilu_detail_pref", "");
        return pemiluDetail;
    }
    public static void setPemiluDetail(Context context, String pemiluDetail) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        prefsPrivateEditor.putString("pemilu_detail_pref", pemiluDetail);
        prefsPrivateEditor.commit();
    }
    
    // MULTIDATA API
    public static void setMultidataApi(Context context, String multi) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        // multidata_api_pref is only written here; this class has no getter for it.
        prefsPrivateEditor.putString("multidata_api_pref", multi);
        prefsPrivateEditor.commit();
    }
    
    // SETTING
    public static void setSetting(Context context, String setting) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        // setting_pref is also write-only within this class.
        prefsPrivateEditor.putString("setting_pref", setting);
        prefsPrivateEditor.commit();
    }
    
    // RESPONSE MEMBER API
    public static void setResponseMember(Context context, String responseMember) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        // response_member_pref and response_member_multi_pref are distinct keys, so the two member
        // responses are stored side by side and neither overwrites the other.
        prefsPrivateEditor.putString("response_member_pref", responseMember);
        prefsPrivateEditor.commit();
    }
    
    // RESPONSE MEMBER MULTI API
    public static void setResponseMemberMulti(Context context, String responseMember) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        prefsPrivateEditor.putString("response_member_multi_pref", responseMember);
        prefsPrivateEditor.commit();
    }
    
    // RESPONSE API
    public static void setResponseApi(Context context, String response) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        // response_api_pref is written here and not read by any method of this class.
        prefsPrivateEditor.putString("response_api_pref", response);
        prefsPrivateEditor.commit();
    }
    
    // RESPONSE USER LOGIN
    public static String getResponseUserlogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        // Reads response_userlogin_pref, the key that setResponseUserlogin writes.
        String response = preferences.getString("response_userlogin_pref", "");
        return response;
    }
    public static void setResponseUserlogin(Context context, String response) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        prefsPrivateEditor.putString("response_userlogin_pref", response);
        prefsPrivateEditor.commit();
    }
    
    // TIPE ADMIN
    public static void setTipeadmin(Context context, String tipeadmin) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        // tipeadmin_pref is stored as the given string; this class only writes it.
        prefsPrivateEditor.putString("tipeadmin_pref", tipeadmin);
        prefsPrivateEditor.commit();
    }
    
    // STATUS LOGIN
    public static String getStatusLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        // Returns an empty string until setStatusLogin has committed a value.
        String statuslogin = preferences.getString("statuslogin_pref", "");
        return statuslogin;
    }
    public static void setStatusLogin(Context context, String statuslogin) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        prefsPrivateEditor.putString("statuslogin_pref", statuslogin);
        prefsPrivateEditor.commit();
    }

    // LOCK Pin
    public static void setPin(Context context, String pin) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        // The pin is stored unchanged as a string in the same file as the other values; this class
        // only writes it.
        prefsPrivateEditor.putString("pin_pref", pin);
        prefsPrivateEditor.commit();
    }

    // LOCK password
    public static void setPassword(Context context, String password) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        // The password is stored unchanged as a string under password_pref; this class has no
        // getter for it.
        prefsPrivateEditor.putString("password_pref", password);
        prefsPrivateEditor.commit();
    }
    
    // HP
    public static void setHp(Context context, String hp) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        // hp_pref holds the given string as is.
        prefsPrivateEditor.putString("hp_pref", hp);
        prefsPrivateEditor.commit();
    }
    
    // NAME
    public static void setName(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        // name_pref holds the given string as is.
        prefsPrivateEditor.putString("name_pref", name);
        prefsPrivateEditor.commit();
    }

    // LOCK
    public static void setLock(Context context, String isLock) {
        SharedPreferences preferences = context.getSharedPreferences("saksitps_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
        // The lock flag is kept as a string rather than a boolean, so whatever text the caller
        // passes is stored and readers must compare text.
        prefsPrivateEditor.putString("lock_pref", isLock);
        prefsPrivateEditor.commit();
    }
}
