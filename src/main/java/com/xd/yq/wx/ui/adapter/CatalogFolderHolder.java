/*
 * Caches a folder row's name and count views for row reuse.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.TextView;

class CatalogFolderHolder {

    TextView nameView;
    TextView countView;

}
