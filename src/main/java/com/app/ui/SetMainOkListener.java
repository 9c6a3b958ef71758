/*
 * Confirm handler for Set_main that runs UserResetRunnable on a new thread, keeping its database
 * work off the UI thread.
 */
package com.app.ui;

import android.content.DialogInterface;

class SetMainOkListener implements DialogInterface.OnClickListener {
    final Set_main setMain;

    SetMainOkListener(Set_main setMain) {
        this.setMain = setMain;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new UserResetRunnable(this)).start();
    }
}
