/*
 * Handles UI-thread messages for a CatalogFolderList screen. What 12 dismisses its loading dialog
 * and toasts the bundle's info string. What 0 refreshes the adapter, reports reaching the last
 * page and switches the empty-state note view. Other codes go straight to Handler.
 */
package com.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.xd.yq.wx.util.AppUtils;

class CatalogFolderHandler extends Handler {
    final CatalogFolderList folderList;

    CatalogFolderHandler(CatalogFolderList folderList)
    {
        this.folderList=folderList;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
            default:
                break;

            case 12:
                folderList.loadingDialog.dismiss();
                String info = message.getData().getString("info");
                AppUtils.showToast(folderList, info);
        break;

            case 0:
                folderList.adapter.notifyDataSetChanged();
                // Past the last page, and only when maxPage is not negative, a toast is shown; a
                // list with exactly one page and some rows also loses its footer.
                if(folderList.listView.getPage().getCurrentPage() >= folderList.listView.getPage().getTotalPage() && CatalogFolderList.maxPage >= 0)
                {
                    String s = "\u5DF2\u7ECF\u662F\u6700\u540E\u4E00\u9875";
                    AppUtils.showToast(folderList, s);
                    if(folderList.listView.getPage().getCurrentPage() == 1 && folderList.listView.getPage().getTotalPage() == 1 && CatalogFolderList.maxPage == 1 && folderList.items.size() > 0)
                        folderList.listView.removeFooter();
                }
                // An empty list shows the note view, and the break skips the hide step below.
                if(folderList.items.size() == 0)
                {
                    folderList.noteView.setVisibility(View.VISIBLE);
                    break;
                }
                if(folderList.noteView.getVisibility() == View.VISIBLE)
                    folderList.noteView.setVisibility(View.GONE);
        break;
    }
        super.handleMessage(message);
    }
}
