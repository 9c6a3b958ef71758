/*
 * Handles UI messages for CatalogList. what 0 refreshes the adapter after a load and shows the
 * last-page or no-data toasts; what 12 dismisses the loading dialog and shows the "info" text.
 */
package com.app.ui;

import android.os.Handler;
import android.os.Message;

import com.xd.yq.wx.util.AppUtils;

class CatalogListHandler extends Handler
{
	final CatalogList list;
	
	CatalogListHandler(CatalogList list)
	{
	  this.list = list;
	}

	@Override
	public void handleMessage(Message msg)
	{
	  switch (msg.what)
	  {
	    case 0:
	      this.list.adapter.notifyDataSetChanged();
	      // A negative maxPage suppresses the last-page toast.
	      if ((this.list.listView.getPage().getCurrentPage() >= this.list.listView.getPage().getTotalPage()) && (CatalogList.maxPage >= 0))
	      {
	        AppUtils.showToast(this.list, "已经是最后一页");
	        // The footer is removed only for a single page that has data, for example current page
	        // 1, total 1, maxPage 1 and at least one item.
	        if ((this.list.listView.getPage().getCurrentPage() == 1) && (this.list.listView.getPage().getTotalPage() == 1) && (CatalogList.maxPage == 1) && (this.list.items.size() > 0)) {
	          this.list.listView.removeFooter();
	        }
	      }
	      if (this.list.items.size() == 0) {
		      AppUtils.showToast(this.list, "无数据！");
	      }
	      break;
	    case 12:
	      this.list.loadingDialog.dismiss();
	      String info = msg.getData().getString("info");
	      AppUtils.showToast(this.list, info);
	      break;
	  }
	  super.handleMessage(msg);
	}
}
