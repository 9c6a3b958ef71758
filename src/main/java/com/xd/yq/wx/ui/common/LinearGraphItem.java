package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Line chart series parcelled as label, then its notes as a typed list, the order
 * LinearGraphItemCreator reads.
 */
public class LinearGraphItem implements Parcelable {
    String label;
    ArrayList<LinearGraphNote> notes = new ArrayList<LinearGraphNote>();

    public static final Creator CREATOR = new LinearGraphItemCreator();

    public int describeContents() {
        return 0;
    }

    /**
     * The label must come first and then the notes, as LinearGraphItemCreator reads them.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(label);
        // Every element must be a LinearGraphNote so the reader can rebuild them with its creator.
        parcel.writeTypedList(notes);
    }
}
