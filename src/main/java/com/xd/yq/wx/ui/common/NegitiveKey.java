/*
 * Parcelable keyword rule with keyword, replacement and remark strings, a hit count, a match mode
 * and an enabled flag. Getters and setters cover keyword, replacement, hit count and enabled, and
 * writeToParcel flattens the values for NegitiveKeyCreator.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

public class NegitiveKey implements Parcelable {
    boolean enabled;

    String keyword;

    String remark;

    String replacement;

    int hitCount;

    int matchMode;

    /**
     * Static CREATOR that Android uses to rebuild instances; it has to read in writeToParcel's
     * order.
     */
    public static final Creator CREATOR = new NegitiveKeyCreator();

    public String getKeyword() {
        return keyword;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getReplacement() {
        return replacement;
    }

    public void setReplacement(String replacement) {
        this.replacement = replacement;
    }

    public int getHitCount() {
        return hitCount;
    }

    public int describeContents() {
        return 0;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Writes two strings, two ints, then remark as a string. A reader that swaps hitCount and
     * matchMode gets no error since both are ints, but the two values trade places.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(keyword);
        parcel.writeString(replacement);
        parcel.writeInt(hitCount);
        parcel.writeInt(matchMode);
        parcel.writeString(remark);
    }
}
