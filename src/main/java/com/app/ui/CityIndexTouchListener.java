/*
 * Turns touches on the letter index bar into handler messages for CityList. Down and move events
 * pick a section from the touch height. They send what 8 to open the letter popup, or what 9 to
 * update it when one is already open. Lifting the finger sends what 10 to close it.
 */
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
	
	CityIndexTouchListener(CityList list)
	{
	  this.list = list;
	}
	    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_MOVE) {
			event.getX();
		    float y = event.getY();
		    Bundle data = new Bundle();
		    // The bar height is the screen height minus 125 px. For example, 925 px over 25
		    // sections gives 37 px per section, so y=100 maps to index 2.
		    float barHeight = AppSettings.maxHeight - 45 - 80;
		    // The group image's vertical position follows the finger, offset 25 px above the touch
		    // point.
		    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,  Gravity.CENTER,(int)y - 25);
		    this.list.groupImage.setLayoutParams(params);
		    int i = (int)(y / (barHeight / this.list.sectionIndex.size()));
		    // Clamps the index, so touches above or below the bar pick the first or last section.
		    if (i >= this.list.sectionIndex.size()) {
		    	i = this.list.sectionIndex.size() - 1;
		    }
		    if (i <= 0) {
		    	i = 0;
		    }
		    // Before the provinces have loaded there is no letter yet; the handler reads null as "#".
		    data.putString("info",this.list.letterList.isEmpty() ? null : (String)this.list.letterList.get(i));
		    Message msg = this.list.handler.obtainMessage();
		    if (this.list.popup == null) {
		    	msg.what = 8;
		    }else{
		    	msg.what = 9;
		    }
		    msg.setData(data);
		    this.list.handler.sendMessage(msg);
		}else if(event.getAction()==MotionEvent.ACTION_UP) {
		    Message msg = this.list.handler.obtainMessage();
		    msg.what = 10;
		    this.list.handler.sendMessage(msg);
         }
		// Always consumes the event, so the bar keeps receiving moves until the finger is lifted.
		return true;
     }
}
