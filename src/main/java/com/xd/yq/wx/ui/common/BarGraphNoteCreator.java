/*
 * Rebuilds a BarGraphNote from a Parcel, reading its label as a string and then its value as an
 * int; the writer must use the same order.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

class BarGraphNoteCreator implements Parcelable.Creator {
	public BarGraphNote createFromParcel(Parcel source) {
		BarGraphNote note = new BarGraphNote();
		note.label = source.readString();
		note.value = source.readInt();
		return note;
	}
	
	public BarGraphNote[] newArray(int size) {
		return new BarGraphNote[size];
	}
}
