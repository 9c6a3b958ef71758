/*
 * Positive-button handler for the delete dialog. It removes the contact at the row position
 * captured when the row was bound, then tells the adapter to redraw.
 */
package com.xd.yq.wx.ui.adapter;

import android.content.DialogInterface;

class ContactDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final int position;
    final ContactDeleteListener parent;

    ContactDeleteConfirmListener(ContactDeleteListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // remove(int) deletes by index and shifts later items down, so removing 1 from [A, B, C]
        // leaves [A, C]. notifyDataSetChanged then rebinds the rows, giving each a listener with
        // its new position.
        parent.adapter.contacts.remove(position);
        parent.adapter.notifyDataSetChanged();
    }
}
