/*
 * Backs a list of alert contacts. getView inflates a contact row only when no recycled view is
 * offered, caches its three child views in an AlertContactHolder stored as the view's tag, and
 * fills name and mobile from the AlertContact at that position. Each bind gives the delete icon a
 * new ContactDeleteListener carrying the row's position. That listener opens a dialog whose
 * confirm handler removes that index from this adapter's contacts list and calls
 * notifyDataSetChanged.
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
import com.xd.yq.wx.ui.common.AlertContact;

import java.util.ArrayList;

public class AlertContactAdapter extends BaseAdapter {
    Context context;
    /**
     * The constructor replaces this with the caller's list by reference, so removals made by the
     * delete handler change the caller's list as well.
     */
    ArrayList contacts = new ArrayList();

    private LayoutInflater inflater;

    public AlertContactAdapter(Context context, ArrayList contacts) {
        this.context = context;
        this.contacts = contacts;
        inflater = LayoutInflater.from(this.context);
    }

    public int getCount() {
        return contacts.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AlertContactHolder holder;
        // On reuse the tag already holds the holder, so findViewById runs only once per row view.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.contact_item, null);
            holder = new AlertContactHolder(this);

            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.mobileView = (TextView) convertView.findViewById(R.id.mobile_item);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.contact_delete_button);
            convertView.setTag(holder);
        } else {
            holder = (AlertContactHolder) convertView.getTag();
        }
        AlertContact contact;
        contact = (AlertContact) contacts.get(position);
        holder.nameView.setText(contact.getName());
        holder.mobileView.setText(contact.getMobile());
        // The listener is replaced on every bind because a recycled row may now stand for a
        // different position; an old listener would delete the wrong contact.
        holder.deleteButton.setOnClickListener(new ContactDeleteListener(this, position));
        return convertView;
    }

}
