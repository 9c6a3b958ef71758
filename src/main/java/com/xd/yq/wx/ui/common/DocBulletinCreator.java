package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a DocBulletin from a Parcel as five strings, read in this order: author, content, url,
 * title and summary.
 */
class DocBulletinCreator implements Parcelable.Creator{
	public DocBulletin createFromParcel(Parcel source) {
		DocBulletin bulletin = new DocBulletin();
		bulletin.author = source.readString();
		bulletin.content = source.readString();
		bulletin.url = source.readString();
		bulletin.title = source.readString();
		bulletin.summary = source.readString();
		return bulletin;
	}
	
	public DocBulletin[] newArray(int size) {
		return new DocBulletin[size];
	}
}
