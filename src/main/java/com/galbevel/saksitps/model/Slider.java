/*
 * Holds one slider entry (id, title, caption, image URL, link) that can travel through an Android
 * Parcel; equality and hashing depend only on the id.
 */
package com.galbevel.saksitps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Slider implements Parcelable {

	private int sliderId;
	private String title;
	private String caption;
	private String imageUrl;
	private String link;
	/**
	 * Android finds this creator by the field name CREATOR when rebuilding a Slider from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new SliderCreator();

	public Slider() {
	}

	/**
	 * Reads the int, title, image URL, caption and link in exactly the order writeToParcel writes
	 * them; reordering either side swaps fields.
	 */
	Slider(Parcel in) {
		sliderId = in.readInt();
		title = in.readString();
		imageUrl = in.readString();
		caption = in.readString();
		link = in.readString();
	}

	public int getSliderId() {
		return sliderId;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLink() {
		return link;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Slider other = (Slider) obj;
		if (sliderId != other.sliderId)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the id is hashed, so id 5 gives 31 * 1 + 5 = 36, consistent with equals.
		result = prime * result + sliderId;
		return result;
	}

	@Override
	public String toString() {
		// Caption and link are left out of the text.
		return "Slider [id=" + sliderId + ", title=" + title
				+ ", imageUrl=" + imageUrl + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getSliderId());
		dest.writeString(getTitle());
		dest.writeString(getImageUrl());
		dest.writeString(caption);
		dest.writeString(getLink());
	}

}
