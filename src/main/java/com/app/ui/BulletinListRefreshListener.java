/*
 * Starts a new BulletinListLoadTask on every pull-to-refresh; a fresh task is needed because an
 * AsyncTask instance can execute only once.
 */
package com.app.ui;

import com.xd.yq.wx.ui.MyView.RefreshListener;
import com.xd.yq.wx.ui.MyView.RefreshableListView;

class BulletinListRefreshListener implements RefreshListener {
    final BulletinList list;

    BulletinListRefreshListener(BulletinList list) {
        this.list = list;
    }

    @Override
    public void onRefresh(RefreshableListView lv) {
        new BulletinListLoadTask(list).execute(false);
    }
}
