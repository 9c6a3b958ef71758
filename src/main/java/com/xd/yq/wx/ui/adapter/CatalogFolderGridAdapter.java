/*
 * Supplies grid cells for an ordered map of folders. getCount is the map size, and getView
 * inflates an array_item cell, caches its picture, name and status views in a GridItemHolder tag,
 * and reads the holder back on reuse. The cell's name is set to the folder's owner only when the
 * hosting context is one of three screen classes. In any other context the cell is returned
 * without its text being set.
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
import com.app.ui.CatalogFolderList;
import com.app.ui.CatalogList;
import com.xd.yq.wx.ui.common.CatalogFolder;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.ui.manager.faver.FavorFolderList;

public class CatalogFolderGridAdapter extends BaseAdapter {
    /**
     * Entries are read by index through getValueAt, so the map's order decides cell order.
     */
    OrderedHashMap folders = new OrderedHashMap();

    private Context context;

    private LayoutInflater inflater;

    public CatalogFolderGridAdapter(Context context, OrderedHashMap folders) {
        this.context = context;
        this.folders = folders;
        inflater = LayoutInflater.from(this.context);
    }

    public int getCount() {
        return folders.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.array_item, null);
            holder = new GridItemHolder();
            holder.picView = (ImageView) convertView.findViewById(R.id.cpic);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.textView = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        // This context check guards the cast to CatalogFolder; when it fails, a recycled cell
        // keeps the name it showed for its previous item.
        if ((context instanceof CatalogFolderList) || (context instanceof CatalogList) || (context instanceof FavorFolderList)) {
            CatalogFolder folder = (CatalogFolder) folders.getValueAt(position);
            holder.nameView.setText(folder.getOwner());
        }
        return convertView;
    }
}
