/*
 * Shows a list of plain names, one row per element of an ArrayList, with each element cast to
 * CharSequence. Rows use the array_item layout. Its picture, status and goin views stay visible
 * only when the adapter is built with compact set to true.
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

import java.util.ArrayList;

public class ArrayItemAdapter extends BaseAdapter {

    ArrayList items;
    /**
     * Fixed at construction; when false, getView hides the picture, status and goin views on every
     * row.
     */
    boolean compact;
    private LayoutInflater inflater;
    private Context context;

    public ArrayItemAdapter(Context context, ArrayList items, boolean compact) {
        super();
        this.context = context;
        this.items = items;
        this.compact = compact;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the element; the name itself is read with items.get.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ArrayItemHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.array_item, null);
            holder = new ArrayItemHolder();
            holder.picView = (ImageView) view.findViewById(R.id.cpic);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.statusView = (TextView) view.findViewById(R.id.status);
            holder.goinView = (TextView) view.findViewById(R.id.goin);
            view.setTag(holder);
        } else {
            holder = (ArrayItemHolder) view.getTag();
        }
        // Since compact never changes after construction, a row hidden here never has to be made
        // visible again when it is recycled.
        if (!compact) {
            holder.picView.setVisibility(ImageView.GONE);
            holder.statusView.setVisibility(TextView.GONE);
            holder.goinView.setVisibility(TextView.GONE);
        }
        // Each element must be a CharSequence or this cast throws ClassCastException; a String
        // element works.
        CharSequence name = (CharSequence) items.get(position);
        holder.nameView.setText(name);

        return view;
    }

}
