/*
 * Shows one bulletin's page in a WebView and offers to share it by email or SMS. The Bulletin
 * parcel from the launch intent supplies everything: getAuthor is the title and email subject,
 * getDate is the loaded address and the shared link, and getTitle goes into the SMS text. The
 * right button opens a popup menu whose email and SMS rows send their clicks back to this onClick.
 */
package com.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.common.Bulletin;
import com.xd.yq.wx.util.AppUtils;

public class BulletinDetail_browser  extends BaseActivity implements View.OnClickListener{
	ImageButton leftButton;
	ImageButton rightButton;
	WebView webView;
	ProgressBar progressBar;
	TextView titleView;
	PopupWindow moreMenu;
	Bulletin bulletin;
	@Override
	public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.email_ll) {
            try {
                // Sending to a bare mailto: URI lets only email apps take the intent; when none is
                // available, startActivity throws and the catch shows a toast asking the user to
                // set up an email account.
                Uri uri=Uri.parse("mailto:");
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO,uri);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, bulletin.getAuthor());
                emailIntent.putExtra(Intent.EXTRA_TEXT, bulletin.getDate());
                startActivity(emailIntent);
            } catch (Exception e) {
                AppUtils.showToast(this, "请先设置您的邮件帐号！");
            }
        } else if (id == R.id.sms_ll) {
            // The SMS body is built from the bulletin's name, its getTitle value and its link, and
            // the recipient is left empty.
            if (bulletin != null) {
                AppUtils.sendSms(this,"","舆情简报名称:["+bulletin.getAuthor()+"("+bulletin.getTitle()+")] 请打开以下链接阅读简报"+bulletin.getDate()+"  【舆情简报】");
            }
        } else if (id == R.id.bleft) {
            finish();
        } else if (id == R.id.cancel) {
            moreMenu.dismiss();
        }else if(id == R.id.bright){
        	LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View contentView = inflater.inflate(R.layout.bulletin_detail_more_menu, null);
			// A new 160 by 320 pixel focusable popup is built on every tap and anchored under the
			// right button, so moreMenu always holds the most recent one.
			moreMenu=new PopupWindow(contentView, 160, 320,true);
			moreMenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.popbg));
			moreMenu.showAsDropDown(findViewById(R.id.bright), 0, 0);
			moreMenu.setFocusable(true);
			moreMenu.setOutsideTouchable(true);
			moreMenu.setOnDismissListener(new BulletinDetailDismissListener(this));
			LinearLayout email_ll=(LinearLayout) contentView.findViewById(R.id.email_ll);
			LinearLayout sms_ll=(LinearLayout) contentView.findViewById(R.id.sms_ll);
			email_ll.setOnClickListener(this);
			sms_ll.setOnClickListener(this);
		}
	}
    @SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initTitleBar("", this, R.layout.bulletin_browser_title, R.layout.luntan_browser);  //初始化标题
        // The "bulletin" extra is required: its author and date are read below without a null
        // check.
        Parcelable temp = this.getIntent().getParcelableExtra("bulletin");
        if (temp != null) {
        	bulletin	= (Bulletin) temp;
        }        
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(bulletin.getAuthor());
        leftButton = (ImageButton) findViewById(R.id.bleft);
        leftButton.setOnClickListener(this);
        rightButton = (ImageButton) findViewById(R.id.bright);
        rightButton.setOnClickListener(this);
        rightButton.setImageResource(R.drawable.toolbar_expand);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        webView = (WebView) findViewById(R.id.browser);
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled for the loaded page, and both clients get this activity so they
        // can reach its views.
        settings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new BulletinDetailChromeClient(this));
		webView.setWebViewClient(new BulletinDetailWebViewClient(this));
		webView.loadUrl(bulletin.getDate());
    }
}
