/*
 * Navigation click handler that opens PushHistoryListActivity, from another package, by starting
 * it and finishing the current activity; it does nothing when the current activity is already a
 * PushHistoryListActivity.
 */
package com.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.wj.yq.activity.PushHistoryListActivity;

class NavigatePushHistoryListener implements View.OnClickListener {
    final BaseActivity activity;
    private final FrameLayout navLayout;

    NavigatePushHistoryListener(BaseActivity activity, FrameLayout navLayout) {
        this.activity = activity;
        this.navLayout = navLayout;
    }

    @Override
    public void onClick(View v) {
        if (!(activity instanceof PushHistoryListActivity)) {
            // Disabling the layout guards against repeat taps during the request; it is re-enabled
            // at once because startActivity and finish return immediately.
            navLayout.setEnabled(false);
            Intent intent = new Intent(activity, PushHistoryListActivity.class);
            activity.startActivity(intent);
            activity.finish();
            navLayout.setEnabled(true);
        }
    }
}
