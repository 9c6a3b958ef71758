/*
 * Starts an update check and holds the state that its worker and handler share: the asking
 * screen's context, its progress dialog and whether progress is reported. checkForUpdate runs an
 * UpdateFetchTask on a new thread. That task posts result codes to handler, and UpdateHandler then
 * shows toasts, closes the dialog or opens the update screen.
 */
package com.xd.yq.wx.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

public class UpdateChecker {

    private static UpdateChecker instance;
    boolean showProgress;
    Dialog progressDialog;
    
    Context context;// 当前Activity的上下文环境

    public static UpdateChecker getInstance(Context context, 
            Dialog progressDialog, boolean showProgress) {
        // A change in showProgress builds a new checker, and with it a new handler bound to the
        // calling thread's looper.
        if (instance == null || instance.showProgress != showProgress) {
            instance = new UpdateChecker(context, progressDialog, showProgress);
        }
        // the checker answers the screen that asks now, not one that may be gone
        instance.context = context;
        instance.progressDialog = progressDialog;
        return instance;
    }

    Handler handler = new UpdateHandler(this);
    
    private UpdateChecker(Context context, Dialog progressDialog, boolean showProgress) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.showProgress = showProgress;
    }

    /**
     * 检查更新
     */
    public void checkForUpdate() {
        if (showProgress) {
            AppUtils.showToast(context, "正在检测新版本，请稍候...   ");
        }
        new Thread(new UpdateFetchTask(this)).start();
    }
}
