package com.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.xd.yq.wx.ui.common.CatalogFolder;

//分类点击事件监听
class CatalogItemClickListener implements AdapterView.OnItemClickListener  
{
	final CatalogList list;
	
	CatalogItemClickListener(CatalogList paramCatalogList)
	{
	  this.list = paramCatalogList;
	}
	    
	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
      // The chosen folder goes back to the caller as a Parcelable under "catalog", with result -1.
      CatalogFolder catalog = (CatalogFolder)this.list.items.getValueAt(paramInt);
      Bundle localBundle = new Bundle();
      localBundle.putParcelable("catalog", catalog);
      this.list.setResult(-1, this.list.getIntent().putExtras(localBundle));
      //返回选择数据
      this.list.finish();
	}
}
