/*
 * Switches to sort mode 5 by selecting the left tab's background with white text and dimming the
 * center and right tabs. It then restarts paging and refreshes the list. Nothing happens if mode 5
 * is already active.
 */
package com.app.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.xd.yq.wx.R;

class SortLeftClick implements OnClickListener {
  ContentListController owner; 
  SortLeftClick(ContentListController contentlist) {
    owner = contentlist;
  }
	@Override
	public void onClick(View v) {
		if (owner.sortMode != 5) {
      owner.matchLayout.setBackgroundResource(R.drawable.contentlist_sort_left_select);
      owner.timeLayout.setBackgroundResource(R.drawable.contentlist_sort_center);
      owner.hotLayout.setBackgroundResource(R.drawable.contentlist_sort_right);
      owner.matchText.setTextColor(owner.context.getResources().getColor(R.color.white));
      owner.timeText.setTextColor(owner.context.getResources().getColor(R.color.contentlist_order_dselect));
      owner.hotText.setTextColor(owner.context.getResources().getColor(R.color.contentlist_order_dselect));
      // ContentItemClick reads sortMode when it builds its search URL, so the detail link follows
      // the chosen order.
      owner.sortMode = 5;
      owner.startPage = 1;
      owner.listView.getPage().reset();
      owner.listView.beginRefresh(true);
    }

	}

}
