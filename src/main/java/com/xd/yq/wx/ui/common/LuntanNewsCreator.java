/*
 * Rebuilds a LuntanNews from a Parcel. Its url is read first, then rank as an int, then forum
 * name, title and author, and last the view count, flag and reply count as ints.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

class LuntanNewsCreator implements Parcelable.Creator{
	public LuntanNews createFromParcel(Parcel source) {
		LuntanNews news = new LuntanNews();
		news.url = source.readString();
		news.rank = source.readInt();
		news.forumName = source.readString();
		news.title = source.readString();
		news.author = source.readString();
		news.viewCount = source.readInt();
		news.flag = source.readInt();
		news.replyCount = source.readInt();
		return news;
	}
	
	public LuntanNews[] newArray(int size) {
		return new LuntanNews[size];
	}
}
