/*
 * Reposts itself every 10 ms and sends message 2 while cur exceeds one step. With menuWidth 400
 * the step is 60, so once the right view's left edge reaches -240 it sends 12 and stops.
 */
package com.app.ui;

import android.os.Message;

  class SlideAnimRunnable implements Runnable {
    final MyMoveView moveView;

    SlideAnimRunnable(MyMoveView moveView) {
      this.moveView = moveView;
    }

    @Override
    public void run() {
      int openWidth = (int) (moveView.menuWidth * 3f / 4);
      int step = openWidth / 5;
      int cur = (int) (moveView.menuWidth * 3f / 4 + moveView.contentHolder.getRightView().getLeft());
      Message msg = new Message();
      if (cur > step) {
        msg.what = 2;
        moveView.handler.sendMessage(msg);
        moveView.handler.postDelayed(this, 10);
      } else {
        msg.what = 12;
        moveView.handler.sendMessage(msg);
        moveView.handler.removeCallbacks(this);
      }
    }

  }
