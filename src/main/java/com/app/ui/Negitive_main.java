/*
 * Hosts either the keyword list or a category catalog as an embedded sub-activity inside the
 * container layout, toggled by the right title button. The left button opens AddKey for a result,
 * and a successful result is passed to the embedded NegitiveList so it reloads. Creation may also
 * start an update check and apply the push setting.
 */
package com.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wj.yq.activity.NegitiveCatalog;
import com.wj.yq.push.PushController;
import com.xd.yq.wx.R;
import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.PrefsHelper;
import com.xd.yq.wx.util.ServerConfig;
import com.xd.yq.wx.util.UpdateChecker;

public class Negitive_main extends BaseActivity
  implements View.OnClickListener
{
  private LinearLayout container;
  /**
   * Used both when starting AddKey and when matching the result that comes back.
   */
  public static int requestCode = 6;
  ImageButton leftButton;
  ImageButton rightButton;
  TextView titleView;
  boolean classifyMode = false;

  private void switchView(boolean classifyMode)
  {
    getLocalActivityManager().getCurrentId();
    Intent intent = null;
    if(classifyMode){
    	intent =new Intent(this,NegitiveCatalog.class);
    }
    else{
    	intent = new Intent(this, NegitiveList.class);
    }    
    // Both screens are started under the id "subActivity", so the local activity manager replaces
    // the hosted activity rather than running both, and the old view is removed before the new
    // window is attached.
    container.removeAllViews();
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    Window subActivity = getLocalActivityManager().startActivity("subActivity", intent);
    container.addView(subActivity.getDecorView(), -1, -1);

    this.classifyMode = classifyMode;
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    try{
	    if ((resultCode == RESULT_OK) && (requestCode == this.requestCode))
	    {
	      // Only the list screen handles the result; if the catalog is the current sub-activity
	      // the cast fails and the catch below ignores the result.
	      NegitiveList msgBoard = (NegitiveList)getLocalActivityManager().getCurrentActivity();
	      msgBoard.handleResult(requestCode, resultCode, data);
	    }
    }
    catch(Exception e){}
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.right:
      // Title and icon describe the mode being entered: leaving list mode shows "分类舆情" with the
      // classify icon.
      if (classifyMode)
      {
        titleView.setText("舆情");
        rightButton.setImageResource(R.drawable.toolbar_list_button);
      }else
      {
        titleView.setText("分类舆情");
        rightButton.setImageResource(R.drawable.toolbar_classify_button);
      }
      switchView(!classifyMode);
      break;
    case R.id.left:
      Intent addIntent = new Intent(this, AddKey.class);
      startActivityForResult(addIntent, requestCode);
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    initTitleBar("舆情", this, R.layout.common_lr_ibt_title, R.layout.negtive_main);
    setupTabs(this);
    this.titleView = ((TextView)findViewById(R.id.title));
    classifyMode = false;
    this.container = ((LinearLayout)findViewById(R.id.container));
    this.leftButton = ((ImageButton)findViewById(R.id.left));
    this.leftButton.setOnClickListener(this);
    this.leftButton.setImageResource(R.drawable.toolbar_add);
    this.rightButton = ((ImageButton)findViewById(R.id.right));
    this.rightButton.setOnClickListener(this);
    this.rightButton.setImageResource(R.drawable.toolbar_classify);
    switchView(classifyMode);
    // The check runs only while the stored "updatetime" is 2 or less, with a missing value read as
    // 0, and setting the flag first stops later creations of this screen from repeating it while
    // the flag stays true.
    if (!AppSettings.debugEnabled) {
		int updatetime = PrefsHelper.getInstance(this).getInt("updatetime", 0);
		if (updatetime <= 2) {
			AppSettings.debugEnabled = true;
			ProgressDialog loadingDialog = new ProgressDialog(this);
			loadingDialog.setIndeterminate(true);
			loadingDialog.setTitle("舆情");
			loadingDialog.setMessage("请稍候....");
			UpdateChecker.getInstance(this, loadingDialog, false).checkForUpdate();
		}
	}
    if (ServerConfig.pushEnabled) {
		new PushController(this).applyPushState();
	}
  }
}
