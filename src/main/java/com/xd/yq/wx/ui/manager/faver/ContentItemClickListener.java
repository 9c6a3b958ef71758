/*
 * Opens a detail screen for a tapped favorite. It looks up the item at the tapped position in the
 * shared content map and passes its fields as extras.
 */
package com.xd.yq.wx.ui.manager.faver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.ui.LuntanNewsInfoDetail;
import com.xd.yq.wx.ui.common.Content;

class ContentItemClickListener implements AdapterView.OnItemClickListener {

	final FavorContentList contentList;
	ContentItemClickListener(FavorContentList contentList){
		this.contentList = contentList;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The tapped position is used directly as an index into the shared map's values.
		Content content = FavorContentList.sharedContents.getValueAt(position) ;
		
		Intent i = new Intent(contentList,LuntanNewsInfoDetail.class);
		Bundle b = new Bundle();
		// The body is stored under "title" and the author under "id".
		b.putString("title", content.getBody());
		b.putString("id", content.getAuthor());
		i.putExtras(b);
		contentList.startActivity(i);
	}

}
