/*
 * Rebuilds a Public_Visial from a Parcel by reading twenty-three values in the same order that
 * Public_Visial.writeToParcel writes them. All of them are strings except level and count, which
 * are ints in the third and ninth places.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

class PublicVisialCreator implements Parcelable.Creator{
	public Public_Visial createFromParcel(Parcel source) {
		Public_Visial visial = new Public_Visial();
		visial.title = source.readString();
		visial.code = source.readString();
		// level is written with writeInt, so it must be read with readInt at this exact point, or
		// each later read would pick up the wrong value.
		visial.level = source.readInt();
		visial.time = source.readString();
		visial.footer = source.readString();
		visial.author = source.readString();
		visial.type = source.readString();
		visial.status = source.readString();
		visial.count = source.readInt();
		visial.location = source.readString();
		visial.cover = source.readString();
		visial.extra = source.readString();
		visial.imageUrl = source.readString();
		visial.linkUrl = source.readString();
		visial.date = source.readString();
		visial.source = source.readString();
		visial.category = source.readString();
		visial.subtitle = source.readString();
		visial.description = source.readString();
		visial.content = source.readString();
		visial.summary = source.readString();
		visial.remark = source.readString();
		visial.tag = source.readString();
		return visial;
	}
	
	public Public_Visial[] newArray(int size) {
		return new Public_Visial[size];
	}
}
