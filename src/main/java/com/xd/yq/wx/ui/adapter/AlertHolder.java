/*
 * Caches an alert row's two text views, kept in the row's tag.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.TextView;

class AlertHolder {
    TextView nameView;
    TextView statusView;

}
