/*
 * Builds a Village from a JSON object string through the static fromJson at the end of the class
 * and exposes its id and name via getters.
 */
package com.galbevel.saksitps.model;

import org.json.JSONObject;

public class Village {

	String villageId;
	String villageCode;
	String name;
	String createdDate;
	String updatedDate;
	String districtId;
	int type;
	int status;
	/**
	 * The postal code is declared last but read before type and status in fromJson.
	 */
	String postalCode;

	public String getVillageId() {
		return villageId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVillageId(String villageId) {
		this.villageId = villageId;
	}

	public String getName() {
		return name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setVillageCode(String villageCode) {
		this.villageCode = villageCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
	
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	/**
	 * All keys are read in order inside one try whose catch ignores the error. A missing
	 * "kode_pos" leaves the postal code null and type and status 0, while id, name, district id
	 * and dates keep their values.
	 */
	public static Village fromJson(String response) {
		Village village = new Village();
		try {
			JSONObject mObject = new JSONObject(response);
			village.setVillageId(mObject.getString("id_kelurahan"));
			// The village code repeats the "id_kelurahan" value.
			village.setVillageCode(mObject.getString("id_kelurahan"));
			village.setName(mObject.getString("nm_kelurahan"));
			village.setDistrictId(mObject.getString("id_kecamatan"));
			village.setCreatedDate(mObject.getString("date_created"));
			village.setUpdatedDate(mObject.getString("date_updated"));
			village.setPostalCode(mObject.getString("kode_pos"));
			village.setType(mObject.getInt("tipe"));
			village.setStatus(mObject.getInt("status"));
		} catch (Exception ex) {
		}
		return village;
	}

}
