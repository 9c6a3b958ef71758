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
	
	CatalogFolderClickListener(CatalogFolderList paramCatalogFolderList)
	{
	  this.list = paramCatalogFolderList;
	}
	    
	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
	  // Position indexes into items by insertion order, so it must match the adapter's order.
	  CatalogFolder localCatalogFolder = (CatalogFolder)this.list.items.getValueAt(paramInt);
	  Intent localIntent = new Intent(this.list, ContentList.class);
	  Bundle localBundle = new Bundle();
	  // Bundle keys are filled from differently named getters: keyword from getCreateTime, title
	  // from getOwner, keyword_id from getCode, folder_type from getDescription. ContentList reads
	  // these keys.
	  localBundle.putString("keyword", localCatalogFolder.getCreateTime());
	  localBundle.putString("title", localCatalogFolder.getOwner());
	  localBundle.putString("keyword_id", localCatalogFolder.getCode());
	  localBundle.putString("folder_type", localCatalogFolder.getDescription());
	  localBundle.putString("category_type", this.list.categoryId);
	  localIntent.putExtras(localBundle);
	  this.list.startActivity(localIntent);
	}
}
