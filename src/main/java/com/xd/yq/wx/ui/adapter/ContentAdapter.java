/*
 * Renders an ordered map of Content items as list rows. Each row shows a bracketed source tag and
 * the publish time, or a blank when there is none. The body is rendered as HTML, prefixed by a red
 * bracketed highlight when one exists. When the adapter was built with showSimilar, a
 * similar-count label is added. Row views are recycled through a ContentHolder tag, and items are
 * fetched by index with getValueAt, so the map's order is the row order.
 */
package com.xd.yq.wx.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.common.Content;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.util.AppUtils;

public class ContentAdapter extends BaseAdapter {
    OrderedHashMap contents = new OrderedHashMap();

    private Context context;
    String labels[] = {
            "麻辣杂谈",
            "麻辣摄影",
            "绝色美女"};
    /**
     * Fixed at construction; for every row it decides whether the similar-count view is shown or
     * removed from the layout.
     */
    boolean showSimilar;
    private LayoutInflater inflater;

    public ContentAdapter(Context context, OrderedHashMap contents, boolean showSimilar) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.contents = contents;
        this.showSimilar = showSimilar;
    }

    public int getCount() {
        return contents.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    /**
     * Every view is written on every bind, including the empty cases, because a recycled row would
     * otherwise keep text from the item it showed before.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.content_item, null);
            holder = new ContentHolder(this);

            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.sourceView = (TextView) convertView.findViewById(R.id.from);
            holder.timeView = (TextView) convertView.findViewById(R.id.publish_time);
            holder.similarView = (TextView) convertView.findViewById(R.id.samenum);
            convertView.setTag(holder);
        } else {
            holder = (ContentHolder) convertView.getTag();
        }

        Content content = (Content) contents.getValueAt(position);


        // String concatenation turns a null source tag into the text "[null]".
        holder.sourceView.setText("[" + content.getSourceTag() + "]");
        if (!AppUtils.isEmpty(content.getPublishTime()))
            holder.timeView.setText(content.getPublishTime());
        else
            holder.timeView.setText("");
        holder.titleView.setText(Html.fromHtml(content.getBody()));
        // With a highlight of "hot", the markup becomes <font color=red>[hot]</font> followed by
        // the body, so the bracketed tag shows in red ahead of the body; either branch overwrites
        // the setText above.
        if (!AppUtils.isEmpty(content.getHighlight())) {
            holder.titleView.setText(Html.fromHtml("<font color=red>[" + content.getHighlight() + "]</font>" + content.getBody()));
        } else {
            holder.titleView.setText(Html.fromHtml(content.getBody()));

        }
        // GONE frees the view's space in the layout, unlike INVISIBLE. When the view is shown, a
        // count of 0 or less gives empty text, while a count of 3 gives "[3条相似]".
        if (showSimilar) {
            holder.similarView.setVisibility(View.VISIBLE);
            if (content.getSimilarCount() > 0) {
                holder.similarView.setText("[" + content.getSimilarCount() + "条相似]");
            } else {
                holder.similarView.setText("");
            }
        } else {
            holder.similarView.setVisibility(View.GONE);
        }
        return convertView;
    }

}
