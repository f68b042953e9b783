/*
 * Builds a member record from one JSON object string that mixes required keys with many optional
 * ones, and exposes identity, contact, photo, address and region names through getters. fromJson
 * wraps each optional key or group in its own try, so its absence is ignored. The required keys
 * sit directly in the outer try, where one failure prints the stack trace and skips everything
 * after it. The instance is returned in every case.
 */
package com.galbevel.saksitps.model;

import org.json.JSONObject;

public class Member {

	String memberId;
	String agentId;
	String accountId;
	String memberCode;
	String memberName;
	String title;
	String phone;
	String idCardNumber;
	String email;
	String password;
	String realPassword;
	String pin;
	String realPin;
	String address;
	String cardNumber;
	String photo;
	String idCardPhoto;
	String createdDate;
	String updatedDate;
	String latitude;
	String cityId;
	String districtId;
	String villageId;
	String province;
	String city;
	String district;
	String village;
	String rtId;
	String rwId;
	String familyCardNumber;
	String contribution;
	String religion;
	String occupation;
	String education;
	String birthPlace;
	String birthDate;
	String gender;
	String income;
	String citizenship;
	/**
	 * Money values are doubles read with getDouble; shipping cost, status, type and house type are
	 * ints.
	 */
	double balance;
	double totalContribution;
	double minusBalance;
	double contributionValue;
	int shippingCost;
	int status;
	int type;
	int houseType;

	/**
	 * The required keys are the first seven, then "email", "password" and "real_password", then
	 * "id_kecamatan" through "id_rw". A response without "email" still fills member id, photo and
	 * every optional group before it. It leaves pin, account id, city, district and village ids,
	 * address, dates, type, status, balance, rtId and rwId unset.
	 */
	public static Member fromJson(String response) {
		Member member = new Member();
		try {
			JSONObject mObject = new JSONObject(response);
			// Member id through photo must all be present; the first absent one ends the parse
			// with only the earlier fields set.
			member.setMemberId(mObject.getString("id_anggota"));
			member.setMemberCode(mObject.getString("kd_anggota"));
			member.setMemberName(mObject.getString("nm_anggota"));
			member.setPhone(mObject.getString("no_hp"));
			member.setIdCardNumber(mObject.getString("no_ktp"));
			member.setCardNumber(mObject.getString("no_kartu"));
			member.setPhoto(mObject.getString("foto"));
			try {
				member.setIdCardPhoto(mObject.getString("foto_ktp"));
			} catch (Exception ex) {
			}
			// Shipping cost is set to 0 before the optional read, so it stays 0 when "ongkir" is
			// missing or not an int.
			member.setShippingCost(0);
			try {
				member.setShippingCost(mObject.getInt("ongkir"));
			} catch (Exception ex) {
			}
			// The contribution text is set before its value, so a missing "nilai_iuran_warga"
			// keeps the text but leaves contributionValue at 0.
			try {
				member.setContribution(mObject.getString("iuran_warga"));
				member.setContributionValue(mObject
						.getDouble("nilai_iuran_warga"));
			} catch (Exception ex) {
			}
			// Region names are set village first. A missing "nm_kecamatan" keeps the village name
			// but leaves district, city and province null, and the getters then return null.
			try {
				member.setVillage(mObject.getString("nm_kelurahan"));
				member.setDistrict(mObject.getString("nm_kecamatan"));
				member.setCity(mObject.getString("nm_kota"));
				member.setProvince(mObject.getString("nm_provinsi"));
			} catch (Exception ex) {
			}
			try {
				member.setTitle(mObject.getString("gelar"));
			} catch (Exception ex) {
			}
			// Minus balance follows the same default-then-try pattern as shipping cost: it stays 0
			// unless "saldo_minus" parses as a double.
			member.setMinusBalance(0);
			try {
				member.setMinusBalance(mObject.getDouble("saldo_minus"));
			} catch (Exception ex) {
			}
			try {
				member.setAgentId(mObject.getString("id_agen"));
			} catch (Exception ex) {
			}
			// The first missing key among these four ends the group, so later ones such as
			// education stay null.
			try {
				member.setFamilyCardNumber(mObject
						.getString("no_kartu_keluarga"));
				member.setReligion(mObject.getString("agama"));
				member.setOccupation(mObject.getString("pekerjaan"));
				member.setEducation(mObject.getString("pendidikan"));
			} catch (Exception ex) {
			}
			// Income and citizenship come first in this group, so they survive a bad
			// "total_iuran".
			try {
				member.setIncome(mObject.getString("penghasilan"));
				member.setCitizenship(mObject.getString("kewarganegaraan"));
				// Missing or bad values here also skip gender and house type.
				member.setTotalContribution(mObject.getDouble("total_iuran"));
				member.setGender(mObject.getString("jenis_kelamin"));
				member.setHouseType(mObject.getInt("tipe_rumah"));
			} catch (Exception ex) {
			}
			// Birth place and date are read together; a missing place leaves the date null too.
			try {
				member.setBirthPlace(mObject.getString("tempat_lahir"));
				member.setBirthDate(mObject.getString("tgl_lahir"));
			} catch (Exception ex) {
			}
			// This is back in the outer try: from here a missing key skips all remaining fields,
			// including the optional pin and account id below.
			member.setEmail(mObject.getString("email"));
			member.setPassword(mObject.getString("password"));
			member.setRealPassword(mObject.getString("real_password"));
			// Pin and real pin form one group; without "pin" neither is set.
			try {
				member.setPin(mObject.getString("pin"));
				member.setRealPin(mObject.getString("real_pin"));
			} catch (Exception ex) {
			}
			try {
				member.setAccountId(mObject.getString("id_account"));
			} catch (Exception ex) {
			}
			// The city id is optional, unlike the district and village ids read right after it.
			try {
				member.setCityId(mObject.getString("id_kota"));
			} catch (Exception ex) {
			}
			member.setDistrictId(mObject.getString("id_kecamatan"));
			member.setVillageId(mObject.getString("id_kelurahan"));
			member.setAddress(mObject.getString("alamat"));
			member.setLatitude(mObject.getString("latitude"));
			member.setCreatedDate(mObject.getString("date_created"));
			member.setUpdatedDate(mObject.getString("date_updated"));
			member.setType(mObject.getInt("tipe"));
			member.setStatus(mObject.getInt("status"));
			// Balance is parsed as a double, so a non-numeric "saldo" leaves balance, rtId and
			// rwId unset.
			member.setBalance(mObject.getDouble("saldo"));
			member.setRtId(mObject.getString("id_rt"));
			member.setRwId(mObject.getString("id_rw"));
		} catch (Exception ex) {
			// Errors are only printed; callers get the partly filled member and cannot tell which
			// keys failed.
			ex.printStackTrace();
		}
		return member;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setIdCardPhoto(String idCardPhoto) {
		this.idCardPhoto = idCardPhoto;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	public void setRtId(String rtId) {
		this.rtId = rtId;
	}

	public void setRwId(String rwId) {
		this.rwId = rwId;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public void setRealPin(String realPin) {
		this.realPin = realPin;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDistrict() {
		return district;
	}

	public void setContributionValue(double contributionValue) {
		this.contributionValue = contributionValue;
	}

	public void setShippingCost(int shippingCost) {
		this.shippingCost = shippingCost;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getVillage() {
		return village;
	}

	public void setMinusBalance(double minusBalance) {
		this.minusBalance = minusBalance;
	}

	public void setHouseType(int houseType) {
		this.houseType = houseType;
	}

	public void setVillage(String village) {
		this.village = village;
	}

	public String getCity() {
		return city;
	}

	public void setTotalContribution(double totalContribution) {
		this.totalContribution = totalContribution;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getBirthPlace() {
		return birthPlace;
	}

	public void setContribution(String contribution) {
		this.contribution = contribution;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getGender() {
		return gender;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	public String getFamilyCardNumber() {
		return familyCardNumber;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getCitizenship() {
		return citizenship;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setFamilyCardNumber(String familyCardNumber) {
		this.familyCardNumber = familyCardNumber;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getPhone() {
		return phone;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getIdCardNumber() {
		return idCardNumber;
	}

	public void setCitizenship(String citizenship) {
		this.citizenship = citizenship;
	}

	public String getEmail() {
		return email;
	}

	public void setReligion(String religion) {
		this.religion = religion;
	}

	public String getAddress() {
		return address;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getPhoto() {
		return photo;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	/**
	 * Null when "foto_ktp" was absent, since that read is optional.
	 */
	public String getIdCardPhoto() {
		return idCardPhoto;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	/**
	 * Null whenever any required key before "date_created" failed.
	 */
	public String getCreatedDate() {
		return createdDate;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Type is 0 when parsing stopped before "tipe".
	 */
	public int getType() {
		return type;
	}

	public void setIdCardNumber(String idCardNumber) {
		this.idCardNumber = idCardNumber;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRealPassword(String realPassword) {
		this.realPassword = realPassword;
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

}
