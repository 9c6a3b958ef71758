/*
 * Holds a contact row's contact and group header text views.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.TextView;

class ContactGroupHolder {

    TextView contactView;
    TextView groupView;
}
