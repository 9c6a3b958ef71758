/*
 * Parcelable forum-post record with author, forum name, title and url strings plus view, reply,
 * rank and flag ints, and no accessors in this class. writeToParcel interleaves them as url, rank,
 * forumName, title, author, viewCount, flag, replyCount. A reader therefore has to mix readString
 * and readInt in exactly that pattern.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

public class LuntanNews implements Parcelable{
    String author;
    String forumName;
    int viewCount;
    int replyCount;
    String title;
    String url;
    int rank;
    int flag;

    public static final Creator CREATOR = new LuntanNewsCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        parcel.writeInt(rank);
        parcel.writeString(forumName);
        parcel.writeString(title);
        parcel.writeString(author);
        parcel.writeInt(viewCount);
        parcel.writeInt(flag);
        parcel.writeInt(replyCount);
    }
}
