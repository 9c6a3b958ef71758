package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pie chart note parcelled as label, value, description, the order PieGraphNoteCreator reads.
 */
public class PieGraphNote implements Parcelable {
    String label;
    int value;
    String description;

    public static final Creator CREATOR = new PieGraphNoteCreator();

    public int describeContents() {
        return 0;
    }

    /**
     * The order label, value, description must match PieGraphNoteCreator exactly.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(label);
        parcel.writeInt(value);
        parcel.writeString(description);
    }
}
