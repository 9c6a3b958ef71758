/*
 * Opens ContentList for the tapped folder, passing several folder fields and the list's categoryId
 * as extras.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.xd.yq.wx.ui.common.CatalogFolder;

//分类点击事件监听
class CatalogFolderClickListener implements AdapterView.OnItemClickListener  
{
	final CatalogFolderList list;
	
	CatalogFolderClickListener(CatalogFolderList list)
	{
	  this.list = list;
	}
	    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	  // position indexes the ordered items map directly, so the adapter must show items in the
	  // map's order.
	  CatalogFolder folder = (CatalogFolder)this.list.items.getValueAt(position);
	  Intent intent = new Intent(this.list, ContentList.class);
	  Bundle bundle = new Bundle();
	  // Keys do not match the getter names: keyword comes from getCreateTime, title from getOwner
	  // and folder_type from getDescription.
	  bundle.putString("keyword", folder.getCreateTime());
	  bundle.putString("title", folder.getOwner());
	  bundle.putString("keyword_id", folder.getCode());
	  bundle.putString("folder_type", folder.getDescription());
	  bundle.putString("category_type", this.list.categoryId);
	  intent.putExtras(bundle);
	  this.list.startActivity(intent);
	}
}
