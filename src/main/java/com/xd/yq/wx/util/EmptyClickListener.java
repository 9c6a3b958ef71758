/*
 * Dialog button listener whose onClick does nothing; it is package-private, so only this package
 * can use it.
 */
package com.xd.yq.wx.util;

import android.content.DialogInterface;

/**
 * 空的对话框点击监听器
 */
class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
