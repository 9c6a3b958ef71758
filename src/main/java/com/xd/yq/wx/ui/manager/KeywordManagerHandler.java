/*
 * Applies keyword list updates on the UI thread. Message 0 redraws the rows, drops the footer on
 * the last page and shows the empty note when no items remain. Message 12 dismisses the loading
 * dialog and toasts the "info" string from the message data.
 */
package com.xd.yq.wx.ui.manager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.xd.yq.wx.util.AppUtils;

class KeywordManagerHandler extends Handler{
	final KeywordManagerList keywordList;
	KeywordManagerHandler(KeywordManagerList mList)
	{
		this.keywordList =mList;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 0:
				keywordList.adapter.notifyDataSetChanged();
				// The footer is removed only once the current page reaches the total and a page
				// count has been learned, meaning maxPage is not negative.
				if(keywordList.listView.getPage().getCurrentPage()>=keywordList.listView.getPage().getTotalPage()&&KeywordManagerList.maxPage>=0){
					keywordList.listView.removeFooter();
				}
				if(keywordList.items.size()==0){
					keywordList.noteText.setVisibility(View.VISIBLE);
				}else{
					if(keywordList.noteText.getVisibility()==View.VISIBLE){
						keywordList.noteText.setVisibility(View.GONE);
					}
				}
				break;
			case 12:
				keywordList.loadingDialog.dismiss();
				String info = msg.getData().getString("info");
				AppUtils.showToast(keywordList, info);
			break;

			default:break;
		}
		super.handleMessage(msg);
	}
}
