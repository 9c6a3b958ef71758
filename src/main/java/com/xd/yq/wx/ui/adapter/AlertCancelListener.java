package com.xd.yq.wx.ui.adapter;

import android.content.DialogInterface;

/**
 * Cancel only closes the dialog. Nothing is changed.
 */
class AlertCancelListener implements DialogInterface.OnClickListener {
    final AlertDeleteListener parent;

    AlertCancelListener(AlertDeleteListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
