/*
 * Handles the reply to saving the push switch on the detail screen by undoing the flip that
 * AlertDetailPushSwitchClick makes. It inverts pushEnabled, the alert's level and the checkbox
 * image together. It reverts, with a toast, on a null or empty reply list, or when the first row
 * reports a failure with an error text.
 */
package com.xd.yq.wx.ui.manager;

import android.text.TextUtils;
import android.widget.Toast;

import com.wj.data.ResultCallback;
import com.xd.yq.wx.R;

import java.util.List;
import java.util.Map;

class AlertDetailPushSwitchCallback implements ResultCallback {
    final AlertDetailModify alertDetailModify;

    AlertDetailPushSwitchCallback(AlertDetailModify activity) {
        alertDetailModify = activity;
    }

    @Override
    public void onResult(String key, List list) {
        Map reply = null;
        if (list == null || list.isEmpty()) {
            // Saving failed: show a message and undo the toggle
            alertDetailModify.showToast("\u4FDD\u5B58\u5931\u8D25", Toast.LENGTH_SHORT);
            alertDetailModify.pushEnabled = !alertDetailModify.pushEnabled;
            if (alertDetailModify.pushEnabled) {
                alertDetailModify.alert.setLevel(1);
                alertDetailModify.pushCheckBox.setImageResource(R.drawable.icheckbox_on);
            }
            else
            {
               alertDetailModify.alert.setLevel(0);
               alertDetailModify.pushCheckBox.setImageResource(R.drawable.icheckbox_off);
            }

        }
        else
        {
            if (list.size() >= 1)
            {
                // The reply is a list of row lists; only the first row of the first list is read,
                // as a map of field names to text.
                List rows = (List)list.get(0);
                if (rows != null && !rows.isEmpty() && rows.size() > 0)
                    reply = (Map)rows.get(0);
            }
        }
        // True only when reply is a non-empty map with a non-empty status and error, and status is
        // not "1". For example, status "0" with error "x" toasts "x" and reverts. A null or empty
        // list leaves reply null, so no second revert happens here.
        if ((reply == null || reply.isEmpty() || TextUtils.isEmpty((String)reply.get("status")) || !reply.get("status").equals("1")) && reply != null && !reply.isEmpty() && !TextUtils.isEmpty((CharSequence)reply.get("status")) && !TextUtils.isEmpty((CharSequence)reply.get("error"))) {
            alertDetailModify.showToast((String)reply.get("error"), Toast.LENGTH_SHORT);
            alertDetailModify.pushEnabled = !alertDetailModify.pushEnabled;
            if (alertDetailModify.pushEnabled) {
                alertDetailModify.alert.setLevel(1);
                alertDetailModify.pushCheckBox.setImageResource(R.drawable.icheckbox_on);
            } else {
                alertDetailModify.alert.setLevel(0);
                alertDetailModify.pushCheckBox.setImageResource(R.drawable.icheckbox_off);
            }
        }
    }
}
