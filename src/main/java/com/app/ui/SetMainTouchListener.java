/*
 * Gives a Set_main view a pressed look by swapping its background between two drawables on touch
 * down and touch up.
 */
package com.app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.xd.yq.wx.R;

class SetMainTouchListener implements View.OnTouchListener {
    final Set_main setMain;

    SetMainTouchListener(Set_main parent) {
        this.setMain = parent;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.unlogins);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.unlogin);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
