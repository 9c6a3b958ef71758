/*
 * Opens the second-level CatalogFolderList screen for a tapped catalog row, reading the row map
 * from the shared NegitiveCatalog adapter and passing its category_id, its category_name as the
 * title, and a fixed level of 2.
 */
package com.wj.yq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.ui.CatalogFolderList;

import java.util.Map;

/**
 * 负面预警目录列表项点击监听.
 * 跳转到 CatalogFolderList 子目录页.
 */
class NegitiveCatalogItemClickListener implements AdapterView.OnItemClickListener {
    final NegitiveCatalog catalog;

    NegitiveCatalogItemClickListener(NegitiveCatalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // List positions sit one ahead of adapter items, so position 0 (a header row) is ignored
        // and position n reads item n-1; e.g. position 3 opens item 2.
        if (position > 0 && position <= catalog.adapter.getItems().size()) {
            Map item = (Map) catalog.adapter.getItems().get(position - 1);
            if (item != null && !item.isEmpty()) {
                String categoryId = (String) item.get("category_id");
                String categoryName = (String) item.get("category_name");
                Intent intent = new Intent(catalog.activityContext, CatalogFolderList.class);
                Bundle bundle = new Bundle();
                bundle.putString("category_id", categoryId);
                bundle.putString("title", categoryName);
                bundle.putInt("level", 2);
                intent.putExtras(bundle);
                catalog.activityContext.startActivity(intent);
            }
        }
    }
}
