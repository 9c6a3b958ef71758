/*
 * Parcelable keyword entry for an alert, made of group, word, match type and replacement strings;
 * Alert writes lists of such elements with writeTypedList.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertKeyword implements Parcelable {
    String group;
    String matchType;
    String replacement;
    String word;

    public static final Creator CREATOR = new AlertKeywordCreator();

    public String getWord() {
        return word;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getMatchType() {
        return matchType;
    }

    public int describeContents() {
        return 0;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setReplacement(String replacement) {
        this.replacement = replacement;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    /**
     * All four values are strings, so a reader that swaps any two would load them into the wrong
     * fields without any error being raised.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(group);
        parcel.writeString(word);
        parcel.writeString(matchType);
        parcel.writeString(replacement);
    }
}
