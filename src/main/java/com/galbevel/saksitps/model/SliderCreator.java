/*
 * Lets Android rebuild Slider objects from a Parcel: createFromParcel and newArray delegate to
 * typed helpers that call the Slider(Parcel) constructor or allocate a Slider array.
 */
package com.galbevel.saksitps.model;

import android.os.Parcel;
import android.os.Parcelable;

class SliderCreator implements Parcelable.Creator {
	
	public Slider parseSlider(Parcel in) {
		return new Slider(in);
	}
	
	public Slider[] newSliderArray(int size) {
		return new Slider[size];
	}
	
	@Override
	public Object createFromParcel(Parcel source) {
		return parseSlider(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newSliderArray(size);
	}

}
