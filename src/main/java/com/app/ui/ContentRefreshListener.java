/*
 * Each refresh builds a new ContentLoadTask, because an AsyncTask instance can execute only once,
 * and runs it with a single false flag.
 */
package com.app.ui;

import com.xd.yq.wx.ui.MyView.RefreshListener;
import com.xd.yq.wx.ui.MyView.RefreshableListView;

class ContentRefreshListener implements RefreshListener {
  ContentListController owner;
  ContentRefreshListener(ContentListController contentListController) {
    owner = contentListController;
  }
  @Override
  public void onRefresh(RefreshableListView view) {

    ContentLoadTask task = new ContentLoadTask(owner);
    task.execute(new Boolean[]{false});
  }

}
