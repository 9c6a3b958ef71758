/*
 * Lists NegitiveKey entries from an OrderedHashMap in map order. Each row shows the key's
 * replacement text and its hit count as "+n" in the new_neg_attention_citem2 layout.
 */
package com.xd.yq.wx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.common.NegitiveKey;
import com.xd.yq.wx.ui.common.OrderedHashMap;

public class NegativeKeyAdapter extends BaseAdapter {

    OrderedHashMap items = new OrderedHashMap();
    private LayoutInflater inflater;
    private Context context;

    public NegativeKeyAdapter(Context context, OrderedHashMap items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Returns the position; the key itself is read with getValueAt.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        NegativeKeyHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.new_neg_attention_citem2, null);
            holder = new NegativeKeyHolder();
            holder.nameView = (TextView) view.findViewById(R.id.new_neg_attention_citem2_name);
            holder.numView = (TextView) view.findViewById(R.id.new_neg_attention_citem2_num);
            view.setTag(holder);
        } else {
            holder = (NegativeKeyHolder) view.getTag();
        }
        NegitiveKey key = (NegitiveKey) items.getValueAt(position);
        holder.nameView.setText(key.getReplacement());
        // Made visible on every call so each row always shows its count. For example, a hit count
        // of 3 shows "+3".
        holder.numView.setVisibility(TextView.VISIBLE);
        holder.numView.setText("+" + key.getHitCount());
        return view;
    }

}
