package com.xd.yq.wx.ui.common;

/**
 * The current page starts at 1, and reset returns it to 1, not 0. Nothing bounds it by pageSize, and decrement
 * can take it below zero.
 */
public class Counter {

	private int totalPage = 0;
	private int currentPage = 1;
	private byte pageSize = 16;

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void increment() {
		currentPage++;
	}

	public void decrement() {
		currentPage--;
	}

	public void reset() {
		currentPage = 1;
	}

	/** 当前页 */
	public int getCurrentPage() {
		return currentPage;
	}

	/** 总页数，由 setTotalPage(maxpage) 记录 */
	public int getTotalPage() {
		return totalPage;
	}

	public byte getPageSize() {
		return pageSize;
	}

	/** 加载失败时退回上一页 */
	public void markNoMore() {
		currentPage--;
	}
}
