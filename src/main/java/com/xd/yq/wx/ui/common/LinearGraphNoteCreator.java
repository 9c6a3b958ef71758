package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a LinearGraphNote from a Parcel; both name and value are read as strings, so value is
 * not numeric here.
 */
class LinearGraphNoteCreator implements Parcelable.Creator{
	public LinearGraphNote createFromParcel(Parcel source) {
		LinearGraphNote note = new LinearGraphNote();
		note.name = source.readString();
		note.value = source.readString();
		return note;
	}
	
	public LinearGraphNote[] newArray(int size) {
		return new LinearGraphNote[size];
	}
}
