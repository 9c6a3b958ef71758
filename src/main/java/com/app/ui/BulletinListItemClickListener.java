/*
 * Opens BulletinDetail_browser for the tapped row, passing the bulletin found at that position in
 * the list's bulletins.
 */
package com.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.xd.yq.wx.ui.common.Bulletin;

class BulletinListItemClickListener implements AdapterView.OnItemClickListener {
    final BulletinList list;

    BulletinListItemClickListener(BulletinList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bulletin bulletin = (Bulletin) list.bulletins.getValueAt(position);
        Intent intent = new Intent(list, BulletinDetail_browser.class);
        // Putting an object into an Intent extra requires Bulletin to be Serializable or
        // Parcelable.
        intent.putExtra("bulletin", bulletin);
        list.startActivity(intent);
    }
}
