/*
 * Navigation click handler that switches to Set_main by starting it and finishing the current
 * activity; a tap made on Set_main itself does nothing.
 */
package com.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

class NavigateSetMainListener implements View.OnClickListener {
    final BaseActivity activity;
    private final FrameLayout navLayout;

    NavigateSetMainListener(BaseActivity activity, FrameLayout navLayout) {
        this.activity = activity;
        this.navLayout = navLayout;
    }

    @Override
    public void onClick(View v) {
        if (!(activity instanceof Set_main)) {
            // The layout is turned off during the request to drop repeat taps and back on
            // afterwards, as startActivity and finish return immediately.
            navLayout.setEnabled(false);
            Intent intent = new Intent(activity, Set_main.class);
            activity.startActivity(intent);
            activity.finish();
            navLayout.setEnabled(true);
        }
    }
}
