package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Rebuilds a LinearGraphItem from a Parcel. It reads the label string first, then fills a new list
 * of notes through LinearGraphNote's CREATOR.
 */
class LinearGraphItemCreator implements Parcelable.Creator{
	public LinearGraphItem createFromParcel(Parcel source) {
		LinearGraphItem item = new LinearGraphItem();
		item.label = source.readString();
		item.notes = new ArrayList<LinearGraphNote>();
		source.readTypedList(item.notes,LinearGraphNote.CREATOR);
		return item;
	}
	
	public LinearGraphItem[] newArray(int size) {
		return new LinearGraphItem[size];
	}
}
