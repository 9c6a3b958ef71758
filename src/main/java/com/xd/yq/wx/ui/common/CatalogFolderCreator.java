/*
 * Rebuilds a CatalogFolder from a Parcel by reading its values in a fixed order. Fourteen strings
 * come first, then the two int fields, then a final string.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

class CatalogFolderCreator implements Parcelable.Creator{
	public CatalogFolder createFromParcel(Parcel in) {
		CatalogFolder folder = new CatalogFolder();
		folder.code = in.readString();
		folder.nickname = in.readString();
		folder.host = in.readString();
		folder.name = in.readString();
		folder.description = in.readString();
		folder.owner = in.readString();
		folder.createTime = in.readString();
		folder.coverUrl = in.readString();
		folder.summary = in.readString();
		folder.modifyTime = in.readString();
		folder.shareUrl = in.readString();
		folder.tagLine = in.readString();
		folder.subtitle = in.readString();
		folder.thumbnail = in.readString();
		// itemCount and position are the only ints, read after the fourteenth string; if either
		// read moved, every later value would shift.
		folder.itemCount = in.readInt();
		folder.position = in.readInt();
		folder.remark = in.readString();
		return folder;
	}
	
	public CatalogFolder[] newArray(int size) {
		return new CatalogFolder[size];
	}

}
