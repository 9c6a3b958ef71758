/*
 * Parcelable holder of five strings (content, summary, author, title, url) with no accessors in
 * this class. writeToParcel flattens them in the order author, content, url, title, summary, which
 * any reader has to follow.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

public class DocBulletin implements Parcelable {
    String content;
    String summary;
    String author;
    String title;
    String url;

    public static final Creator CREATOR = new DocBulletinCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(author);
        parcel.writeString(content);
        parcel.writeString(url);
        parcel.writeString(title);
        parcel.writeString(summary);
    }
}
