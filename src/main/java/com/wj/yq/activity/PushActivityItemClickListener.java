/*
 * Routes a tapped push row to one of two screens by its type field. Type "0" opens
 * PushListActivity with the row's keyword id and code; any other type opens LuntanNewsInfoDetail
 * with the item index, title and highlight text. Both routes use the left-slide transition.
 */
package com.wj.yq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.xd.yq.wx.R;
import com.app.ui.LuntanNewsInfoDetail;

import java.util.Map;

/**
 * 推送活动页列表项点击监听.
 * 根据 type 跳转到 PushListActivity 或 LuntanNewsInfoDetail.
 */
class PushActivityItemClickListener implements AdapterView.OnItemClickListener {
    final PushActivity activity;

    PushActivityItemClickListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 is skipped and the rest shift down by one to index adapter items, so position
        // 1 opens item 0.
        if (position > 0 && position <= activity.adapter.getItems().size()) {
            Map item = (Map) activity.adapter.getItems().get(position - 1);
            if (item != null && !item.isEmpty()) {
                // The type value is compared by calling equals on it, so the row's type entry must
                // be present.
                if (item.get("type").equals("0")) {
                    // 类型0：跳转到监测列表
                    String keywordId = (String) item.get("keyword_id");
                    String code = (String) item.get("code");
                    Intent intent = new Intent(activity.activityContext, PushListActivity.class);
                    intent.putExtra("keywordId", keywordId);
                    intent.putExtra("code", code);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    // 其他类型：跳转到资讯详情
                    String index = (String) item.get("index");
                    String title = (String) item.get("title");
                    String highLight = (String) item.get("high_light");
                    Intent intent = new Intent(activity.activityContext, LuntanNewsInfoDetail.class);
                    intent.putExtra("id", index);
                    intent.putExtra("title", title);
                    intent.putExtra("high_light", highLight);
                    // From this screen, sameurl is always sent as an empty string.
                    intent.putExtra("sameurl", "");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        }
    }
}
