/*
 * Finishes the controller's screen; owner.context must be an Activity, or the cast throws
 * ClassCastException.
 */
package com.app.ui;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class FinishActivityClick implements OnClickListener {
  ContentListController owner; 
  FinishActivityClick(ContentListController contentlist) {
    owner = contentlist;
  }
  @Override
  public void onClick(View v) {
    ((Activity)owner.context).finish();
  }

}
