/*
 * Applies MyMoveView's sliding steps on the main thread, for messages sent by the slide runnables.
 * Every message first marks the view busy. Codes 11, 12 and 10 clear the busy flag and call
 * finishMove, open or settle, each with false.
 */
package com.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.xd.yq.wx.util.LogUtil;

class MoveViewHandler extends Handler {
  final MyMoveView moveView;

  MoveViewHandler(MyMoveView moveView) {
    this.moveView = moveView;
  }

  // 1/2: step right/left, 11/12: stepping done, 0: fly by scrollStep, 10: settle
  @Override
  public void handleMessage(Message msg) {
    synchronized (moveView) {
      moveView.busy = true;
      // The step is one fifth of three quarters of the menu width: for menuWidth 400, openWidth is
      // 300 and the step is 60.
      int openWidth = (int) (moveView.menuWidth * 3f / 4);
      int step = openWidth / 5;
      int curxOfRightView = moveView.contentHolder.getRightView().getLeft();

      if (msg.what == 1)
        moveView.moveBy(curxOfRightView + step);
      if (msg.what == 11) {
        moveView.busy = false;
        moveView.finishMove(false);
      }

      if (msg.what == 2)
        moveView.moveBy(curxOfRightView + -1 * step);
      if (msg.what == 12) {
        moveView.busy = false;
        moveView.open(false);
        LogUtil.log("111111111111111111111");
      }

      if (msg.what == 0) {
        if (moveView.direction == 1)
          moveView.moveBy(-1 * moveView.scrollStep);
        else
          moveView.moveBy(moveView.scrollStep);
      }

      // The refresh flag is read from the message's data Bundle; with no data set, getBoolean
      // returns false.
      if (msg.what == 10) {
        moveView.busy = false;

        Bundle data = msg.getData();
        boolean refresh = data.getBoolean("refresh");
        moveView.settle(false, refresh);
      }
    }

  }
}
