/*
 * In state 0 the click calls open(true); every other state calls settle(true, false), with refresh
 * false.
 */
package com.app.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ToggleStateClick implements OnClickListener{
  
  ContentListController owner;
     ToggleStateClick(ContentListController contentlist) {
      owner = contentlist;
    }
  @Override
  public void onClick(View v) {
    if(owner.moveView.getNowState()==0)
      owner.moveView.open(true);
    else
      owner.moveView.settle(true, false);
  }

}
