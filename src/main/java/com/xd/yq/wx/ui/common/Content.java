/*
 * Parcelable item holding twenty strings, five ints (rank, type, flag, similarCount, replyCount)
 * and a favored flag. ContentAdapter renders its source tag, publish time, body, highlight and
 * similar count. The favorites edit screen toggles favored through isFavored and setFavored and
 * counts the changes. writeToParcel writes twenty-five values in a fixed order that does not
 * follow the field declaration order.
 */
package com.xd.yq.wx.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

public class Content implements Parcelable {
    String body;
    String category;
    String date;
    /**
     * Toggled by the favorites edit checkboxes through FavorCheckChangeListener, which compares it
     * with the checkbox state to decide whether checkedCount changes.
     */
    boolean favored;
    String thumbnail;
    String subtitle;
    String url;
    String publishTime;
    String sortKey;
    String highlightTag;
    String keywords;
    /**
     * When non-empty, ContentAdapter places this text in red brackets ahead of the body.
     */
    String highlight;
    String tags;
    String domain;
    String sourceName;
    String sourceUrl;
    String sourceTag;
    String coverImage;
    String summary;
    String author;
    String iconUrl;
    int rank;
    int type;
    int flag;
    /**
     * ContentAdapter shows this only when it is above 0 and the adapter's showSimilar is on.
     */
    int similarCount;
    int replyCount;

    public static final Creator CREATOR = new ContentCreator();

    public String getSourceTag() {
        return sourceTag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setFavored(boolean favored) {
        this.favored = favored;
    }

    public String getDate() {
        return date;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getCategory() {
        return category;
    }

    public void setSimilarCount(int similarCount) {
        this.similarCount = similarCount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int describeContents() {
        return 0;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getSimilarCount() {
        return similarCount;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * ContentAdapter passes body through Html.fromHtml, so markup in it is rendered, while
     * FavorEditAdapter sets it as plain text.
     */
    public String getBody() {
        return body;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlightTag(String highlightTag) {
        this.highlightTag = highlightTag;
    }

    public String getUrl() {
        return url;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isFavored() {
        return this.favored;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Ints fall at the 7th, 8th, 18th, 20th and 24th of the 25 values (rank, type, replyCount,
     * flag, similarCount); a reader has to call readInt at exactly those places and readString
     * everywhere else.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(category);
        parcel.writeString(publishTime);
        parcel.writeString(body);
        parcel.writeString(iconUrl);
        parcel.writeString(subtitle);
        parcel.writeString(sourceName);
        parcel.writeInt(rank);
        parcel.writeInt(type);
        parcel.writeString(keywords);
        parcel.writeString(sourceTag);
        parcel.writeString(sourceUrl);
        parcel.writeString(summary);
        parcel.writeString(tags);
        parcel.writeString(highlightTag);
        parcel.writeString(coverImage);
        parcel.writeString(thumbnail);
        parcel.writeString(sortKey);
        parcel.writeInt(replyCount);
        parcel.writeString(domain);
        parcel.writeInt(flag);
        parcel.writeString(date);
        parcel.writeString(author);
        parcel.writeString(highlight);
        parcel.writeInt(similarCount);
        parcel.writeString(url);
    }

}
