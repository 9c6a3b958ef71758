/*
 * Navigation click handler that switches to Bulletin_Main by starting it and finishing the current
 * activity; a tap while already on Bulletin_Main does nothing.
 */
package com.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

class NavigateBulletinMainListener implements View.OnClickListener {
    final BaseActivity activity;
    private final FrameLayout navLayout;

    NavigateBulletinMainListener(BaseActivity activity, FrameLayout navLayout) {
        this.activity = activity;
        this.navLayout = navLayout;
    }

    @Override
    public void onClick(View v) {
        if (!(activity instanceof Bulletin_Main)) {
            // Disabled around the switch to ignore repeat taps, then re-enabled, since
            // startActivity and finish both return before the screens change.
            navLayout.setEnabled(false);
            Intent intent = new Intent(activity, Bulletin_Main.class);
            activity.startActivity(intent);
            activity.finish();
            navLayout.setEnabled(true);
        }
    }
}
