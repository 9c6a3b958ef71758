/*
 * Caches a category row's name and icon views so recycled rows skip lookups.
 */
package com.wj.yq.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CategoryHolder {
	
	public TextView name;
	public ImageView icon;
	
	CategoryHolder(){
		
	}
}
