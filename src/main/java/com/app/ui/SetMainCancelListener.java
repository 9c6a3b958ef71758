/*
 * Cancel handler for a Set_main dialog button; onClick does nothing, so only the dialog's own
 * handling runs.
 */
package com.app.ui;

import android.content.DialogInterface;

class SetMainCancelListener implements DialogInterface.OnClickListener {
    final Set_main setMain;

    SetMainCancelListener(Set_main setMain) {
        this.setMain = setMain;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
