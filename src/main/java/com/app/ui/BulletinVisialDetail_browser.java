/*
 * Screen for getting the external reader app: the download button runs BulletinVisialDownloadTask
 * with this activity, and installApk passes an existing file to the package installer. The address
 * comes from the "yq.reader.url" system property, with a built-in default when the property is
 * missing.
 */
package com.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.util.AppUtils;

import java.io.File;

public class BulletinVisialDetail_browser  extends BaseActivity  implements View.OnClickListener{
	ImageButton leftButton;
	ImageButton rightButton;
	TextView downloadButton;
	String apkUrl=System.getProperty("yq.reader.url", "http://203.0.113.10/android/FoxitPDF.apk");
	void installApk(File file){
	    // A missing file does nothing; otherwise the file URI is opened with the APK MIME type so
	    // the system installer handles it.
	    if(file.exists()){
	    	Intent intent=new Intent(Intent.ACTION_VIEW);
	        intent.setDataAndType(Uri.parse("file://"+file.toString()),"application/vnd.android.package-archive");
	        startActivity(intent);
	    }
	}
	@Override
	public void onClick(View v) {
    	int id=v.getId();
    	if(id==R.id.downbt){
    		try{
    			new BulletinVisialDownloadTask(BulletinVisialDetail_browser.this).execute();
    		}catch (Exception e) {
				AppUtils.showToast(BulletinVisialDetail_browser.this, "下载出错");
    		}
    	}else if(id==R.id.left){
    		finish();
    	}
	}
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		initTitleBar("下载", this,R.layout.common_lr_ibt_title, R.layout.bulletin_visial_detail_error);
		downloadButton=(TextView) findViewById(R.id.downbt);
		downloadButton.setOnClickListener(this);
		leftButton=(ImageButton) findViewById(R.id.left);
        leftButton.setOnClickListener(this);
        rightButton=(ImageButton) findViewById(R.id.right);
		// INVISIBLE instead of GONE keeps the right button's space, so the title stays centered.
		rightButton.setVisibility(View.INVISIBLE);
    }
}
