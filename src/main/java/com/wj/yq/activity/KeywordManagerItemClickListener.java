/*
 * Opens a second-level keyword list for the tapped category row, passing its id and name to
 * KeywordManagerList as intent extras.
 */
package com.wj.yq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.xd.yq.wx.ui.manager.KeywordManagerList;

import java.util.Map;

class KeywordManagerItemClickListener implements AdapterView.OnItemClickListener {
	final KeywordManager2 manager;

	KeywordManagerItemClickListener(KeywordManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// List positions run one ahead of adapter items, so position 0 is ignored and position 3
		// reads item 2; a tap past the last item, such as on a footer, is ignored too.
		if (position > 0 && position <= manager.adapter.getItems().size()) {
			Map map = (Map) manager.adapter.getItems().get(position - 1);
			if (map != null && !map.isEmpty()) {
				String categoryId = (String) map.get("category_id");
				String categoryName = (String) map.get("category_name");
				Intent intent = new Intent(manager.activityContext, KeywordManagerList.class);

				Bundle bundle = new Bundle();
				bundle.putString("category_id", categoryId);
				bundle.putString("title", categoryName);
				bundle.putInt("level", 2);
				intent.putExtras(bundle);
				manager.activityContext.startActivity(intent);
			}
		}
	}
}
