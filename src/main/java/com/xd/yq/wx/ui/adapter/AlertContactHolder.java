/*
 * Caches the three child views of one contact row so AlertContactAdapter.getView can rebind a
 * recycled row without calling findViewById again.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AlertContactHolder {
    ImageView deleteButton;
    TextView mobileView;
    TextView nameView;
    final AlertContactAdapter adapter;

    AlertContactHolder(AlertContactAdapter adapter) {
        this.adapter = adapter;
    }
}
