/*
 * Caches a category row's picture and name views for reuse.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewCatalogCategoryHolder {
    ImageView picView;
    TextView nameView;

}
