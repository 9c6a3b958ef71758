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
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // The index of the last visible row. Because the footer adds a row beyond the adapter
        // count, that index can equal adapter.getCount().
        listView.lastItemIndex = -1 + (i + j);
        listView.firstVisible = i;
        listView.lastVisible = i + j;
        if(listView.lastVisible >= k)
            listView.lastVisible = -1 + k;
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // Triggers only when the list stops scrolling with the footer row visible. A running
        // refresh just shows the footer.
        if(listView.lastItemIndex == adapter.getCount() && i == 0)
            if(listView.refreshing)
                listView.showFooter();
            else
                listView.loadMore();
    }
}
