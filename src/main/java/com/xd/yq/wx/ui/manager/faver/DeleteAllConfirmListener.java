/*
 * On confirmation, joins the category key of every shared favorite into a comma-separated list and
 * passes it to DeleteFavorTask.
 */
package com.xd.yq.wx.ui.manager.faver;

import android.content.DialogInterface;

import com.xd.yq.wx.ui.common.Content;

class DeleteAllConfirmListener implements DialogInterface.OnClickListener {

	final FavorListEdit listEdit;
	
	DeleteAllConfirmListener(FavorListEdit listEdit){
		this.listEdit = listEdit;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		StringBuffer sb = new StringBuffer();
		for(int i=0; i< FavorContentList.sharedContents.size(); i++){
			Content content = FavorContentList.sharedContents.getValueAt(i) ;
			sb.append(content.getCategory());
			sb.append(',');
		}
		// Drops the trailing comma, so keys a and b give "a,b," and then "a,b". With no favorites
		// nothing was appended and this step is skipped.
		if(sb.length() > 0){
			sb.deleteCharAt(sb.length()-1);
		}
		new DeleteFavorTask(listEdit).execute(new String[]{sb.toString()});
	}

}
