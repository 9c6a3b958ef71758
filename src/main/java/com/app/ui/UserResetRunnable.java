/*
 * Resets the stored user on a background thread: empties the user table, inserts one row holding
 * the current user and serial ids from Account, turns auto-update off, calls AppUtils.reset, then
 * starts Main and closes Set_main.
 */
package com.app.ui;

import android.content.Intent;

import com.xd.yq.wx.Main;
import com.xd.yq.wx.database.DatabaseManager;
import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.Account;

class UserResetRunnable implements Runnable {
    final SetMainOkListener listener;

    UserResetRunnable(SetMainOkListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Deleting first means the table holds only the single row inserted next.
            DatabaseManager.execSql("DELETE FROM user", listener.setMain, false);
            DatabaseManager.execSql("insert into user(" + "user_id," + "serial_id" + ")values('"
                    + Account.getUserId() + "','" + Account.getSerialId() + "'" + ")", listener.setMain, false);
            // Cleared before reset and the restart, so Main starts with auto-update off.
            AppSettings.autoUpdate = false;
            AppUtils.reset();
            Intent intent = new Intent(listener.setMain, Main.class);
            listener.setMain.startActivity(intent);
            listener.setMain.finish();
        } catch (Exception e) {
        }
    }
}
