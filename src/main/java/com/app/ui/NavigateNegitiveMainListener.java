/*
 * Navigation click handler that moves to Negitive_main by starting it and finishing the current
 * activity; tapping while already on Negitive_main is ignored.
 */
package com.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

class NavigateNegitiveMainListener implements View.OnClickListener {
    final BaseActivity activity;
    private final FrameLayout navLayout;

    NavigateNegitiveMainListener(BaseActivity activity, FrameLayout navLayout) {
        this.activity = activity;
        this.navLayout = navLayout;
    }

    @Override
    public void onClick(View v) {
        if (!(activity instanceof Negitive_main)) {
            // The layout is disabled while the switch is requested and re-enabled afterwards,
            // because startActivity and finish only queue the change.
            navLayout.setEnabled(false);
            Intent intent = new Intent(activity, Negitive_main.class);
            activity.startActivity(intent);
            activity.finish();
            navLayout.setEnabled(true);
        }
    }
}
