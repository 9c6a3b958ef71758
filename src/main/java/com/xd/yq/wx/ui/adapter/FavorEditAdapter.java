/*
 * Edit-mode list of favorites in which each row pairs a checkbox with the item body. The adapter
 * keeps checkedCount, which the listeners raise or lower as favored flags change and show on the
 * delete button passed in. getView inflates a fresh row on every call and ignores convertView, so
 * each row gets new listeners bound to its own Content. Tapping the title flips the checkbox,
 * which routes the change through FavorCheckChangeListener.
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
import com.xd.yq.wx.ui.common.Content;
import com.xd.yq.wx.ui.common.OrderedHashMap;

public class FavorEditAdapter extends BaseAdapter {
    /**
     * Changed only by FavorCheckChangeListener and setCheckedCount; it starts at 0 whatever the
     * favored flags in contentList already are.
     */
    int checkedCount = 0;
    OrderedHashMap contentList = new OrderedHashMap();
    private Context context;
    TextView deleteButton;

    private LayoutInflater inflater;

    public FavorEditAdapter(Context context, OrderedHashMap contentList, TextView deleteButton) {
        this.context = context;
        this.contentList = contentList;
        this.deleteButton = deleteButton;
        checkedCount = 0;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Sets the count without relabeling deleteButton; the label changes only at the next checkbox
     * event.
     */
    public void setCheckedCount(int c) {
        this.checkedCount = c;
    }

    public int getCount() {
        return contentList.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.favor_edit_item, null);
        FavorEditHolder holder = new FavorEditHolder(this);
        holder.checkBox = (CheckBox) itemView.findViewById(R.id.check_cb);
        holder.titleView = (TextView) itemView.findViewById(R.id.name);
        itemView.setTag(holder);
        Content content = (Content) contentList.getValueAt(position);
        holder.titleView.setText(content.getBody());
        holder.titleView.setOnClickListener(new FavorTitleClickListener(this, content, holder));
        // The listener is attached before setChecked, so the initial state passes through it, and
        // its equality guard leaves the count unchanged.
        holder.checkBox.setOnCheckedChangeListener(new FavorCheckChangeListener(this, content));
        holder.checkBox.setChecked(content.isFavored());
        return itemView;
    }
}
