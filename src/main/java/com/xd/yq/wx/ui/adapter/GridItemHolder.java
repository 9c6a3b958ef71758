/*
 * Groups one picture view and two text views for a row.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridItemHolder {
    ImageView picView;
    TextView nameView;
    TextView textView;
}
