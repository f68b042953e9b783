/*
 * Builds a District from a JSON object string via fromJson and exposes only its id and name
 * afterwards; parse or key errors are swallowed and give a partly filled object.
 */
package com.galbevel.saksitps.model;

import org.json.JSONObject;

public class District {

	String districtId;
	String districtCode;
	String name;
	String createdDate;
	String updatedDate;
	String cityId;
	int type;
	int status;

	/**
	 * Every key is required in sequence with no inner try. The first missing or non-integer value,
	 * say "tipe", leaves that field and all after it (status) at defaults, and the object is still
	 * returned.
	 */
	public static District fromJson(String response) {
		District district = new District();
		try {
			JSONObject mObject = new JSONObject(response);
			district.setDistrictId(mObject.getString("id_kecamatan"));
			// The district code repeats the "id_kecamatan" value.
			district.setDistrictCode(mObject.getString("id_kecamatan"));
			district.setName(mObject.getString("nm_kecamatan"));
			district.setCityId(mObject.getString("id_kota"));			
			district.setCreatedDate(mObject.getString("date_created"));
			district.setUpdatedDate(mObject.getString("date_updated"));
			district.setType(mObject.getInt("tipe"));
			district.setStatus(mObject.getInt("status"));
		} catch (Exception ex) {
		}
		return district;
	}

	public String getDistrictId() {
		return districtId;
	}
	
	public void setType(int type) {
		this.type = type;
	}		
	
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getName() {
		return name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}	
	
}
