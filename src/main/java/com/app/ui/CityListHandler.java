/*
 * Drives the CityList UI from messages sent by its load task, search box and index bar. what 3
 * redraws the list, and what 4 refilters provinceItems from sectionCities using the search text.
 * what 8 opens a popup showing the touched letter, what 9 changes that letter, and what 10 closes
 * the popup and hides the group image. After any message, a non-null, non-negative groupIndex
 * scrolls the list to that section. The popup, hintView and groupIndex live on CityList, so a what
 * 8 must create hintView before a what 9 can use it.
 */
package com.app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.common.ListItem;

class CityListHandler extends Handler
{
	final CityList list;
	
	CityListHandler(CityList list)
	{
	  this.list = list;
	}
	    
	@Override
	public void handleMessage(Message msg)
	{
	  switch (msg.what)
	  {
	  case 3:
	      this.list.provinceAdapter.notifyDataSetChanged();
	      break;
	    case 4:
	      String search = this.list.searchEdit.getText().toString();
	      // Matching is a case-insensitive substring test on each item's label.
	      if (search.length() > 0){
		      this.list.provinceItems.clear();
		      for (int j = 0; j < this.list.sectionCities.size(); j++)
		      {
		    	ListItem item = (ListItem)this.list.sectionCities.get(j);
		        // Selected items are left out of search results, while an empty search restores
		        // every item, selected ones included.
		        if ((!item.isSelected()) && (item.getLabel().toLowerCase().indexOf(search.toLowerCase()) >= 0)) {
		              this.list.provinceItems.add(item);
		              }
		      }
		      this.list.provinceAdapter.notifyDataSetChanged();
	      }else{
		      this.list.provinceItems.clear();
		      for (int j = 0; j < this.list.sectionCities.size(); j++)
		      {
		    	ListItem item = (ListItem)this.list.sectionCities.get(j);
		        this.list.provinceItems.add(item);
		      }
		      this.list.provinceAdapter.notifyDataSetChanged();
    	  }
	      break;
	    case 8:
	      if (this.list.popup != null)
	      {
	        // A popup left open from an earlier touch is closed first, so only one is shown at a
	        // time.
	        this.list.popup.dismiss();
	        try
	        {
	          Thread.sleep(10L);
	        }       
	        catch (InterruptedException e)
	        {
	          e.printStackTrace();
	        }
	        this.list.popup = null;
	      }
	      this.list.groupImage.setVisibility(View.VISIBLE);
	      LayoutInflater inflater = (LayoutInflater)this.list.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      View popupView = inflater.inflate(R.layout.contactletter, null);
	      FrameLayout frame = (FrameLayout)popupView.findViewById(R.id.contactletterframe);
	      this.list.hintView = new TextView(this.list);
	      String info = msg.getData().getString("info");
	      // A null letter arrives before the provinces have loaded; "#" is the fallback section
	      // key.
	      if (info == null) {
	    	  info = "#";
	      }
	      this.list.hintView.setText(info);
	      // A letter with no section entry leaves groupIndex null, and the scroll at the end is
	      // skipped.
	      this.list.groupIndex = ((Integer)this.list.sectionIndex.get(info));
	      if (this.list.groupIndex != null) {
	    	  this.list.provinceList.setSelection(this.list.groupIndex);
	      }
	      this.list.hintView.setTextColor(Color.WHITE);
	      this.list.hintView.setWidth(100);
	      this.list.hintView.setHeight(100);
	      this.list.hintView.setTextSize(30.0F);
	      this.list.hintView.setGravity(Gravity.CENTER);
	      frame.addView(this.list.hintView);
	      popupView.setBackgroundResource(R.drawable.contact_push);
	      this.list.popup = new PopupWindow(popupView);
	      this.list.popup.showAtLocation(this.list.groupView, Gravity.CENTER, 0, 0);
	      this.list.popup.setFocusable(true);
	      this.list.popup.setOutsideTouchable(true);
	      // Sized 100 by 100 to match the hint text view.
	      this.list.popup.update(0, 0, 100, 100);
	      // Tints the index bar while it is touched; what 10 sets its alpha back to 0.
	      this.list.letterLayout.setBackgroundColor(Color.argb(50, 50, 50, 50));
	      break;
	    case 9:
	      String letter = msg.getData().getString("info");
	      if (letter == null) {
	    	  letter = "#";
	      }
	      // Updates only the text and the target section; the popup created by what 8 stays in
	      // place.
	      this.list.groupIndex = ((Integer)this.list.sectionIndex.get(letter));
	      this.list.hintView.setText(letter);
	      break;
	    case 10:
	      if (this.list.popup != null) {
	    	  this.list.popup.dismiss();
	      }
	      this.list.popup = null;
	      this.list.groupImage.setVisibility(View.INVISIBLE);
	      this.list.letterLayout.setBackgroundColor(Color.argb(0, 50, 50, 50));
	  }
	  // Runs after every message, including 3 and 4, so the section last chosen on the index bar
	  // is re-selected after redraws and filtering.
	  if ((this.list.groupIndex != null) && (this.list.groupIndex > -1)) {
		  this.list.provinceList.setSelection(this.list.groupIndex);
	  }
	  super.handleMessage(msg);
	}
}
