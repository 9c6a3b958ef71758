package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Line chart point parcelled as name, value, the order LinearGraphNoteCreator reads.
 */
public class LinearGraphNote implements Parcelable {
    String name;
    String value;

    public static final Creator CREATOR = new LinearGraphNoteCreator();

    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match LinearGraphNoteCreator; both values are strings.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(value);
    }
}
