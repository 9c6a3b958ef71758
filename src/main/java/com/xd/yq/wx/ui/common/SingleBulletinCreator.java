/*
 * Rebuilds a SingleBulletin from a Parcel, reading its title and url as strings and then its view
 * and reply counts as ints.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

class SingleBulletinCreator implements Parcelable.Creator{
	public SingleBulletin createFromParcel(Parcel source) {
		SingleBulletin bulletin = new SingleBulletin();
		bulletin.title = source.readString();
		bulletin.url = source.readString();
		bulletin.viewCount = source.readInt();
		bulletin.replyCount = source.readInt();
		return bulletin;
	}
	
	public SingleBulletin[] newArray(int size) {
		return new SingleBulletin[size];
	}
}
