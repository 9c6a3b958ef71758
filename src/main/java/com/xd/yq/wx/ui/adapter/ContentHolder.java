/*
 * Caches the four text views of one content row so ContentAdapter.getView can rebind a recycled
 * row without repeated findViewById calls.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.TextView;

class ContentHolder {
    TextView sourceView;
    TextView timeView;
    TextView titleView;
    TextView similarView;
    final ContentAdapter adapter;

    ContentHolder(ContentAdapter adapter) {
        this.adapter = adapter;
    }
}
