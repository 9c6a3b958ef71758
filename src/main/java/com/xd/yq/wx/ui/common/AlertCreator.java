/*
 * Rebuilds an Alert from a Parcel by reading strings and ints in a fixed order that must match the
 * order they were written in. The contact list and the keyword list are read in the middle of that
 * order, each through its element type's own CREATOR.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

class AlertCreator implements Parcelable.Creator{
	public Alert createFromParcel(Parcel source) {
		Alert alert = new Alert();
		alert.description = source.readString();
		alert.sendTime = source.readString();
		alert.title = source.readString();
		alert.sender = source.readString();
		alert.remark = source.readString();
		// readTypedList fills a list it is given, so each list is created here first.
		alert.contacts = new ArrayList<AlertContact>();
		source.readTypedList(alert.contacts, AlertContact.CREATOR);
		alert.keywords = new ArrayList<AlertKeyword>();
		source.readTypedList(alert.keywords, AlertKeyword.CREATOR);
		alert.priority = source.readInt();
		alert.level = source.readInt();
		alert.tag = source.readString();
		alert.source = source.readString();
		alert.total = source.readInt();
		alert.category = source.readString();
		alert.area = source.readString();
		alert.status = source.readInt();
		return alert;
	}

	public Alert[] newArray(int size) {
		return new Alert[size];
	}
}
