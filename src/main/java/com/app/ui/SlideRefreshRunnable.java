/*
 * Drives the settle slide. Every 10 ms, while the right view's left edge is more than one step
 * away from zero, it adds step to moveView.scrollStep and sends message 0. Once within one step,
 * it sends 10 and stops rescheduling.
 */
package com.app.ui;

import android.os.Bundle;
import android.os.Message;

class SlideRefreshRunnable implements Runnable {
  final private MyMoveView moveView;
  final private boolean refresh;

  SlideRefreshRunnable(MyMoveView moveView, boolean refresh) {
    this.moveView = moveView;
    this.refresh = refresh;
  }

  @Override
  public void run() {
    int openWidth = (int) (moveView.menuWidth * 3f / 4);
    int step = openWidth / 5;
    int cur = 0 + Math.abs(moveView.contentHolder.getRightView().getLeft());
    Message msg = new Message();
    if (cur > step) {
      msg.what = 0;
      // Each round adds another step (60 for menuWidth 400), so every message moves the view
      // further than the last.
      moveView.scrollStep = step + moveView.scrollStep;
      moveView.handler.sendMessage(msg);
      moveView.handler.postDelayed(this, 10);
    } else {
      msg.what = 10;
      moveView.handler.sendMessage(msg);
      moveView.handler.removeCallbacks(this);

      Bundle data = new Bundle();
      data.putBoolean("refresh", refresh);
      msg.setData(data);

    }
  }

}
