/*
 * Builds category rows from two resource string arrays paired by index: catalog_pic_array holds
 * drawable names and catalog_cstr_array holds labels. The row count comes from the picture array,
 * so the label array must be at least as long.
 */
package com.xd.yq.wx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xd.yq.wx.R;

public class CatalogCategoryAdapter extends BaseAdapter {

    String[] names;//负面关注分类名称
    String[] picNames;//负面关注图表名
    private LayoutInflater inflater;
    private Context context;

    public CatalogCategoryAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Both arrays are read once, when the adapter is constructed.
        picNames = context.getResources().getStringArray(R.array.catalog_pic_array);
        names = context.getResources().getStringArray(R.array.catalog_cstr_array);
    }

    public int getCount() {
        // Count follows picNames, and names is read at the same index, so a shorter names array
        // throws ArrayIndexOutOfBoundsException on the last rows.
        return picNames.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        CatalogCategoryHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.neg_category_item, null);
            holder = new CatalogCategoryHolder();
            holder.picView = (ImageView) view.findViewById(R.id.new_neg_category_citem_pic);
            holder.nameView = (TextView) view.findViewById(R.id.new_neg_category_citem_name);
            view.setTag(holder);
        } else {
            holder = (CatalogCategoryHolder) view.getTag();
        }
        String packName = context.getPackageName();
        // The drawable is looked up by name at runtime; getIdentifier returns 0 when no drawable
        // of that name exists, and setBackgroundResource(0) then clears the background.
        int id = context.getResources().getIdentifier(picNames[position], "drawable", packName);
        holder.picView.setBackgroundResource(id);
        holder.nameView.setText(names[position]);
        return view;
    }

}
