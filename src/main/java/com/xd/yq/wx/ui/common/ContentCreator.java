/*
 * Rebuilds a Content from a Parcel by reading twenty-five values in a fixed order. Parcel stores
 * no field names or tags, so each read must match the type and position of the written value.
 * rank, type, replyCount, flag and similarCount are read as ints, and all the other values as
 * strings.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

class ContentCreator implements Parcelable.Creator{
	public Content createFromParcel(Parcel source) {
		Content content = new Content();
		content.category = source.readString();
		content.publishTime = source.readString();
		content.body = source.readString();
		content.iconUrl = source.readString();
		content.subtitle = source.readString();
		content.sourceName = source.readString();
		// The first two int reads come after six strings; reading a string here would throw off
		// every value after it.
		content.rank = source.readInt();
		content.type = source.readInt();
		content.keywords = source.readString();
		content.sourceTag = source.readString();
		content.sourceUrl = source.readString();
		content.summary = source.readString();
		content.tags = source.readString();
		content.highlightTag = source.readString();
		content.coverImage = source.readString();
		content.thumbnail = source.readString();
		content.sortKey = source.readString();
		content.replyCount = source.readInt();
		content.domain = source.readString();
		content.flag = source.readInt();
		content.date = source.readString();
		content.author = source.readString();
		content.highlight = source.readString();
		content.similarCount = source.readInt();
		content.url = source.readString();
		return content;
	}
	
	public Content[] newArray(int size) {
		return new Content[size];
	}
}
