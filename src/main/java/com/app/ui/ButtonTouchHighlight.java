/*
 * Applies the same press highlight through a supplied Context. ACTION_DOWN paints the view with
 * button_click and ACTION_UP writes back the transparent color value. Other actions, such as
 * moves, leave the background as it is.
 */
package com.app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.xd.yq.wx.R;

class ButtonTouchHighlight implements OnTouchListener{
  private  final Context context;
  ContentListController owner;

  ButtonTouchHighlight(ContentListController contentlist,Context context) {
    owner = contentlist;
    this.context = context;
  }
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if(event.getAction()==MotionEvent.ACTION_DOWN){
      v.setBackgroundColor(context.getResources().getColor(R.color.button_click));
    }else if(event.getAction()==MotionEvent.ACTION_UP){
      v.setBackgroundResource(context.getResources().getColor(R.color.transparent));
    }
    // Returning false lets the view's own touch and click handling run after the color change.
    return false;
  }
}
