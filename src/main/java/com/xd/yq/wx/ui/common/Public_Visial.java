/*
 * Holds one display entry made of about twenty text fields plus two ints, and can be passed
 * between Android components as a Parcelable. writeToParcel writes every field in a fixed order,
 * and PublicVisialCreator, reached through CREATOR, reads them back in that same order. Most
 * fields have only a setter, so outside this package they can be filled but not read back. Among
 * them are cover, count, author, summary, tag, date, source and category.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

public class Public_Visial implements Parcelable{
	String title;//标题
	String code;//代码
	String imageUrl;//图片地址
	String linkUrl;//链接地址
	String footer;
	String category;//种类
	String summary;
	String author; //作者
	String tag;
	/**
	 * level and count are the only int fields; they are written with writeInt and read with
	 * readInt.
	 */
	int level;//等级
	String time;//日期
	String subtitle;// 副标题
	String source; // 来源
	String description;//描述
	String date;
	String remark;//备注
	String type;
	String status;
	int count;
	String extra;
	String location;
	String content; //内容
	/**
	 * Android looks up this static field by the name CREATOR when it unparcels the object.
	 */
	public static final Parcelable.Creator CREATOR =
		new PublicVisialCreator();
	
	public String getTitle() {
		return title;
	}
	public void setCount(int count) {
		this.count = count;
	}
	/**
	 * cover has no getter; only code in this package reads it directly.
	 */
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getContent() {
		return content;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	/**
	 * Returns 0 because the parcel carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}
	public String getDescription() {
		return description;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getTime() {
		return time;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getType() {
		return type;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getStatus() {
		return status;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public int getLevel() {
		return level;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * cover is declared among the methods, but it is still parcelled as the eleventh value.
	 */
	String cover;
	public void setCode(String code) {
		this.code = code;
	}
	public void setFooter(String footer) {
		this.footer = footer;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	/**
	 * Any change to this order, or to whether a field is written as a string or an int, must be
	 * made in PublicVisialCreator as well, or every later value is read wrong.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(title);
		parcel.writeString(code);
		parcel.writeInt(level);
		parcel.writeString(time);
		parcel.writeString(footer);
		parcel.writeString(author);
		parcel.writeString(type);
		parcel.writeString(status);
		parcel.writeInt(count);
		parcel.writeString(location);
		parcel.writeString(cover);
		parcel.writeString(extra);
		parcel.writeString(imageUrl);
		parcel.writeString(linkUrl);
		parcel.writeString(date);
		parcel.writeString(source);
		parcel.writeString(category);
		parcel.writeString(subtitle);
		parcel.writeString(description);
		parcel.writeString(content);
		parcel.writeString(summary);
		parcel.writeString(remark);
		parcel.writeString(tag);

	}

}
