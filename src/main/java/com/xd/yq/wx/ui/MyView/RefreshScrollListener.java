/*
 * Records the visible range of a RefreshableListView's inner list into that view's package fields.
 * When scrolling stops at the end of the list, it asks for more data.
 */
package com.xd.yq.wx.ui.MyView;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

class RefreshScrollListener implements android.widget.AbsListView.OnScrollListener
{

    private final BaseAdapter adapter;
    final RefreshableListView listView;
    RefreshScrollListener(RefreshableListView refreshablelistview, BaseAdapter baseadapter)
    {
        listView = refreshablelistview;
        adapter = baseadapter;
    }

    @Override
    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        listView.lastItemIndex = firstVisibleItem + visibleItemCount - 1;
        listView.firstVisible = firstVisibleItem;
        listView.lastVisible = firstVisibleItem + visibleItemCount;
        if(listView.lastVisible >= totalItemCount)
            listView.lastVisible = totalItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
        // Index adapter.getCount() is the row after the last adapter row, the footer: with 20 rows
        // and a footer, rows 15 to 20 visible give lastItemIndex 20. During a refresh only the
        // footer is shown.
        if(listView.lastItemIndex == adapter.getCount() && scrollState == SCROLL_STATE_IDLE)
            if(listView.refreshing)
                listView.showFooter();
            else
                listView.loadMore();
    }
}
