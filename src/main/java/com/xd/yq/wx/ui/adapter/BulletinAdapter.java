/*
 * Lists Bulletin values from an OrderedHashMap in map order, one row per entry. Each row shows
 * only the bulletin's author in the new_neg_attention_citem2 layout, with that layout's count view
 * hidden.
 */
package com.xd.yq.wx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.common.Bulletin;
import com.xd.yq.wx.ui.common.OrderedHashMap;

public class BulletinAdapter extends BaseAdapter {

    OrderedHashMap items = new OrderedHashMap();
    private LayoutInflater inflater;
    private Context context;

    public BulletinAdapter(Context context, OrderedHashMap items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Returns the position; the Bulletin is read from the map with getValueAt.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        BulletinHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.new_neg_attention_citem2, null);
            holder = new BulletinHolder();
            holder.titleView = (TextView) view.findViewById(R.id.new_neg_attention_citem2_name);
            holder.numView = (TextView) view.findViewById(R.id.new_neg_attention_citem2_num);
            view.setTag(holder);
        } else {
            holder = (BulletinHolder) view.getTag();
        }
        // Hidden on every call, recycled rows included, because this list shows no count.
        holder.numView.setVisibility(TextView.GONE);
        Bulletin b = (Bulletin) items.getValueAt(position);
        // The title view is filled from getAuthor, not from a title field.
        holder.titleView.setText(b.getAuthor());
        return view;
    }

}
