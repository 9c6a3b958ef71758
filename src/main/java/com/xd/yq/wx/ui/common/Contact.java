/*
 * Packs the two string fields into a parcel one after the other and declares no file descriptors;
 * any change in field order must be matched on the reading side.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contact parcelled as name, phone, the order ContactCreator reads.
 */
public class Contact implements Parcelable {
    String name;
    String phone;

    public static final Creator CREATOR = new ContactCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(phone);
    }
}
