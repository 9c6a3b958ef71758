/*
 * Rebuilds a Bulletin from a Parcel, reading url and author, then reply and view counts as ints,
 * then date and title. Each read must match the written value's type and position.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

class BulletinCreator implements Parcelable.Creator{
	public Bulletin createFromParcel(Parcel source) {
		Bulletin bulletin = new Bulletin();
		bulletin.url = source.readString();
		bulletin.author = source.readString();
		bulletin.replyCount = source.readInt();
		bulletin.viewCount = source.readInt();
		bulletin.date = source.readString();
		bulletin.title = source.readString();
		return bulletin;
	}
	
	public Bulletin[] newArray(int size) {
		return new Bulletin[size];
	}
}
