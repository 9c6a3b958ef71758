/*
 * Caches the title, type, date and picture views of one row.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PublicVisualHolder {
    TextView titleView;
    TextView typeView;
    TextView dateView;
    ImageView picView;

}
