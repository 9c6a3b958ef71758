/*
 * Navigation click handler that switches to Search by starting it and finishing the current
 * activity; a tap made on Search itself does nothing.
 */
package com.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

class NavigateSearchListener implements View.OnClickListener {
    final BaseActivity activity;
    private final FrameLayout navLayout;

    NavigateSearchListener(BaseActivity activity, FrameLayout navLayout) {
        this.activity = activity;
        this.navLayout = navLayout;
    }

    @Override
    public void onClick(View v) {
        if (!(activity instanceof Search)) {
            // Disabled while the new activity is requested to block repeat taps, then re-enabled,
            // since startActivity and finish return before the change happens.
            navLayout.setEnabled(false);
            Intent intent = new Intent(activity, Search.class);
            activity.startActivity(intent);
            activity.finish();
            navLayout.setEnabled(true);
        }
    }
}
