package com.xd.yq.wx.ui.manager;

import android.text.TextUtils;

import com.wj.data.ResultCallback;
import com.xd.yq.wx.R;

import java.util.List;
import java.util.Map;

class AlertDetailPushSwitchCallback implements ResultCallback {
    final AlertDetailModify alertDetailModify;

    AlertDetailPushSwitchCallback(AlertDetailModify alertdetailmodify) {
        alertDetailModify = alertdetailmodify;
    }

    @Override
    public void onResult(String s, List list) {
        Map obj = null;
        if (list == null || list.isEmpty()) {
            // Saving failed: show a message and undo the toggle
            alertDetailModify.showToast("\u4FDD\u5B58\u5931\u8D25", 0);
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
                List list1 = (List)list.get(0);
                if (list1 != null && !list1.isEmpty() && list1.size() > 0)
                    obj = (Map)list1.get(0);
            }
        }
        if ((obj == null || obj.isEmpty() || TextUtils.isEmpty((String)obj.get("status")) || !obj.get("status").equals("1")) && obj != null && !obj.isEmpty() && !TextUtils.isEmpty((CharSequence)obj.get("status")) && !TextUtils.isEmpty((CharSequence)obj.get("error"))) {
            alertDetailModify.showToast((String)obj.get("error"), 0);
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
