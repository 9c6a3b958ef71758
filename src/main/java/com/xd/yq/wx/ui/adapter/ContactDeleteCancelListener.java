/*
 * Negative-button handler for the contact delete dialog. Its onClick does nothing, so choosing it
 * only closes the dialog and leaves the contact list as it was.
 */
package com.xd.yq.wx.ui.adapter;

import android.content.DialogInterface;

class ContactDeleteCancelListener implements DialogInterface.OnClickListener {
    final ContactDeleteListener parent;

    ContactDeleteCancelListener(ContactDeleteListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
