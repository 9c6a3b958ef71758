/*
 * Lists CatalogFolder values from an OrderedHashMap in map order, showing each folder's owner in
 * the new_neg_attention_citem2 layout. When showCount is set, each row also shows the folder's
 * item count prefixed with a plus sign. A CatalogFolderHolder tag caches each row's views between
 * recycles.
 */
package com.xd.yq.wx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.common.CatalogFolder;
import com.xd.yq.wx.ui.common.OrderedHashMap;

public class CatalogFolderAdapter extends BaseAdapter {

    OrderedHashMap items = new OrderedHashMap();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set once in the constructor, it decides for every row whether the count view is shown.
     */
    boolean showCount;

    public CatalogFolderAdapter(Context context, OrderedHashMap items, boolean showCount) {
        super();
        this.context = context;
        this.items = items;
        this.showCount = showCount;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Returns the position; the folder is read with getValueAt.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        CatalogFolderHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.new_neg_attention_citem2, null);
            holder = new CatalogFolderHolder();
            holder.nameView = (TextView) view.findViewById(R.id.new_neg_attention_citem2_name);
            holder.countView = (TextView) view.findViewById(R.id.new_neg_attention_citem2_num);
            view.setTag(holder);
        } else {
            holder = (CatalogFolderHolder) view.getTag();
        }
        CatalogFolder key = (CatalogFolder) items.getValueAt(position);
        holder.nameView.setText(key.getOwner());

        // Visibility is set in both branches, so a recycled row always matches the flag. For
        // example, an item count of 12 shows as "+12".
        if (showCount) {
            holder.countView.setVisibility(TextView.VISIBLE);
            holder.countView.setText("+" + key.getItemCount());
        } else {
            holder.countView.setVisibility(TextView.GONE);
        }
        return view;
    }

}
