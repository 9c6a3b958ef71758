/*
 * Serves as a settings menu whose rows each open a management or settings screen through one click
 * handler keyed on the view id. The reset row instead shows a confirmation dialog whose buttons
 * are handled by SetMainOkListener and SetMainCancelListener. onCreate looks up each row and
 * registers this activity as its listener, so any tap on a row goes through onClick.
 */
package com.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.wj.yq.activity.KeywordManager2;
import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.manager.AlertList;
import com.xd.yq.wx.ui.manager.faver.FavorFolderList;
import com.xd.yq.wx.ui.option.About;
import com.xd.yq.wx.ui.option.ModifyPassword;
import com.xd.yq.wx.ui.option.MyInfoEdit;

public class Set_main extends BaseActivity
  implements View.OnClickListener
{
  RelativeLayout cardLayout;
  RelativeLayout modifyPasswordLayout;
  RelativeLayout keyManagerLayout;
  RelativeLayout favorLayout;
  RelativeLayout alertLayout;
  RelativeLayout aboutLayout;
  RelativeLayout resetLayout;
  View.OnTouchListener resetTouchListener = new SetMainTouchListener(this);

  public void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.card:
      startActivity(new Intent(this, MyInfoEdit.class));
      break;
    case R.id.modifypw:
      startActivity(new Intent(this, ModifyPassword.class));
      break;
    case R.id.keymanager:
      startActivity(new Intent(this, KeywordManager2.class));
      break;
    case R.id.myfavor:
      // Unlike the other rows, the favourites list is opened with a bundle carrying category_id
      // "14" and its title.
      Intent favorIntent = new Intent(this, FavorFolderList.class);
      Bundle favorBundle = new Bundle();
      favorBundle.putString("category_id", "14");
      favorBundle.putString("title", "我的收藏");
      favorIntent.putExtras(favorBundle);
      startActivity(favorIntent);
      break;
    case R.id.alertset:
      startActivity(new Intent(this, AlertList.class));
      break;
    case R.id.about:
      startActivity(new Intent(this, About.class));
      break;
    case R.id.reset_rl:
      // Nothing else happens on this row until a dialog button is pressed; the confirm and cancel
      // actions live in the two listener objects.
      new AlertDialog.Builder(this)
        .setIcon(R.drawable.icon)
        .setMessage("注销后，将需要重新输入密码,才能登陆本软件。确认要注销登陆吗？")
        .setPositiveButton("确认", 
			new SetMainOkListener(this))
		.setNegativeButton("取消",  
			new SetMainCancelListener(this))
		.show();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    initTitleBar("软件管理", this, -1, R.layout.set_main);
    setupTabs(this);
    // All seven rows use this activity as their click listener, so a row added to the layout does
    // nothing on tap until onClick has a case for its id.
    cardLayout = ((RelativeLayout)findViewById(R.id.card));
    cardLayout.setOnClickListener(this);
    modifyPasswordLayout = ((RelativeLayout)findViewById(R.id.modifypw));
    modifyPasswordLayout.setOnClickListener(this);
    keyManagerLayout = ((RelativeLayout)findViewById(R.id.keymanager));
    keyManagerLayout.setOnClickListener(this);
    favorLayout = ((RelativeLayout)findViewById(R.id.myfavor));
    favorLayout.setOnClickListener(this);
    alertLayout = ((RelativeLayout)findViewById(R.id.alertset));
    alertLayout.setOnClickListener(this);
    aboutLayout = ((RelativeLayout)findViewById(R.id.about));
    aboutLayout.setOnClickListener(this);
    resetLayout = ((RelativeLayout)findViewById(R.id.reset_rl));
    resetLayout.setOnClickListener(this);
  }
}
