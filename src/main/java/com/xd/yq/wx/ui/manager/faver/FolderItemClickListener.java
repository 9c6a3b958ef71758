/*
 * Opens FavorContentList for the tapped folder, passing the folder's owner as "title" and its code
 * as "folder_id".
 */
package com.xd.yq.wx.ui.manager.faver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.xd.yq.wx.ui.common.CatalogFolder;

class FolderItemClickListener implements AdapterView.OnItemClickListener {

	final FavorFolderList folderList;
	FolderItemClickListener(FavorFolderList folderList){
		this.folderList = folderList;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The tapped position is used directly as an index into the folders map's values.
		CatalogFolder folder = folderList.folders.getValueAt(position) ;
		
		Intent i = new Intent(folderList, FavorContentList.class);
		Bundle b = new Bundle();
		b.putString("title", folder.getOwner());
		b.putString("folder_id", folder.getCode());
		i.putExtras(b);
		folderList.startActivity(i);
	}

}
