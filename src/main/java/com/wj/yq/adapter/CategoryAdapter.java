/*
 * Supplies a list view with category rows, one per map in the list. getView inflates a row from
 * neg_category_item only when the list view has none to recycle. It caches the row's name and icon
 * views in a CategoryHolder stored as the row's tag, then fills the name from the map's
 * "category_name" string, trimmed. addItems appends to the same list the adapter was built with
 * and does not notify the list view itself.
 */
package com.wj.yq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xd.yq.wx.R;

import java.util.List;
import java.util.Map;

public class CategoryAdapter extends BaseAdapter {

	private Context context;
	private List items;
	/**
	 * Starts true in the constructor and is only read or written through the accessors below.
	 */
	private Boolean enabled;
	
	public CategoryAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.enabled = true;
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

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryHolder holder;
		if (convertView == null) {
			holder = new CategoryHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.neg_category_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.new_neg_category_citem_pic);
			holder.name = (TextView) convertView
					.findViewById(R.id.new_neg_category_citem_name);

			convertView.setTag(holder);

		} else {
			holder = (CategoryHolder) convertView.getTag();
		}

		{

			String[] data = new String[]{
					(String) ((Map) items.get(position)).get("category_name"),
						};
			// A null or empty name skips the update, so a recycled row keeps its earlier text.
			if (!TextUtils.isEmpty(data[0])) {
				holder.name.setText(data[0].trim());
			}
		}
		return convertView;

	}

}
