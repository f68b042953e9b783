/*
 * Parses one election record from a JSON object string into fields and exposes some of them, such
 * as id, name, winner, period, description and type, through getters. fromJson reads keys in a
 * fixed order and prints any failure rather than throwing it. Callers therefore always get an
 * Election back but must allow for unset fields.
 */
package com.galbevel.saksitps.model;

import org.json.JSONObject;

public class Election {

	String electionId;
	String electionName;
	String expiredDate;
	String description;
	String provinceId;
	String cityId;
	String districtId;
	String villageId;
	String provinceName;
	String cityName;
	String districtName;
	String villageName;
	String period;
	String createdDate;
	String updatedDate;
	String winner;
	/**
	 * Counts and quota come from integer keys; they stay 0 when parsing stops before them.
	 */
	int totalVoters;
	int votesIn;
	int quota;
	int usedQuota;
	int type;
	int status;

	/**
	 * There are two nested tries. The outer one catches a string that is not a JSON object,
	 * leaving every field empty; the inner one stops at the first missing or mistyped key. A
	 * record without "pemenang" keeps id, name and quota but leaves winner, totalVoters, votesIn
	 * and every later field null or 0.
	 */
	public static Election fromJson(String response) {
		Election election = new Election();
		try {
			JSONObject mObject = new JSONObject(response);
			try {
				election.setElectionId(mObject.getString("id_pemilu"));
				election.setElectionName(mObject.getString("nm_pemilu"));
				// Quota is read as an int, so a non-numeric "kuota" already halts the rest,
				// including the winner.
				election.setQuota(mObject.getInt("kuota"));
				election.setWinner(mObject.getString("pemenang"));
				election.setTotalVoters(mObject.getInt("total_pemilih"));
				election.setVotesIn(mObject.getInt("suara_masuk"));
				election.setUsedQuota(mObject.getInt("kuota_pakai"));
				election.setExpiredDate(mObject.getString("date_expired"));
				election.setDescription(mObject.getString("keterangan"));
				election.setPeriod(mObject.getString("periode"));
				// Location ids and names are read as strings from the same flat object, not from
				// nested objects.
				election.setProvinceId(mObject.getString("id_provinsi"));
				election.setCityId(mObject.getString("id_kota"));
				election.setDistrictId(mObject.getString("id_kecamatan"));
				election.setVillageId(mObject.getString("id_kelurahan"));
				election.setProvinceName(mObject.getString("nm_provinsi"));
				election.setCityName(mObject.getString("nm_kota"));
				election.setDistrictName(mObject.getString("nm_kecamatan"));
				election.setVillageName(mObject.getString("nm_kelurahan"));
				election.setCreatedDate(mObject.getString("date_created"));
				election.setUpdatedDate(mObject.getString("date_updated"));
				// Type and status are read last, so they are the first fields lost when any
				// earlier key is missing.
				election.setType(mObject.getInt("tipe"));
				election.setStatus(mObject.getInt("status"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The object is returned even after a caught exception, so a non-null result does not mean
		// a complete record.
		return election;
	}

	public String getWinner() {
		return winner;
	}

	public void setTotalVoters(int totalVoters) {
		this.totalVoters = totalVoters;
	}

	public void setWinner(String winner) {
		this.winner = winner;
	}

	public String getPeriod() {
		return period;
	}

	public void setVotesIn(int votesIn) {
		this.votesIn = votesIn;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getElectionId() {
		return electionId;
	}

	public void setQuota(int quota) {
		this.quota = quota;
	}

	public void setElectionId(String electionId) {
		this.electionId = electionId;
	}

	public String getElectionName() {
		return electionName;
	}

	public void setUsedQuota(int usedQuota) {
		this.usedQuota = usedQuota;
	}

	public void setElectionName(String electionName) {
		this.electionName = electionName;
	}

	public String getDescription() {
		return description;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setExpiredDate(String expiredDate) {
		this.expiredDate = expiredDate;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public void setVillageId(String villageId) {
		this.villageId = villageId;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

}
