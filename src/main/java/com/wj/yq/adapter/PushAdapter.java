/*
 * Feeds a push list view from a list of maps holding two row kinds, chosen by each map's "type". A
 * type of 0 gives a keyword row with its name and a count of new items. Any other value gives a
 * news row with title, source site, similar-article count and publish time. getItemViewType and
 * getViewTypeCount let the list view hand each row a recycled view of its own kind, whose tag
 * holds the KeywordHolder or NewsHolder built when it was inflated. Every cell is read from the
 * map at bind time.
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

public class PushAdapter extends BaseAdapter {

    private Context context;
    private List items;

    public PushAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public List getItems() {
        return items;
    }

    public void addItems(List items) {
        this.items.addAll(items);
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
        // Matches the two layouts; getItemViewType must stay within 0 and 1 for the list view's
        // recycling to hand back views of the right kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return CommonUtils.parseInt(((Map) items.get(position)).get("type"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Read once so the inflate, tag-cast and bind branches below agree on the row kind.
        int type = getItemViewType(position);

        KeywordHolder keywordHolder = null;
        NewsHolder newsHolder = null;

        if (convertView == null) {
            if (type == 0) {
                keywordHolder = new KeywordHolder();

                convertView = LayoutInflater.from(context).inflate(
                        R.layout.push_item1, null);
                keywordHolder.titleView = (TextView) convertView
                        .findViewById(R.id.title);
                keywordHolder.countView = (TextView) convertView
                        .findViewById(R.id.num);

                convertView.setTag(keywordHolder);
            } else {
                newsHolder = new NewsHolder();

                convertView = LayoutInflater.from(context).inflate(
                        R.layout.push_item2, null);
                newsHolder.titleView = (TextView) convertView
                        .findViewById(R.id.title);
                newsHolder.sourceView = (TextView) convertView
                        .findViewById(R.id.source);
                newsHolder.sameView = (TextView) convertView
                        .findViewById(R.id.same);
                newsHolder.publishTimeView = (TextView) convertView
                        .findViewById(R.id.publish_time);

                convertView.setTag(newsHolder);
            }
        } else {
            if (type == 0) {
                keywordHolder = (KeywordHolder) convertView.getTag();
            } else {
                newsHolder = (NewsHolder) convertView.getTag();
            }
        }

        if (type == 0) {
            // Both entries are cast to String, so the map must hold them as strings, not numbers.
            String[] data = new String[]{
                    (String) ((Map) items.get(position)).get("keyword_name"),
                    (String) ((Map) items.get(position)).get("total_number")};
            if (!TextUtils.isEmpty(data[0])) {
                keywordHolder.titleView.setText(data[0]);
            }
            if (!TextUtils.isEmpty(data[1])) {
                // A total_number of "12" shows as "新增12条"; an empty value leaves the previous
                // text.
                keywordHolder.countView.setText("新增" + data[1] + "条");
            }
        } else {
            String[] data = new String[]{
                    (String) ((Map) items.get(position)).get("title"),
                    (String) ((Map) items.get(position)).get("website"),
                    (String) ((Map) items.get(position)).get("same_count"),
                    (String) ((Map) items.get(position)).get("published")};
            if (!TextUtils.isEmpty(data[0])) {
                newsHolder.titleView.setText(Html.fromHtml(data[0]));

                // The "read" entry is unboxed directly, so each news map needs a Boolean there;
                // unread titles take wj_gray2, read ones wj_source.
                if (!((Boolean) ((Map) items.get(position)).get("read"))) {
                    newsHolder.titleView.setTextColor(context.getResources()
                            .getColor(R.color.wj_gray2));
                } else {
                    newsHolder.titleView.setTextColor(context.getResources()
                            .getColor(R.color.wj_source));
                }
            }
            if (!TextUtils.isEmpty(data[1])) {
                // A website "example" is shown as "[example]"; an empty one leaves the earlier
                // text.
                newsHolder.sourceView.setText("[" + data[1] + "]");
            }
            // Shown only when the count parses above zero; "0" clears what a recycled row held.
            if (!TextUtils.isEmpty(data[2])
                    && CommonUtils.parseInt(data[2]) > 0) {
                // A same_count of "3" shows as "[3条相似]".
                newsHolder.sameView.setText("[" + data[2] + "条相似]");
            } else {
                newsHolder.sameView.setText("");
            }
            if (!TextUtils.isEmpty(data[3])) {
                // The published string is shown unformatted, unlike the history list's reformatted
                // time.
                newsHolder.publishTimeView.setText(data[3]);
            }
        }

        return convertView;

    }

}
