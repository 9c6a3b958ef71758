/*
 * Opens PushListActivity for tapped history rows of type "1", passing the row's keywordId and
 * code. Rows of any other type do nothing.
 */
package com.wj.yq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.xd.yq.wx.R;

import java.util.Map;

/**
 * 推送历史列表页列表项点击监听.
 * 类型1项跳转到 PushListActivity 监测列表页.
 */
class PushHistoryListItemClickListener implements AdapterView.OnItemClickListener {
    final PushHistoryListActivity activity;

    PushHistoryListItemClickListener(PushHistoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 is skipped; position n reads adapter item n-1.
        if (position > 0 && position <= activity.adapter.getItems().size()) {
            Map item = (Map) activity.adapter.getItems().get(position - 1);
            if (item != null && !item.isEmpty() && item.get("type").equals("1")) {
                String keywordId = (String) item.get("keywordId");
                // Here the code extra comes from key S, while the keyword id comes from key
                // keywordId.
                String code = (String) item.get("S");
                Intent intent = new Intent(activity.activityContext, PushListActivity.class);
                intent.putExtra("keywordId", keywordId);
                intent.putExtra("code", code);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }
}
