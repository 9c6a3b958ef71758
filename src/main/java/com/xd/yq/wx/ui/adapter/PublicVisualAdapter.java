/*
 * Lists Public_Visial entries from an OrderedHashMap, one row each in map order. A row shows a
 * bracketed type label chosen by level, a title, and the time in brackets. It also shows an image
 * decoded from the status value through AppUtils.decodeBitmap when that value is present. Levels 1
 * and 2 each take the title from a different getter. Any other level leaves the type and title as
 * the inflated or recycled row already had them.
 */
package com.xd.yq.wx.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.ui.common.Public_Visial;
import com.xd.yq.wx.util.AppUtils;

public class PublicVisualAdapter extends BaseAdapter {

    OrderedHashMap items = new OrderedHashMap();
    private LayoutInflater inflater;
    private Context context;

    public PublicVisualAdapter(Context context, OrderedHashMap items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Returns the position; the entry is read from the map with getValueAt.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        PublicVisualHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.bullitin_visial_item, null);
            holder = new PublicVisualHolder();
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.typeView = (TextView) view.findViewById(R.id.type);
            holder.dateView = (TextView) view.findViewById(R.id.date);
            holder.picView = (ImageView) view.findViewById(R.id.pic);
            view.setTag(holder);
        } else {
            holder = (PublicVisualHolder) view.getTag();
        }
        Public_Visial visial = (Public_Visial) items.getValueAt(position);

        int level = visial.getLevel();
        // Level 1 sets the weekly observation label and takes the title from getLinkUrl. Level 2
        // sets the express label and takes it from getImageUrl.
        if (level == 1) {
            holder.typeView.setText("[一周舆情观察]");
            holder.titleView.setText(visial.getLinkUrl());
        } else if (level == 2) {
            holder.typeView.setText("[舆情速递]");
            holder.titleView.setText(visial.getImageUrl());
        }
        // The time is wrapped in square brackets; a time value t shows as "[t]".
        holder.dateView.setText("[" + visial.getTime() + "]");

        // 根据状态设置图标
        String status = visial.getStatus();
        // Only a non-empty status is decoded, together with the entry's type. When decodeBitmap
        // returns null the picture view keeps whatever background it already had.
        if (!AppUtils.isEmpty(status)) {
            Bitmap bitmap = AppUtils.decodeBitmap(status, false, visial.getType());
            if (bitmap != null) {
                holder.picView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }

        return view;
    }

}
