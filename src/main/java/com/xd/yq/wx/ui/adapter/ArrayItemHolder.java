/*
 * Caches the picture and three text views of an array_item row.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ArrayItemHolder {
    ImageView picView;
    TextView nameView;
    TextView statusView;
    TextView goinView;
}
