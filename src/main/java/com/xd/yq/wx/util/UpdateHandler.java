/*
 * Runs on the looper of the thread that created the checker and turns result codes into UI actions
 * on the checker's current context. Code 3 shows an up-to-date toast when progress is wanted.
 * Codes 4 and 5 close the progress dialog and report success or failure. Code 2 opens
 * UpdateActivity with the prompt and URL.
 */
package com.xd.yq.wx.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.app.ui.UpdateActivity;

class UpdateHandler extends Handler {
    final UpdateChecker checker;

    UpdateHandler(UpdateChecker checker) {
        this.checker = checker;
    }

   
    public void handleMessage(Message message) {
        switch (message.what) {
        //无新版本
        case 3:
            if (checker.showProgress) {
                AppUtils.showToast(checker.context, "已经是最新版本！");
            }
            break;
        //升级成功
        case 4:
            // Code 4 also finishes the context, so the context must be an Activity when this code
            // is sent.
            checker.progressDialog.dismiss();
            AppUtils.showToast(checker.context, "升级成功!");
            ((Activity) checker.context).finish();
            break;
        //升级失败
        case 5:
            checker.progressDialog.dismiss();
            AppUtils.showToast(checker.context, "升级失败!");
            break;
        case 2:
            try {
                //获取跳转升级界面所需数据
                Bundle data    =message.getData(); 
                String message_body  = data.getString("msg");
                String url  = data.getString("url");
                
                //封装成新的消息包
                Bundle bundle = new Bundle();
                bundle.putString("msg" ,message_body);
                bundle.putString("url", url);
                
                //跳转到升级界面
                Intent intent = new Intent(checker.context,UpdateActivity.class);
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                checker.context.startActivity(intent);
            } catch (Exception e) {
                LogUtil.log("升级出错e="+e.toString());
            }
            break;

        default:
            //DO Nothing
        }
        super.handleMessage(message);
    }

}
