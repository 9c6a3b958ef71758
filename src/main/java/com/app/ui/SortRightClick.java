/*
 * Selects sort mode 2 from the right tab: it marks that tab and its text as chosen, dims the other
 * two, sets startPage to 1, resets paging and begins a refresh. A tap on the active mode is
 * ignored.
 */
package com.app.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.xd.yq.wx.R;

class SortRightClick implements OnClickListener {
  ContentListController owner; 
	SortRightClick(ContentListController contentlist){
    owner = contentlist;
  }
	@Override
	public void onClick(View v) {

		if (owner.sortMode != 2) {
		  owner.matchLayout.setBackgroundResource(R.drawable.contentlist_sort_left);
		  owner.timeLayout.setBackgroundResource(R.drawable.contentlist_sort_center);
		  owner.hotLayout.setBackgroundResource(R.drawable.contentlist_sort_right_select);
		  owner.matchText.setTextColor(owner.context.getResources().getColor(R.color.contentlist_order_dselect));
      owner.timeText.setTextColor(owner.context.getResources().getColor(R.color.contentlist_order_dselect));
      owner.hotText.setTextColor(owner.context.getResources().getColor(R.color.white));
      // The three sort clicks use 5 for left, 1 for center and 2 for right.
      owner.sortMode = 2;
      owner.startPage = 1;
      owner.listView.getPage().reset();
      owner.listView.beginRefresh(true);
		}

	}

}
