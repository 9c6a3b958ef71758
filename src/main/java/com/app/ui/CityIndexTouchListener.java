package com.app.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AbsoluteLayout.LayoutParams;

import com.xd.yq.wx.util.AppSettings;

class CityIndexTouchListener implements OnTouchListener
{
	final CityList list;
	
	CityIndexTouchListener(CityList paramContactList)
	{
	  this.list = paramContactList;
	}
	    
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Actions 0 and 2 are MotionEvent down and move, and 1 is up; any other action is consumed
		// without sending a message.
		if(paramMotionEvent.getAction()==0 || paramMotionEvent.getAction()==2) {
			paramMotionEvent.getX();
		    float f1 = paramMotionEvent.getY();
		    Bundle localBundle = new Bundle();
		    // Index bar height is the screen height less 125 pixels; the section under the finger
		    // is y divided by one section's share.
		    float f2 = AppSettings.maxHeight - 45 - 80;
		    LayoutParams localLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,  Gravity.CENTER,(int)f1 - 25);
		    this.list.groupImage.setLayoutParams(localLayoutParams);
		    // With 800 screen height and 27 sections, each band is 675/27 = 25, so y 260 gives
		    // index 10.
		    int i = (int)(f1 / (f2 / this.list.sectionIndex.size()));
		    // Clamps to the valid range, since touches can go past either end of the bar.
		    if (i >= this.list.sectionIndex.size()) {
		    	i = this.list.sectionIndex.size() - 1;
		    }
		    if (i <= 0) {
		    	i = 0;
		    }
		    // Before the provinces have loaded there is no letter yet; the handler reads null as "#".
		    localBundle.putString("info",this.list.letterList.isEmpty() ? null : (String)this.list.letterList.get(i));
		    Message localMessage = this.list.handler.obtainMessage();
		    // The first touch opens the popup with what 8; later moves only update it with what 9.
		    if (this.list.popup == null) {
		    	localMessage.what = 8;
		    }else{
		    	localMessage.what = 9;
		    }
		    localMessage.setData(localBundle);
		    this.list.handler.sendMessage(localMessage);
		}else if(paramMotionEvent.getAction()==1) {
		    Message localMessage = this.list.handler.obtainMessage();
		    localMessage.what = 10;
		    this.list.handler.sendMessage(localMessage);
         }
		// Always consumes the touch so the bar keeps getting move and up events.
		return true;
     }
}
