/*
 * Plain holder of four strings for one article entry. Because the fields are package-private,
 * title and subtitle can still be filled by code in this package.
 */
package com.xd.yq.wx.ui.common;

/**
 * Title and subtitle have getters but no setters.
 */
public class ArticleCard {
	String title;
	String subtitle;
	String url;
	String note;

	public String getTitle() {
		return title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

	public String getUrl() {
		return url;
	}
}
