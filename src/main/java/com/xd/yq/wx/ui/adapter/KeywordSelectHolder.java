/*
 * Caches a keyword row's name view and checkbox for reuse.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class KeywordSelectHolder {
    TextView nameView;
    CheckBox checkBox;

}
