/*
 * Dialog button handler that reads the text typed into a given EditText and stores it on the
 * screen's alert via setSendTime. Only when the text is not empty does it also copy it into the
 * screen's name field.
 */
package com.xd.yq.wx.ui.manager;

import android.content.DialogInterface;
import android.widget.EditText;

import com.xd.yq.wx.util.AppUtils;

class AlertDetailEditTextListener implements android.content.DialogInterface.OnClickListener {
    final AlertDetailModify alertDetailModify;
    private final EditText editText;

    AlertDetailEditTextListener(AlertDetailModify activity, EditText edittext) {
        alertDetailModify = activity;
        editText = edittext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = editText.getText().toString();
        alertDetailModify.alert.setSendTime(name);
        if (!AppUtils.isEmpty(name))
            alertDetailModify.nameEdit.setText(editText.getText().toString());
    }
}
