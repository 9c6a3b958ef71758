/*
 * Click handler for a contact row's delete icon. It builds and shows an AlertDialog on the
 * adapter's context, wiring the positive button to ContactDeleteConfirmListener for this row's
 * position and the negative button to ContactDeleteCancelListener.
 */
package com.xd.yq.wx.ui.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.xd.yq.wx.R;

class ContactDeleteListener implements View.OnClickListener {
    private final int position;
    final AlertContactAdapter adapter;

    ContactDeleteListener(AlertContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // The builder uses the adapter's Context, which has to be one that can host a dialog
        // window, such as an Activity.
        new AlertDialog.Builder(adapter.context).setIcon(R.drawable.icon).setMessage("确定删除该预警？").setPositiveButton("确认", new ContactDeleteConfirmListener(this, position)).setNegativeButton("取消", new ContactDeleteCancelListener(this)).show();
    }
}
