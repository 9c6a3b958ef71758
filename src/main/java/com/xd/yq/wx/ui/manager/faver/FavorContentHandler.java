/*
 * Applies favourites list updates on the UI thread. Message 0 redraws the rows, removes the footer
 * on the last known page, and switches between the empty note and the edit button. Message 12
 * closes the loading dialog and toasts the "info" text from the message data.
 */
package com.xd.yq.wx.ui.manager.faver;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.xd.yq.wx.util.AppUtils;

class FavorContentHandler extends Handler{
	final FavorContentList activity;
	FavorContentHandler(FavorContentList fav)
	{
		activity =fav;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 0:
				activity.adapter.notifyDataSetChanged();
				if(activity.refreshList.getPage().getCurrentPage()>=activity.refreshList.getPage().getTotalPage()&&FavorContentList.lastMaxPage>=0){
					activity.refreshList.removeFooter();
				}
				
				if(FavorContentList.sharedContents.size()==0){
					activity.noteView.setVisibility(View.VISIBLE);
					activity.rightButton.setVisibility(View.GONE);
				}else{
					// The edit button reappears only when the note was visible, that is, when the
					// list goes from empty to non-empty.
					if(activity.noteView.getVisibility()==View.VISIBLE){
						activity.noteView.setVisibility(View.GONE);
						activity.rightButton.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 12:
				activity.loadingDialog.dismiss();
				String info = msg.getData().getString("info");
				AppUtils.showToast(activity, info);
			break;
			default:break;
		}
		super.handleMessage(msg);
	}
}
