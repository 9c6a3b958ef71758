/*
 * Opens the AlertList screen with the left-slide transition for any click on the view this
 * listener is attached to. The clicked view itself is not inspected.
 */
package com.wj.yq.activity;

import android.content.Intent;
import android.view.View;

import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.manager.AlertList;

/**
 * 推送历史列表页点击监听.
 * 跳转到提醒列表页 AlertList.
 */
class PushHistoryListClickListener implements View.OnClickListener {
    final PushHistoryListActivity activity;

    PushHistoryListClickListener(PushHistoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.activityContext, AlertList.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
