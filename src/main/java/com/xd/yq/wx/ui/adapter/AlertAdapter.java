/*
 * Feeds a list with one row per Alert in an OrderedHashMap, read by position through getValueAt in
 * map order. Each row shows the alert's send time and remark. The remark's background switches
 * between two drawables by the sender value.
 */
package com.xd.yq.wx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.common.Alert;
import com.xd.yq.wx.ui.common.OrderedHashMap;

public class AlertAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's map, so the adapter reads that map directly.
     */
    OrderedHashMap alerts = new OrderedHashMap();
    private LayoutInflater inflater;
    private Context context;

    public AlertAdapter(Context context, OrderedHashMap alerts) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.alerts = alerts;
    }

    public int getCount() {
        return alerts.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the Alert; callers that need the alert must read the
        // map with getValueAt.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        AlertHolder holder = null;
        // The row is inflated only when no recycled view is given, and its two text views are
        // cached in an AlertHolder tag so reused rows skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.alertitem, null);
            holder = new AlertHolder();
            holder.statusView = (TextView) view.findViewById(R.id.status);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (AlertHolder) view.getTag();
        }
        Alert alert = (Alert) alerts.getValueAt(position);

        holder.statusView.setVisibility(View.VISIBLE);
        holder.nameView.setText(alert.getSendTime());
        holder.statusView.setText(alert.getRemark());
        // A sender of "1" gets alertset_act and any other value gets alertset_unact; getSender
        // must not return null, since equals is called on it.
        if (alert.getSender().equals("1")) {
            holder.statusView.setBackgroundResource(R.drawable.alertset_act);
        } else {
            holder.statusView.setBackgroundResource(R.drawable.alertset_unact);
        }
        return view;
    }

}
