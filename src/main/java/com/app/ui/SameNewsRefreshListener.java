/*
 * Creates and runs a fresh SameNewsLoadTask on each pull-to-refresh, because an AsyncTask can
 * execute only once.
 */
package com.app.ui;

import com.xd.yq.wx.ui.MyView.RefreshListener;
import com.xd.yq.wx.ui.MyView.RefreshableListView;

class SameNewsRefreshListener implements RefreshListener {
  final SameNewsList list;

  SameNewsRefreshListener(SameNewsList list) {
    this.list = list;
  }

  @Override
  public void onRefresh(RefreshableListView view) {

    SameNewsLoadTask task = new SameNewsLoadTask(list);
    task.execute(new Boolean[]{false});

  }

}
