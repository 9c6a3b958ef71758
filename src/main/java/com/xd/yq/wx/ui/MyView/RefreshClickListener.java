/*
 * Click handler built by RefreshableListView.setup: a click on a view with id 1 advances the page
 * counter and loads that page through the footer path, without resetting the counter.
 */
package com.xd.yq.wx.ui.MyView;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener
{
    final RefreshableListView listView;
    RefreshClickListener(RefreshableListView refreshablelistview)
    {
        listView = refreshablelistview;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case 1:
            listView.page.increment();
            listView.page.getCurrentPage();
            listView.refreshFromFooter(false);
            break;

        default:
            break;
        }
    }
}
