/*
 * Starts a BulletinVisialOpenTask for the tapped row, passing the Public_Visial found at that
 * position in Bulletin_Visial's items.
 */
package com.app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.xd.yq.wx.ui.common.Public_Visial;

class BulletinVisialItemClickListener implements AdapterView.OnItemClickListener {
    final Bulletin_Visial bulletinVisial;

    BulletinVisialItemClickListener(Bulletin_Visial bulletinVisial) {
        this.bulletinVisial = bulletinVisial;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Public_Visial element = (Public_Visial) bulletinVisial.items.getValueAt(position);
        // A new task on each tap, since an AsyncTask instance runs only once.
        new BulletinVisialOpenTask(bulletinVisial).execute(element);
    }
}
