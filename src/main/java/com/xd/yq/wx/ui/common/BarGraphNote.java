package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bar chart note parcelled as label, value, the order BarGraphNoteCreator reads.
 */
public class BarGraphNote implements Parcelable {
    String label;
    int value;

    public static final Creator CREATOR = new BarGraphNoteCreator();

    /**
     * No file descriptors are written, so 0.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match BarGraphNoteCreator; adding a field means changing both.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(label);
        parcel.writeInt(value);
    }
}
