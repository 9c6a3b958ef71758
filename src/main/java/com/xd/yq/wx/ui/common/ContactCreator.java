/*
 * Rebuilds a Contact from a Parcel by reading its name and then its phone as strings.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

class ContactCreator implements Parcelable.Creator{
	public Contact createFromParcel(Parcel source) {
		Contact contact = new Contact();
		contact.name = source.readString();
		contact.phone = source.readString();
		return contact;
	}
	
	public Contact[] newArray(int size) {
		return new Contact[size];
	}
}
