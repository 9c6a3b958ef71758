/*
 * Feeds a push-history list view from a list of maps that mixes two row kinds. Maps whose "type"
 * parses to 0 become plain title rows, and all others become news rows with a title and a publish
 * time. getItemViewType reads that type and getViewTypeCount declares two kinds. getView then uses
 * the type both to pick the layout and holder class when inflating and to cast the recycled view's
 * tag. Titles pass through Html.fromHtml, and a news row's "read" flag picks its title color.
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

public class HistoryAdapter extends BaseAdapter {

    private Context context;
    private List items;
    /**
     * Not set by the constructor, so it stays null until setEnabled is called.
     */
    private Boolean enabled;

    public HistoryAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public List getItems() {
        return items;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void addItems(List items) {
        this.items.addAll(items);
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Requires a non-null list; an empty list yields 0 rows.
        int count = 0;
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
    public int getViewTypeCount() {
        // Android expects getItemViewType to return values from 0 to one less than this count. The
        // list view then recycles a convertView only into rows of the same type, which keeps the
        // tag casts in getView matching.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A "type" of 0 selects the title row; getView lays out every other value as a news row.
        return CommonUtils.parseInt(((Map) items.get(position)).get("type"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        HistoryTitleHolder historyTitleHolder = null;
        HistoryNewsHolder historyNewsHolder = null;

        if (convertView == null) {
            if (type == 0) {
                historyTitleHolder = new HistoryTitleHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.push_history_list_item1, null);
                historyTitleHolder.titleView = (TextView) convertView
                        .findViewById(R.id.title);

                convertView.setTag(historyTitleHolder);
            } else {
                historyNewsHolder = new HistoryNewsHolder();

                convertView = LayoutInflater.from(context).inflate(
                        R.layout.push_history_list_item2, null);
                historyNewsHolder.titleView = (TextView) convertView
                        .findViewById(R.id.title);
                historyNewsHolder.publishTimeView = (TextView) convertView
                        .findViewById(R.id.publish_time);

                convertView.setTag(historyNewsHolder);
            }
        } else {
            if (type == 0) {
                historyTitleHolder = (HistoryTitleHolder) convertView.getTag();
            } else {

                historyNewsHolder = (HistoryNewsHolder) convertView.getTag();
            }
        }

        if (type == 0) {

            String[] data = new String[]{

                    (String) ((Map) items.get(position)).get("title")};

            if (!TextUtils.isEmpty(data[0])) {
                historyTitleHolder.titleView.setText(Html.fromHtml(data[0]));
            }

        } else {

            String[] data = new String[]{

                    (String) ((Map) items.get(position)).get("keywordName"),
                    (String) ((Map) items.get(position)).get("timeStr"),
                    (String) ((Map) items.get(position)).get("createTime")};

            if (!TextUtils.isEmpty(data[0])) {
                historyNewsHolder.titleView.setText(Html.fromHtml(data[0]));

                // The "read" entry is unboxed directly, so each news map needs a Boolean there;
                // unread titles use wj_gray2 and read ones wj_source.
                if (!((Boolean) ((Map) items.get(position)).get("read"))) {
                    historyNewsHolder.titleView.setTextColor(context
                            .getResources().getColor(R.color.wj_gray2));
                } else {
                    historyNewsHolder.titleView.setTextColor(context
                            .getResources().getColor(R.color.wj_source));
                }
            }

            // Shown only when both timeStr and createTime are present: createTime is parsed and
            // reformatted through CommonUtils, then appended to timeStr after a space; otherwise
            // the view keeps its earlier text.
            if (!TextUtils.isEmpty(data[1]) && !TextUtils.isEmpty(data[2])) {

                String rel = CommonUtils.formatTime(CommonUtils.parseTime(data[2]));
                historyNewsHolder.publishTimeView.setText(data[1] + " " + rel);
            }
        }

        return convertView;

    }

}
