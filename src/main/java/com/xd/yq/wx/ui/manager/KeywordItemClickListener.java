/*
 * Opens ModifyKey for a tapped keyword row. The position indexes the owner's ordered items map,
 * and the CatalogFolder is passed as the "catalogfolder" extra, so the edit result returns to
 * KeywordManagerList under requestEditKey.
 */
package com.xd.yq.wx.ui.manager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.xd.yq.wx.ui.common.CatalogFolder;

class KeywordItemClickListener implements AdapterView.OnItemClickListener{
	final KeywordManagerList keywordList;
	KeywordItemClickListener(KeywordManagerList keywordList)
	{
		this.keywordList = keywordList;
	}
	@Override
	public void onItemClick(AdapterView parent, View convertView, int position,
			long rowId) {
		final CatalogFolder item = (CatalogFolder) keywordList.items.getValueAt(position);
		Intent intent = new Intent(keywordList,ModifyKey.class); 
		intent.putExtra("catalogfolder", item);
		keywordList.startActivityForResult(intent,KeywordManagerList.requestEditKey);
	}

}
