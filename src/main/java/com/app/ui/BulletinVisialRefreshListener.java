/*
 * Each pull-to-refresh of Bulletin_Visial starts a new BulletinLoadTask with a single false
 * argument, using a fresh task because an AsyncTask runs only once.
 */
package com.app.ui;

import com.xd.yq.wx.ui.MyView.RefreshListener;
import com.xd.yq.wx.ui.MyView.RefreshableListView;

class BulletinVisialRefreshListener implements RefreshListener {
    final Bulletin_Visial bulletinVisial;

    BulletinVisialRefreshListener(Bulletin_Visial bulletinVisial) {
        this.bulletinVisial = bulletinVisial;
    }

    @Override
    public void onRefresh(RefreshableListView lv) {
        new BulletinLoadTask(bulletinVisial).execute(new Boolean[]{false});
    }
}
