/*
 * Returns the tapped catalog to the caller as the Parcelable extra "catalog" with RESULT_OK, then
 * closes the picker.
 */
package com.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.xd.yq.wx.ui.common.CatalogFolder;

//分类点击事件监听
class CatalogItemClickListener implements AdapterView.OnItemClickListener  
{
	final CatalogList list;
	
	CatalogItemClickListener(CatalogList list)
	{
	  this.list = list;
	}
	    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
      CatalogFolder catalog = (CatalogFolder)this.list.items.getValueAt(position);
      Bundle bundle = new Bundle();
      bundle.putParcelable("catalog", catalog);
      // The launching intent is reused as the result data, so its original extras travel back
      // along with the catalog.
      this.list.setResult(Activity.RESULT_OK, this.list.getIntent().putExtras(bundle));
      //返回选择数据
      this.list.finish();
	}
}
