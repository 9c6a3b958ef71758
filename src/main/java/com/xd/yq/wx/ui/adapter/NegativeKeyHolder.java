/*
 * Caches a keyword row's name and hit-count views for reuse.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.TextView;

class NegativeKeyHolder {

    TextView nameView;
    TextView numView;

}
