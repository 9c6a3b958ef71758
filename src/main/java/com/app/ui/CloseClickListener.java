/*
 * Finishes the SameNewsList activity, whichever view was tapped.
 */
package com.app.ui;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener implements OnClickListener {
  final SameNewsList list;

  CloseClickListener(SameNewsList list) {
    this.list = list;
  }
  @Override
  public void onClick(View v) {
    list.finish();
  }

}
