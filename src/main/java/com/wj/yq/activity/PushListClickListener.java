package com.wj.yq.activity;

import android.view.View;

/**
 * 推送详情列表页点击监听.
 * 点击时调用 goBack.
 */
class PushListClickListener implements View.OnClickListener {
    final PushListActivity activity;

    PushListClickListener(PushListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click on this view goes back, closing this screen.
        activity.goBack();
    }
}
