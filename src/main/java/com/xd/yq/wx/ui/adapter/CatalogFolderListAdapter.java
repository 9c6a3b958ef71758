/*
 * Lists CatalogFolder owners from an OrderedHashMap as a joined block of rows, in map order. Each
 * row's background is a top, middle or bottom drawable picked by its position, so the first and
 * last rows get their own shapes. Rows use the array_item layout, and the goin view is hidden on
 * every row.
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
import com.xd.yq.wx.ui.common.CatalogFolder;
import com.xd.yq.wx.ui.common.OrderedHashMap;

public class CatalogFolderListAdapter extends BaseAdapter {

    OrderedHashMap items = new OrderedHashMap();
    private LayoutInflater inflater;
    private Context context;

    public CatalogFolderListAdapter(Context context, OrderedHashMap items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Returns the position; the folder itself is read from the map with getValueAt.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        CatalogFolderListHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.array_item, null);
            holder = new CatalogFolderListHolder();
            holder.picView = (ImageView) view.findViewById(R.id.cpic);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.statusView = (TextView) view.findViewById(R.id.status);
            holder.goinView = (TextView) view.findViewById(R.id.goin);
            view.setTag(holder);
        } else {
            holder = (CatalogFolderListHolder) view.getTag();
        }

        // Position 0 is tested first, so a one-item list gets only the up background. With 5
        // items, position 0 is up, 4 is down and 1 to 3 are mid.
        if (position == 0) {
            view.setBackgroundResource(R.drawable.list_item_bg_up_button);
        } else if (position == items.size() - 1) {
            view.setBackgroundResource(R.drawable.list_item_bg_down_button);
        } else {
            view.setBackgroundResource(R.drawable.list_item_bg_mid_button);
        }

        CatalogFolder folder = (CatalogFolder) items.getValueAt(position);
        // The owner value is used as the row's name.
        holder.nameView.setText(folder.getOwner());
        // Hidden on each call, so recycled rows never show the goin view.
        holder.goinView.setVisibility(TextView.GONE);
        return view;
    }
}
