package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Single bulletin parcelled as title, url, viewCount, replyCount, the order SingleBulletinCreator reads.
 */
public class SingleBulletin implements Parcelable {
    String title;
    String url;
    int viewCount;
    int replyCount;

    public static final Creator CREATOR = new SingleBulletinCreator();

    public int describeContents() {
        return 0;
    }

    /**
     * Two strings then two ints; SingleBulletinCreator must read them in this same order.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(url);
        parcel.writeInt(viewCount);
        parcel.writeInt(replyCount);
    }
}
