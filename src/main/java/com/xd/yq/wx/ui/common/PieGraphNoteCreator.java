/*
 * Rebuilds a PieGraphNote from a Parcel, reading its label, then its int value, then its
 * description.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

class PieGraphNoteCreator implements Parcelable.Creator{
	public PieGraphNote createFromParcel(Parcel source) {
		PieGraphNote note = new PieGraphNote();
		note.label = source.readString();
		note.value = source.readInt();
		note.description = source.readString();
		return note;
	}
	
	public PieGraphNote[] newArray(int size) {
		return new PieGraphNote[size];
	}
}
