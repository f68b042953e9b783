package com.galbevel.saksitps.model;

/**
 * One emergency report shown by EmergencyAdapter. Status 2 to 5 tell how far it was handled, type
 * 1 to 5 what kind of emergency it is.
 */
public class EmergencyItem {
	String date, title, description, reply;
	int status, type;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
