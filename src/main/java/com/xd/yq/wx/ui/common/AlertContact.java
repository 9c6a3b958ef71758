/*
 * Parcelable contact for an alert, holding name, alias, department and mobile. AlertContactAdapter
 * displays its name and mobile, and Alert writes lists of these with writeTypedList.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertContact implements Parcelable {
    String name;
    String alias;
    String department;
    String mobile;

    /**
     * Static CREATOR that Android uses to rebuild instances; it has to read the four strings in
     * writeToParcel's order.
     */
    public static final Creator CREATOR = new AlertContactCreator();

    public String getMobile() {
        return mobile;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getName() {
        return name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAlias() {
        return alias;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int describeContents() {
        return 0;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * The order is alias, name, mobile, department, which differs from the field declaration
     * order; a reader has to follow this order, not the fields'.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(alias);
        parcel.writeString(name);
        parcel.writeString(mobile);
        parcel.writeString(department);
    }
}
