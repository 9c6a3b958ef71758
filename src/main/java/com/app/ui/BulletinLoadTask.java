/*
 * Loads one page of bulletins off the UI thread and merges it into the Bulletin_Visial screen's
 * item map. doInBackground checks connectivity and fetches only when online. It then waits for the
 * refreshable list's header scroller to settle before returning. onPostExecute hands the map to
 * showResult, which toasts when offline and otherwise copies the rows, queues their images and
 * messages the screen's handler. Either way it ends the list's refresh.
 */
package com.app.ui;

import android.os.AsyncTask;

import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.ui.common.Public_Visial;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.ImageDownloader;

class BulletinLoadTask extends AsyncTask {
    final Bulletin_Visial bulletin;
    /**
     * Written on the background thread in loadInBackground and read later by showResult, which
     * AsyncTask runs only after doInBackground returns.
     */
    boolean hasNetwork;

    BulletinLoadTask(Bulletin_Visial bulletinVisial) {
        bulletin=bulletinVisial;
    }


    protected OrderedHashMap loadInBackground(final Boolean params[])
    {
        boolean scrolling;
        hasNetwork = AppUtils.isNetworkAvailable(bulletin);
        OrderedHashMap items;
        if(hasNetwork)
            items=bulletin.loadBulletins();
        else
            items=new OrderedHashMap();

        // wait until the list's scroll animation has finished
        scrolling=bulletin.listView.getScroller().computeScrollOffset();
        do
        {
            if(scrolling)
                try
                {
                    Thread.sleep(50L);
                }catch(InterruptedException e){
                    e.printStackTrace();
                }
            else
                return items;
            scrolling=bulletin.listView.getScroller().computeScrollOffset();
        }
        while(true);
    }

    protected void showResult(OrderedHashMap items)
    {
        if(!hasNetwork){
            AppUtils.showToast(bulletin,"当前网络不可用,请设置");
        }
        else   {
            int i1=0;
            int size=items.size();
            if(items.size()!=0)
            {
                // Later pages append: the selection moves to the last row already held before new
                // rows are added, e.g. row 19 when 20 items are present. On page 1 the items are
                // replaced unless the refresh was stopped.
                if(bulletin.listView.getPage().getCurrentPage()!=1)
                {
                    bulletin.listView.getListview().setSelection(-1 + bulletin.items.size());
                }
                else if(!bulletin.listView.isStopRefresh())
                {
                    bulletin.items.clear();
                    bulletin.listView.getListview().setSelection(0);
                }

                int i=0;
                // The copy halts as soon as stopRefresh is set, so a stopped refresh keeps only
                // the rows copied so far.
                for(; i<size&&!bulletin.listView.isStopRefresh(); i++)
                {
                    Public_Visial visual=(Public_Visial)items.getValueAt(i);
                    bulletin.items.put(visual.getTitle(), visual);

                    String url=visual.getType();
                    String picFileName=visual.getStatus();
                    if(!AppUtils.isEmpty(url))
                    {
                        // Only rows with a non-empty type value get a download queued, with the
                        // status value as the file name.
                        ImageDownloader.getInstance().enqueue(url, picFileName, bulletin, "1",visual.getTitle());
                    }
                }

                i1=0;
                for(; i1<size&&!bulletin.listView.isStopRefresh(); i1++);
            }

            AppUtils.sendMessage(bulletin.handler, "info", null, 0);
        }
        // Runs for offline and online results alike, so the header always slides back and
        // refreshing is cleared.
        bulletin.listView.finishRefresh();
        super.onPostExecute(items);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadInBackground((Boolean[])objects);
    }

    @Override
    protected void onPostExecute(Object object) {
        showResult((OrderedHashMap) object);
    }
}
