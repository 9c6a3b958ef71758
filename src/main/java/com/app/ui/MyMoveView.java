/*
 * Stacks two full-size children, the filter menu below and the news list above, and slides only
 * the list sideways. open and settle either jump at once or post a runnable to the handler, and
 * animated requests are ignored while busy is true. contentLeft keeps the list's left edge so that
 * layout passes preserve the slide, and the list starts loading as soon as the view is built.
 */
package com.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

/**
 * ContentList的内容：筛选菜单(FilterView)在下层，新闻列表(ContentListController)在上层，
 * 列表左移3/4屏宽露出菜单，右移回位时可刷新列表。
 */
public class MyMoveView extends ViewGroup {
	int menuWidth;
	int scrollStep;
	int direction;//1向左
	boolean busy;
	Handler handler = new MoveViewHandler(this);
	PaneHolder contentHolder;
	private ContentListController main_show_view;
	private FilterView filterView;
	private int nowState;//0菜单关闭，1打开
	private int contentLeft;

	public MyMoveView(Context context, Bundle extras) {
		super(context);
		main_show_view = new ContentListController(context, this, extras);
		filterView = new FilterView(context, "", this);
		// The filter view is added first, so the list, added second, draws over it.
		addView(filterView.getView());
		addView(main_show_view.getView());
		contentHolder = new PaneHolder(main_show_view.getView());
		main_show_view.getListView().beginRefresh(true);
	}

	public void setScreenSize(int width, int height) {
		menuWidth = width;
		// The icon area is the quarter of the width left over; for a width of 480 that is 480 -
		// 360 = 120.
		filterView.setIconWidth(width - (int) (width * 3f / 4));
	}

	public ContentListController getMain_show_view() {
		return main_show_view;
	}

	public int getNowState() {
		return nowState;
	}

	public void open(boolean animate) {
		if (!animate) {
			// Jumping open puts the list's left edge at minus three quarters of the width, e.g.
			// -360 for 480; menuWidth stays 0 until setScreenSize is called.
			moveBy(-(int) (menuWidth * 3f / 4));
			nowState = 1;
		} else if (!busy) {
			handler.post(new SlideAnimRunnable(this));
		}
	}

	public void settle(boolean animate, boolean refresh) {
		if (!animate) {
			moveBy(0);
			nowState = 0;
			if (refresh) {
				main_show_view.getListView().getPage().reset();
				main_show_view.getListView().beginRefresh(true);
			}
		} else if (!busy) {
			// scrollStep records the list's current left edge for the posted runnable.
			scrollStep = contentHolder.getRightView().getLeft();
			handler.post(new SlideRefreshRunnable(this, refresh));
		}
	}

	public void openMenu(boolean animate) {
		open(animate);
	}

	public void closeMenu(boolean animate, boolean refresh) {
		settle(animate, refresh);
	}

	void finishMove(boolean refresh) {
		settle(false, refresh);
	}

	/** 把列表层的左边移到x */
	void moveBy(int x) {
		View rightView = contentHolder.getRightView();
		// offsetLeftAndRight takes a delta, so the current left is subtracted: moving from -360 to
		// 0 shifts the view by 360.
		rightView.offsetLeftAndRight(x - rightView.getLeft());
		contentLeft = x;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		filterView.getView().layout(0, 0, r - l, b - t);
		contentHolder.getRightView().layout(contentLeft, 0, contentLeft + r - l, b - t);
	}

	static class PaneHolder {
		private final View rightView;

		PaneHolder(View rightView) {
			this.rightView = rightView;
		}

		View getRightView() {
			return rightView;
		}
	}
}
