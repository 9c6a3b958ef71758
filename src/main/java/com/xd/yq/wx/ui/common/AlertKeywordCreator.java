/*
 * Rebuilds an AlertKeyword from a Parcel as four strings: group, word, match type and replacement,
 * in that order.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

class AlertKeywordCreator implements Parcelable.Creator{
	public AlertKeyword createFromParcel(Parcel source) {
		AlertKeyword keyword = new AlertKeyword();
		keyword.group = source.readString();
		keyword.word = source.readString();
		keyword.matchType = source.readString();
		keyword.replacement = source.readString();
		return keyword;
	}
	
	public AlertKeyword[] newArray(int size) {
		return new AlertKeyword[size];
	}
}
