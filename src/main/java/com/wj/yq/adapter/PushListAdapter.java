/*
 * Feeds a single-kind list of news rows. Each row is built from a map's title, website,
 * same_count, published and content_type strings plus a Boolean "read" flag. A row is inflated
 * from push_list_item2 once, its four text views are cached in a PushNewsHolder tag, and every
 * later bind reuses them. Apart from the title, each field is either filled or explicitly cleared,
 * so no text carries over from a recycled row.
 */
package com.wj.yq.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wj.data.CommonUtils;
import com.xd.yq.wx.R;

import java.util.List;
import java.util.Map;

public class PushListAdapter extends BaseAdapter {

    private Context context;
    private List items;
    /**
     * Left null by the constructor, while isEnabled returns a primitive boolean, so setEnabled
     * must be called before isEnabled.
     */
    private Boolean enabled;

    public PushListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public List getItems() {
        return items;
    }

    public void addItems(List items) {
        this.items.addAll(items);
    }

    public void setEnabled(boolean e) {
        enabled = e;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getCount() {
        int count = 0;
        // Requires a non-null list; an empty list yields 0 rows.
        if (!items.isEmpty()) {
            count = items.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PushNewsHolder newsHolder = null;
        if (convertView == null) {

            newsHolder = new PushNewsHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.push_list_item2, null);
            newsHolder.titleView = (TextView) convertView
                    .findViewById(R.id.title);
            newsHolder.sourceView = (TextView) convertView
                    .findViewById(R.id.source);
            newsHolder.sameView = (TextView) convertView
                    .findViewById(R.id.same);
            newsHolder.publishTimeView = (TextView) convertView
                    .findViewById(R.id.publish_time);

            convertView.setTag(newsHolder);

        } else {
            newsHolder = (PushNewsHolder) convertView.getTag();
        }

        {

            // The casts require every listed entry to be a String or absent.
            String[] data = new String[]{
                    (String) ((Map) items.get(position)).get("title"),
                    (String) ((Map) items.get(position)).get("website"),
                    (String) ((Map) items.get(position)).get("same_count"),
                    (String) ((Map) items.get(position)).get("published"),
                    (String) ((Map) items.get(position)).get("content_type")};
            if (!TextUtils.isEmpty(data[0])) {
                // Prefix the title with the content type in red
                if (!TextUtils.isEmpty(data[4])) {
                    // With content_type "video" and title "News", the markup becomes <font
                    // color="red" >[video]</font>News before Html.fromHtml renders it.
                    data[0] = "<font color=\"red\" >[" + data[4] + "]</font>" + data[0];
                }
                newsHolder.titleView.setText(Html.fromHtml(data[0]));

                // The "read" entry is unboxed directly, so each map needs a Boolean there; unread
                // titles take wj_gray2, read ones wj_source.
                if (!((Boolean) ((Map) items.get(position)).get("read"))) {
                    newsHolder.titleView.setTextColor(context.getResources()
                            .getColor(R.color.wj_gray2));
                } else {
                    newsHolder.titleView.setTextColor(context.getResources()
                            .getColor(R.color.wj_source));
                }
            }
            if (!TextUtils.isEmpty(data[1])) {
                // A website "example" appears as "[example]"; an empty one clears the view.
                newsHolder.sourceView.setText("[" + data[1] + "]");
            } else {
                newsHolder.sourceView.setText("");
            }
            // A zero or unparsable count clears what a recycled row held.
            if (!TextUtils.isEmpty(data[2])
                    && CommonUtils.parseInt(data[2]) > 0) {
                // A same_count of "3" appears as "[3条相似]".
                newsHolder.sameView.setText("[" + data[2] + "条相似]");
            } else {
                newsHolder.sameView.setText("");
            }
            if (!TextUtils.isEmpty(data[3])) {
                // Shown exactly as stored, with no time formatting; an empty value clears the
                // view.
                newsHolder.publishTimeView.setText(data[3]);
            } else {
                newsHolder.publishTimeView.setText("");
            }
        }
        return convertView;

    }
}
