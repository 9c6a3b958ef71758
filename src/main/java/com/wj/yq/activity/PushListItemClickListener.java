package com.wj.yq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.xd.yq.wx.R;
import com.app.ui.LuntanNewsInfoDetail;

import java.util.Map;

class PushListItemClickListener implements AdapterView.OnItemClickListener {
	final PushListActivity activity;

	PushListItemClickListener(PushListActivity p) {
		activity = p;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		// positions 0 and 1 are the pull-to-refresh header and the list header
		if (index > 1 && index <= activity.adapter.getItems().size() + 1) {
			Map map = (Map) activity.adapter.getItems().get(index - 2);
			if (map != null && !map.isEmpty()) {
				String _id = (String) map.get("index");
				String title = (String) map.get("title");
				String high_light = (String) map.get("high_light");
				Intent intent = new Intent(activity.context2, LuntanNewsInfoDetail.class);

				intent.putExtra("id", _id);
				intent.putExtra("title", title);
				intent.putExtra("high_light", high_light);
				intent.putExtra("sameurl", "");
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}
}
