/*
 * Starts a fresh KeywordLoadTask on every pull-to-refresh, since each AsyncTask instance can run
 * only once.
 */
package com.app.ui;

import com.xd.yq.wx.ui.MyView.RefreshListener;
import com.xd.yq.wx.ui.MyView.RefreshableListView;

class KeywordRefreshListener implements RefreshListener {
  final NegitiveList list;

  KeywordRefreshListener(NegitiveList list) {
    this.list = list;
  }

  @Override
  public void onRefresh(RefreshableListView view) {
    KeywordLoadTask task = new KeywordLoadTask(list);
    task.execute(new Boolean[]{false});
  }

}
