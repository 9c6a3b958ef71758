/*
 * Parcelable record of one alert. It holds text fields; level, priority, status, flag and total as
 * ints; and lists of contacts and keywords, all reached through plain getters and setters. CREATOR
 * comes from AlertCreator, and writeToParcel flattens the record in a fixed order so it can be
 * passed between Android components.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Alert implements Parcelable {
    /**
     * Rows in AlertContactAdapter cast these to AlertContact, and writeTypedList needs Parcelable
     * elements; starting empty means an unset list is written as zero items.
     */
    ArrayList contacts = new ArrayList();
    /**
     * Expected to hold Parcelable elements such as AlertKeyword for writeTypedList.
     */
    ArrayList keywords = new ArrayList();

    String category;
    String description;
    String sender;
    String remark;
    String sendTime;
    String tag;
    String title;
    String area;
    String source;
    int level;
    int priority;
    int status;
    int flag;
    int total;

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator CREATOR = new AlertCreator();

    /**
     * Zero means the flattened contents carry no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public ArrayList getKeywords() {
        return keywords;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKeywords(ArrayList keywords) {
        this.keywords = keywords;
    }

    public String getDescription() {
        return description;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContacts(ArrayList contacts) {
        this.contacts = contacts;
    }

    public String getSender() {
        return sender;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public ArrayList getContacts() {
        return contacts;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getStatus() {
        return status;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCategory() {
        return category;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getLevel() {
        return level;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSource() {
        return source;
    }

    public int getTotal() {
        return total;
    }

    public String getTag() {
        return tag;
    }

    public int getPriority() {
        return priority;
    }

    public String getRemark() {
        return remark;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * A Parcel records no field names, so a reader must consume values in exactly this sequence:
     * five strings, the contacts list, the keywords list, two ints, two strings, an int, two
     * strings and a final int. Reordering or inserting a write without changing the reader shifts
     * every later field.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(description);
        parcel.writeString(sendTime);
        parcel.writeString(title);
        parcel.writeString(sender);
        parcel.writeString(remark);
        // writeTypedList writes the list size and then each element's own writeToParcel output.
        parcel.writeTypedList(contacts);
        parcel.writeTypedList(keywords);
        parcel.writeInt(priority);
        parcel.writeInt(level);
        parcel.writeString(tag);
        parcel.writeString(source);
        parcel.writeInt(total);
        parcel.writeString(category);
        parcel.writeString(area);
        parcel.writeInt(status);
    }
}
