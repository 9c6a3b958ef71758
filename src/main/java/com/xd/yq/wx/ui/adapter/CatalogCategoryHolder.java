/*
 * Caches a category row's picture and name views for row reuse.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CatalogCategoryHolder {
    ImageView picView;
    TextView nameView;

}
