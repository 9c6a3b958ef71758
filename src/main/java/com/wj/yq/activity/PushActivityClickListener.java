package com.wj.yq.activity;

import android.content.Intent;
import android.view.View;

import com.xd.yq.wx.R;
import com.app.ui.Negitive_main;

/**
 * 推送活动页点击监听.
 * 由推送打开时（push 为 true）跳转 Negitive_main，否则调用 goBack.
 */
class PushActivityClickListener implements View.OnClickListener {
    final PushActivity activity;

    PushActivityClickListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opened from a push (extra "push"), opens Negitive_main with a right-slide animation.
        // Otherwise this click finishes the screen.
        if (activity.pushExtra) {
            Intent intent = new Intent(activity.activityContext, Negitive_main.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else {
            activity.goBack();
        }
    }
}
