/*
 * Lets the user toggle many NegitiveKey entries at once. Each row shows a key's replacement text,
 * and a checkbox bound to the key's enabled flag through CheckedChangeListener. Rows get top,
 * middle or bottom backgrounds by position.
 */
package com.xd.yq.wx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.common.NegitiveKey;
import com.xd.yq.wx.ui.common.OrderedHashMap;

public class KeywordMultiSelectAdapter extends BaseAdapter {

    OrderedHashMap items = new OrderedHashMap();
    private LayoutInflater inflater;
    private Context context;

    public KeywordMultiSelectAdapter(Context context, OrderedHashMap items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Returns the position; the key is read from the map with getValueAt.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        KeywordSelectHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.alert_keyword_multi_select_item, null);
            holder = new KeywordSelectHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.checkBox = (CheckBox) view.findViewById(R.id.alert_cb);
            view.setTag(holder);
        } else {
            holder = (KeywordSelectHolder) view.getTag();
        }
        NegitiveKey key = (NegitiveKey) items.getValueAt(position);
        holder.nameView.setText(key.getReplacement());
        // The listener for this row's key must be attached before setChecked. Otherwise a recycled
        // row's old listener would take this key's state and write it into the previous key's
        // flag.
        holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(key));
        holder.checkBox.setChecked(key.isEnabled());
        // Position 0 is tested before the last position, so a one-item list uses the up
        // background.
        if (position == 0) {
            view.setBackgroundResource(R.drawable.list_item_bg_up_button);
        } else if (position == items.size() - 1) {
            view.setBackgroundResource(R.drawable.list_item_bg_down_button);
        } else {
            view.setBackgroundResource(R.drawable.list_item_bg_mid_button);
        }
        return view;
    }

}
