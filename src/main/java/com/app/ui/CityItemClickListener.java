/*
 * When a city row with a non-empty icon value is tapped, stores that value as the saved user's
 * city code and as the API URL, then opens Login and closes the city list. Rows whose icon is
 * empty do nothing.
 */
package com.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.xd.yq.wx.ui.common.ListItem;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.ServerConfig;

//给listView列表项添加单击侦听器
class CityItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final CityList list;
	
	CityItemClickListener(CityList list)
	{
	   this.list = list;
	}
	    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
	  ListItem l = (ListItem)this.list.provinceItems.get(position);
	  if(!AppUtils.isEmpty(l.getIcon())){
	    ServerConfig.savedUser.setCityCode(l.getIcon());
	    ServerConfig.savedUser.setCityName(l.getTitle());
	    // The same icon string serves as both the city code and the base API URL.
	    ServerConfig.apiUrl = l.getIcon();
		Intent intent = new Intent(this.list,Login.class);
		this.list.startActivity(intent);
		this.list.finish();
		
      }


	}
}
