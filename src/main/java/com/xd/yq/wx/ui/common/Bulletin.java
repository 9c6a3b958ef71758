/*
 * Parcelable bulletin record with url, author, date and title strings plus reply and view counts.
 * The strings have getters and setters, while the two counts have setters only. writeToParcel
 * writes the fields in declaration order for BulletinCreator to rebuild.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

public class Bulletin implements Parcelable {
    String url;
    String author;
    int replyCount;
    int viewCount;
    String date;
    String title;

    /**
     * Static CREATOR used by Android to rebuild a Bulletin from a Parcel.
     */
    public static final Creator CREATOR = new BulletinCreator();

    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The two ints sit between strings, so a reader has to call readInt at the third and fourth
     * values or every later value is misread. Swapping replyCount and viewCount would go
     * unnoticed, since both are ints.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        parcel.writeString(author);
        parcel.writeInt(replyCount);
        parcel.writeInt(viewCount);
        parcel.writeString(date);
        parcel.writeString(title);
    }
}
