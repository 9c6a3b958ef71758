/*
 * Dialog-style screen that shows an update note and lets the user update now or later. The
 * launching intent carries "msg" and "url" extras: url goes to the download listener on the
 * confirm button, and msg fills the note text. The cancel button gets the later listener. Button
 * widths are derived from the screen width.
 */
package com.app.ui;

import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.util.AppSettings;

public class UpdateActivity extends BaseActivity
{

  Button confirmButton;
  Button cancelButton;
  TextView noteText;
  LinearLayout footLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to run before setContentView, which is why it comes before the
    // layout call.
    requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉Activity上面的标题
    setContentView(R.layout.dialog_activity_update);
    footLayout = (LinearLayout)findViewById(R.id.footll);
    // Both extras are read without checks, so the starting intent must include them.
    Bundle b = this.getIntent().getExtras();
    String msg = b.getString("msg");
    final String url = b.getString("url");
    //获得页面上面的按钮实例，并给按钮添加单击事件监听器
    cancelButton = (Button)findViewById(R.id.cancel);
    cancelButton.setOnClickListener(new UpdateLaterListener(this));

    confirmButton = (Button)findViewById(R.id.conf);
    confirmButton.setOnClickListener(new UpdateDownloadClickListener(this,url));

    LinearLayout btLayout = (LinearLayout)findViewById(R.id.btll);
    LinearLayout.LayoutParams btParams = new LinearLayout.LayoutParams(AppSettings.maxWidth - 30, LayoutParams.WRAP_CONTENT);
    btLayout.setLayoutParams(btParams);
    // The two buttons share one row; for example, a maxWidth of 480 gives a 450 px row and 220 px
    // per button.
    cancelButton.setWidth((AppSettings.maxWidth - 40) / 2);
    confirmButton.setWidth((AppSettings.maxWidth - 40) / 2);

    noteText = (TextView)findViewById(R.id.note_show);
    noteText.setText(msg);

  }

}
