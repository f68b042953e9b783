/*
 * Parses an info entry from a JSON object string into fields and exposes title, ids, description,
 * created date, category and read flag. fromJson reads the keys in four guarded groups, so
 * optional ones can be absent without losing the rest.
 */
package com.galbevel.saksitps.model;

import org.json.JSONObject;

public class Info {

	String infoId;
	String agentId;
	String title;
	String titleEnglish;
	String description;
	String descriptionEnglish;
	String image;
	String createdDate;
	String updatedDate;
	String link;
	String agentName;
	String phone;
	String email;
	String categoryId;
	int status;
	int type;
	int statusRead;

	/**
	 * Only "id_info" and "id_agen" are required: if either is missing, the method returns at once
	 * with at most the info id set. Category and the English title and description may be absent
	 * without affecting later groups.
	 */
	public static Info fromJson(String response) {
		Info info = new Info();
		try {
			JSONObject mObject = new JSONObject(response);
			try {
				info.setInfoId(mObject.getString("id_info"));
				info.setAgentId(mObject.getString("id_agen"));
			} catch (Exception ex1) {
				ex1.printStackTrace();
				return info;
			}
			try {
				info.setCategoryId(mObject.getString("id_kategori"));
			} catch (Exception ex) {
			}
			try {
				// The English description is set before the title, so a missing "desc_info_eng"
				// leaves both English fields null, while a missing "title_info_eng" keeps the
				// description.
				info.setDescriptionEnglish(mObject.getString("desc_info_eng"));
				info.setTitleEnglish(mObject.getString("title_info_eng"));
			} catch (Exception ex) {
			}
			// Within this group the first missing key ends it. Without "link", the description
			// stays set, but image, dates, agent name, phone, email, title, type, status and read
			// flag are left null or 0.
			try {
				info.setDescription(mObject.getString("desc_info"));
				info.setLink(mObject.getString("link"));
				info.setImage(mObject.getString("image"));
				info.setCreatedDate(mObject.getString("date_created"));
				info.setUpdatedDate(mObject.getString("date_updated"));
				info.setAgentName(mObject.getString("nm_agen"));
				info.setPhone(mObject.getString("no_hp"));
				info.setEmail(mObject.getString("email"));
				info.setTitle(mObject.getString("title_info"));
				info.setType(mObject.getInt("tipe"));
				info.setStatus(mObject.getInt("status"));
				// The read status is the last int, so it reads 0 whenever any earlier key in the
				// group fails.
				info.setStatusRead(mObject.getInt("status_read"));
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return info;
	}

	public String getTitle() {
		return title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitleEnglish(String titleEnglish) {
		this.titleEnglish = titleEnglish;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setDescriptionEnglish(String descriptionEnglish) {
		this.descriptionEnglish = descriptionEnglish;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setStatusRead(int statusRead) {
		this.statusRead = statusRead;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public int getStatusRead() {
		return statusRead;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

}
