/*
 * Callback that starts a load when RefreshableListView begins a refresh.
 */
package com.xd.yq.wx.ui.MyView;

public interface RefreshListener
{
    void onRefresh(RefreshableListView refreshablelistview);
}
