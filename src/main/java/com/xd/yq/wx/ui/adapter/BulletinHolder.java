/*
 * Caches a bulletin row's title and count views between view recycles.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.TextView;

class BulletinHolder {
    TextView titleView;
    TextView numView;

}
