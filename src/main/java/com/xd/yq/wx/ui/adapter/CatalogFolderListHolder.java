/*
 * Caches the picture and three text views of a folder list row.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CatalogFolderListHolder {
    ImageView picView;
    TextView nameView;
    TextView statusView;
    TextView goinView;
}
