package com.xd.yq.wx.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.common.ListItem;

import java.util.List;

/**
 * Shows a list of ListItem entries where selected items act as group headers and the rest as
 * contact rows. Headers show the title in upper case on a grey background. They are also reported
 * as not enabled, so the list does not treat them as clickable. Other rows show the title on the
 * alertlistbg drawable.
 */
public class ContactGroupAdapter extends BaseAdapter {
    private List groups;
    private LayoutInflater inflater;
    private Context context;

    public ContactGroupAdapter(Context context, List groups) {
        this.context = context;
        this.groups = groups;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // A selected item returns false; any other item defers to BaseAdapter, which returns true.
        ListItem item = (ListItem) groups.get(position);
        /* 返回false,不可以选择,true可以选择 */
        return item.isSelected() ? false : super.isEnabled(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ListItem item = (ListItem) groups.get(position);
        // A new row is inflated on every call and the passed view is ignored, so visibility
        // changes made for a header never carry over to a contact row.
        view = inflater.inflate(R.layout.province_item, null);
        ContactGroupHolder holder = new ContactGroupHolder();
        holder.contactView = (TextView) view.findViewById(R.id.contactname);
        holder.groupView = (TextView) view.findViewById(R.id.groupname);

        holder.contactView.setText(item.getTitle());
        if (!item.isSelected()) {
            view.setBackgroundResource(R.drawable.alertlistbg);
        } else {
            // A title of "abc" shows as "ABC"; toUpperCase uses the default locale.
            holder.groupView.setText(item.getTitle().toUpperCase());
            holder.groupView.setVisibility(TextView.VISIBLE);
            holder.contactView.setVisibility(TextView.GONE);
            view.setBackgroundColor(Color.parseColor("#c4c4c4"));
        }
        // The tag is set but never read back here, because rows are not reused.
        view.setTag(holder);
        return view;
    }
}
