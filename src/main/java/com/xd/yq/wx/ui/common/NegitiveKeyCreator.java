/*
 * Rebuilds a NegitiveKey from a Parcel, reading keyword and replacement strings, then hit count
 * and match mode as ints, then remark.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

class NegitiveKeyCreator implements Parcelable.Creator{
	public NegitiveKey createFromParcel(Parcel source) {
		NegitiveKey key = new NegitiveKey();
		key.keyword = source.readString();
		key.replacement = source.readString();
		key.hitCount = source.readInt();
		key.matchMode = source.readInt();
		key.remark = source.readString();
		return key;
	}
	
	public NegitiveKey[] newArray(int size) {
		return new NegitiveKey[size];
	}
}
