/*
 * Switches the content list to sort mode 1. The center tab and its text are shown as selected and
 * the left and right tabs are dimmed. Paging then restarts and a refresh begins. Tapping while
 * mode 1 is already active does nothing.
 */
package com.app.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.xd.yq.wx.R;

class SortCenterClick implements OnClickListener {
  ContentListController owner; 
  SortCenterClick(ContentListController contentlist) {
    owner = contentlist;
  }
	@Override
	public void onClick(View v) {

		if (owner.sortMode != 1) {
      owner.matchLayout.setBackgroundResource(R.drawable.contentlist_sort_left);
      owner.timeLayout.setBackgroundResource(R.drawable.contentlist_sort_center_select);
      owner.hotLayout.setBackgroundResource(R.drawable.contentlist_sort_right);
      owner.matchText.setTextColor(owner.context.getResources().getColor(R.color.contentlist_order_dselect));
      owner.timeText.setTextColor(owner.context.getResources().getColor(R.color.white));
      owner.hotText.setTextColor(owner.context.getResources().getColor(R.color.contentlist_order_dselect));
      owner.sortMode = 1;
      // startPage and the list view's page state are both reset before beginRefresh, so the new
      // order loads from the beginning.
      owner.startPage = 1;
      owner.listView.getPage().reset();
      owner.listView.beginRefresh(true);
		}

	}

}
