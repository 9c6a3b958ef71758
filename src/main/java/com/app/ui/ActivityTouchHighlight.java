/*
 * Highlights a view while it is pressed, looking up colors through the activity's resources:
 * button_click on ACTION_DOWN, and the transparent color value on ACTION_UP.
 */
package com.app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.xd.yq.wx.R;

class ActivityTouchHighlight implements OnTouchListener{
  final BaseActivity activity;

  ActivityTouchHighlight(BaseActivity activity) {
    this.activity = activity;
  }
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if(event.getAction()==MotionEvent.ACTION_DOWN){
      v.setBackgroundColor(activity.getResources().getColor(R.color.button_click));
    }else if(event.getAction()==MotionEvent.ACTION_UP){
      v.setBackgroundResource(activity.getResources().getColor(R.color.transparent));
    }
    // Returning false leaves the event unconsumed, so the view still runs its own click handling.
    return false;
  }
}
