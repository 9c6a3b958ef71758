/*
 * Selectable list entry that holds id, title, link, label, icon and hint strings with a selected
 * flag. id and hint have setters but no getters, and selected stays false until setSelected is
 * called.
 */
package com.xd.yq.wx.ui.common;

public class ListItem {

	private String id;
	private String title;
	private String url;
	private String label;
	private String icon;
	private String hint;
	private boolean selected;

	public String getTitle() {
		return title;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLabel() {
		return label;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
