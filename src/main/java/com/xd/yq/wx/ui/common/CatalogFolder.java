/*
 * Parcelable folder record made of fourteen strings, an item count, a position and a remark, with
 * getters and setters for many of the fields. CatalogFolderGridAdapter reads its owner to label
 * grid cells. writeToParcel flattens all seventeen fields in declaration order for
 * CatalogFolderCreator to rebuild.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

public class CatalogFolder implements Parcelable {
    String code;
    String nickname;
    String host;
    String name;
    String description;
    String owner;
    String createTime;
    String coverUrl;
    String summary;
    String modifyTime;
    String shareUrl;
    String tagLine;
    String subtitle;
    String thumbnail;
    int itemCount;
    /**
     * Neither position nor remark has an accessor here, so they are written as 0 and null unless
     * code in this package sets them.
     */
    int position;
    String remark;

    /**
     * Android reads this static field to recreate folders passed in a Parcel or Bundle.
     */
    public static final Creator CREATOR = new CatalogFolderCreator();

    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getCode() {
        return code;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * The value CatalogFolderGridAdapter shows as each cell's name.
     */
    public String getOwner() {
        return owner;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    /**
     * Fourteen strings come first, then itemCount and position as ints, then remark. A readString
     * at a spot where an int was written throws off every value after it.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(nickname);
        parcel.writeString(host);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(owner);
        parcel.writeString(createTime);
        parcel.writeString(coverUrl);
        parcel.writeString(summary);
        parcel.writeString(modifyTime);
        parcel.writeString(shareUrl);
        parcel.writeString(tagLine);
        parcel.writeString(subtitle);
        parcel.writeString(thumbnail);
        parcel.writeInt(itemCount);
        parcel.writeInt(position);
        parcel.writeString(remark);
    }
}
