/*
 * Dialog button handler that does nothing, so pressing the button adds no work beyond the dialog's
 * own behaviour.
 */
package com.app.ui;

import android.content.DialogInterface;

class DialogNoOpCancelListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DialogNoOpCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
