package com.galbevel.saksitps.model;

import android.content.Context;

import com.galbevel.saksitps.util.PrefsStore;

import org.json.JSONObject;

/**
 * Location of this device by its IP address, built from a JSON object string that may carry
 * "geoplugin_" keys, plain keys, or both.
 */
public class IpLocation {

	String query;
	String region;
	String city;
	String country;
	String countryCode;
	String isp;
	String org;
	String timezone;
	String latitude;
	String longitude;
	String zip;
	String regionName;
	String asNumber;

	/**
	 * The geoplugin keys and the plain keys are read in two tries, so a response with only one of
	 * the two sets keeps its values; within a set, the first missing key leaves the later fields
	 * unset. The plain keys overwrite the geoplugin city, country, code, coordinates and region
	 * name.
	 */
	public static IpLocation fromJson(String response) {
		IpLocation location = new IpLocation();
		try {
			JSONObject ObjectData = new JSONObject(response);
			location.setLatitude(ObjectData.getString("geoplugin_latitude"));
			location
					.setLongitude(ObjectData.getString("geoplugin_longitude"));
			location.setCity(ObjectData.getString("geoplugin_city"));
			location.setCountry(ObjectData.getString("geoplugin_countryName"));
			location.setCountryCode(ObjectData
					.getString("geoplugin_countryCode"));
			location.setRegionName(ObjectData
					.getString("geoplugin_regionName"));
		} catch (Exception ex) {
		}
		try {
			JSONObject ObjectData = new JSONObject(response);
			location.setAsNumber(ObjectData.getString("as"));
			location.setCity(ObjectData.getString("city"));
			location.setCountry(ObjectData.getString("country"));
			location.setCountryCode(ObjectData.getString("countryCode"));
			location.setIsp(ObjectData.getString("isp"));
			location.setLatitude(ObjectData.getString("lat"));
			location.setLongitude(ObjectData.getString("lon"));
			location.setOrg(ObjectData.getString("org"));
			location.setQuery(ObjectData.getString("query"));
			location.setRegion(ObjectData.getString("region"));
			location.setRegionName(ObjectData.getString("regionName"));
			location.setTimezone(ObjectData.getString("timezone"));
			location.setZip(ObjectData.getString("zip"));

		} catch (Exception ex) {
		}
		return location;
	}

	public String getRegionName() {
		return regionName;
	}

	/**
	 * A stored value longer than 5 characters takes precedence over the parsed coordinates.
	 */
	public String getCoordinates(Context context) {
		String responseCoordinates = PrefsStore
				.getResponseLatitude(context);
		String coordinates = latitude + "," + longitude;
		if (responseCoordinates.length() > 5) {
			// string respoonse latitude tidak kosong, ganti lokasi sesuai
			// response
			coordinates = responseCoordinates;
		} else {
			// Gives "lat,lon", for example "-7.25,110.4". If parsing never set them, this is
			// "null,null".
			coordinates = latitude + "," + longitude;
		}
		return coordinates;
	}

	public void setAsNumber(String asNumber) {
		this.asNumber = asNumber;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setIsp(String isp) {
		this.isp = isp;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

}
