/*
 * Opens the detail screen for a tapped alert row, passing its index, title and highlight text,
 * then plays a slide-left transition.
 */
package com.wj.yq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.xd.yq.wx.R;
import com.app.ui.LuntanNewsInfoDetail;

import java.util.Map;

class PushListItemClickListener implements AdapterView.OnItemClickListener {
	final PushListActivity activity;

	PushListItemClickListener(PushListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// positions 0 and 1 are the pull-to-refresh header and the list header
		if (position > 1 && position <= activity.adapter.getItems().size() + 1) {
			// With 5 rows, positions 2 through 6 map to rows 0 through 4; any later position, such
			// as the footer, is ignored.
			Map map = (Map) activity.adapter.getItems().get(position - 2);
			if (map != null && !map.isEmpty()) {
				String index = (String) map.get("index");
				String title = (String) map.get("title");
				String highLight = (String) map.get("high_light");
				// The article id is the row's index value, the same key that applyReadState uses
				// for read marks.
				Intent intent = new Intent(activity.activityContext, LuntanNewsInfoDetail.class);

				intent.putExtra("id", index);
				intent.putExtra("title", title);
				intent.putExtra("high_light", highLight);
				intent.putExtra("sameurl", "");
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}
}
