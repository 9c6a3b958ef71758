/*
 * Rebuilds an AlertContact from a Parcel by reading alias, name, mobile and department as strings
 * in that order; newArray returns an array of nulls of the given size.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

class AlertContactCreator implements Parcelable.Creator{
	public AlertContact createFromParcel(Parcel source) {
		AlertContact contact = new AlertContact();
		contact.alias = source.readString();
		contact.name = source.readString();
		contact.mobile = source.readString();
		contact.department = source.readString();
		return contact;
	}
	
	public AlertContact[] newArray(int size) {
		return new AlertContact[size];
	}
}
