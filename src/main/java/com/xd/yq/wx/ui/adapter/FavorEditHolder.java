/*
 * Holds the checkbox and title view of one favorites edit row; FavorTitleClickListener uses it to
 * reach the row's checkbox.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class FavorEditHolder {
    CheckBox checkBox;
    TextView titleView;
    final FavorEditAdapter adapter;

    FavorEditHolder(FavorEditAdapter adapter) {
        this.adapter = adapter;
    }
}
