/*
 * Provides the shared base for the app's screens, built on ActivityGroup so subclasses can host
 * child activities. onCreate publishes this activity as the static context for other helpers, adds
 * it to the activities list and reads the "push" extra. initTitleBar sets the custom title and
 * content layout and prepares the loading dialog. setupTabs then wires the five bottom tabs,
 * highlights the one for the current subclass and can jump straight to push history. onResume
 * registers the "ExitApp" and "update" receivers and onDestroy unregisters them, while quitApp and
 * the back-key exit dialog close every listed activity.
 */
package com.app.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wj.data.CommonUtils;
import com.wj.yq.activity.PushHistoryListActivity;
import com.wj.yq.push.NotificationHelper;
import com.xd.yq.wx.R;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity  extends ActivityGroup  {
    public Context context;
    /**
     * Set in onResume so that onDestroy unregisters only the receivers that were actually
     * registered.
     */
    boolean receiverRegistered;
    boolean exitRegistered;
    /**
     * Filled from the "push" intent extra in onCreate, defaulting to false; setupTabs reads it, so
     * it must run after this base onCreate.
     */
    public Boolean pushExtra;
    /**
     * Activities closed together by finishAll; this instance adds itself during onCreate.
     */
    public List activities = new ArrayList();
    public Dialog loadingDialog;
    public View.OnTouchListener touchListener;
    private BroadcastReceiver exitReceiver = new FinishActivityReceiver(this);
    private BroadcastReceiver updateReceiver = new UpdateCheckReceiver(this);

    
    /**
     * Broadcasts "ExitApp" so other screens whose exit receiver is registered can react, then
     * finishes the listed activities and this one.
     */
    void quitApp(){
    	Intent intent = new Intent();
		intent.setAction("ExitApp");
		sendBroadcast(intent);
		finishAll();
		super.finish();
    }
    /**
     * The positive button hands both this base and the target activity to the logout listener; the
     * negative button only closes the dialog.
     */
    private void showExitDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setIcon(R.drawable.icon)
				.setMessage("\n      确定退出软件吗?     \n")
				.setPositiveButton("确定", new LogoutConfirmListener(this,activity))
				.setNegativeButton("取消",new DialogNoOpCancelListener(this)).show();
	}
    /**
     * The current content layout must contain all five tab frames, icons and labels, so call this
     * after initTitleBar has set the layout.
     */
    protected void setupTabs(Context context) {
    	//底部的5个分类切换按钮
        FrameLayout catalogTab = (FrameLayout)findViewById(R.id.catalog_fl);
        catalogTab.setOnClickListener(new NavigateNegitiveMainListener(this,catalogTab));
        FrameLayout bulletinTab = (FrameLayout)findViewById(R.id.bulletin_fl);
        bulletinTab.setOnClickListener(new NavigateBulletinMainListener(this,bulletinTab));
		FrameLayout searchTab = (FrameLayout)findViewById(R.id.search_fl);
        searchTab.setOnClickListener(new NavigateSearchListener(this,searchTab));
        
        FrameLayout pushTab = (FrameLayout)findViewById(R.id.push_fl);
        pushTab.setOnClickListener(new NavigatePushHistoryListener(this,pushTab));
        FrameLayout setTab = (FrameLayout)findViewById(R.id.set_fl);
        setTab.setOnClickListener(new NavigateSetMainListener(this,setTab));
       
        ImageView catalogIcon=(ImageView)findViewById(R.id.catalog_iv);
        ImageView searchIcon=(ImageView)findViewById(R.id.search_iv);
        ImageView bulletinIcon=(ImageView)findViewById(R.id.bulletin_iv);
        ImageView pushIcon=(ImageView)findViewById(R.id.push_iv);
        ImageView setIcon=(ImageView)findViewById(R.id.set_iv);
        
        TextView catalogView=(TextView)findViewById(R.id.catalog_tv);
        TextView searchView=(TextView)findViewById(R.id.search_tv);
        TextView bulletinView=(TextView)findViewById(R.id.bulletin_tv);
        TextView pushView=(TextView)findViewById(R.id.push_tv);
        TextView setView=(TextView)findViewById(R.id.set_tv);
        
        // Only the tab for the running subclass gets its selected icon and highlight color; a
        // screen outside these five leaves every tab in its layout default.
        if (this instanceof Negitive_main) {
        	catalogIcon.setImageResource(R.drawable.ms2);
        	catalogView.setTextColor(getResources().getColor(R.color.footmenu_select));
    		searchView.setTextColor(getResources().getColor(R.color.footmenu));
    		bulletinView.setTextColor(getResources().getColor(R.color.footmenu));
    		pushView.setTextColor(getResources().getColor(R.color.footmenu));
    		setView.setTextColor(getResources().getColor(R.color.footmenu));
        } else if (this instanceof Search) {
        	searchIcon.setImageResource(R.drawable.ms1);
        	catalogView.setTextColor(getResources().getColor(R.color.footmenu));
    		searchView.setTextColor(getResources().getColor(R.color.footmenu_select));
    		bulletinView.setTextColor(getResources().getColor(R.color.footmenu));
    		pushView.setTextColor(getResources().getColor(R.color.footmenu));
    		setView.setTextColor(getResources().getColor(R.color.footmenu));
        } else if (this instanceof Bulletin_Main) {
        	bulletinIcon.setImageResource(R.drawable.ms0);
        	catalogView.setTextColor(getResources().getColor(R.color.footmenu));
    		searchView.setTextColor(getResources().getColor(R.color.footmenu));
    		bulletinView.setTextColor(getResources().getColor(R.color.footmenu_select));
    		pushView.setTextColor(getResources().getColor(R.color.footmenu));
    		setView.setTextColor(getResources().getColor(R.color.footmenu));
        } else if (this instanceof PushHistoryListActivity) {
        	pushIcon.setImageResource(R.drawable.ms4);
        	catalogView.setTextColor(getResources().getColor(R.color.footmenu));
    		searchView.setTextColor(getResources().getColor(R.color.footmenu));
    		bulletinView.setTextColor(getResources().getColor(R.color.footmenu));
    		pushView.setTextColor(getResources().getColor(R.color.footmenu_select));
    		setView.setTextColor(getResources().getColor(R.color.footmenu));
        } else if (this instanceof Set_main) {
        	setIcon.setImageResource(R.drawable.ms3);
        	catalogView.setTextColor(getResources().getColor(R.color.footmenu));
    		searchView.setTextColor(getResources().getColor(R.color.footmenu));
    		bulletinView.setTextColor(getResources().getColor(R.color.footmenu));
    		pushView.setTextColor(getResources().getColor(R.color.footmenu));
    		setView.setTextColor(getResources().getColor(R.color.footmenu_select));
        }
        // Opened from a push notification: all notifications are cleared and the push history tab
        // is clicked as if the user had tapped it.
        if(pushExtra){
        	NotificationHelper.cancelAll(this.context);
        	pushTab.performClick();
        }
	}
    public void initTitleBar(String title, Activity activity, int titleLayoutResId, int contentViewId) {
        // The custom title feature must be requested before setContentView, which is why the
        // content layout is set here and not earlier.
        activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//设置标题
        // Passing -1 as the content id skips setContentView, and -1 as the title layout selects
        // common_title, as Bulletin_Main does.
        if (contentViewId != -1){
        	activity.setContentView(contentViewId);
        }
        if (titleLayoutResId == -1) {
            activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.common_title);
        } else {
            activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, titleLayoutResId);
        }
        // With an empty title the layout's own title text is left unchanged; otherwise it is set
        // with a 20 text size.
        if (!AppUtils.isEmpty(title)) {  //如果title非空，就直接加上标题，否则取自定义title
            TextView titleTv = (TextView) activity.findViewById(R.id.title);
            if (titleTv != null) {
                titleTv.setText(title);
                titleTv.setTextSize(20);
            }
        }
        // A fresh loading dialog and touch listener are built on every call; both stay null until
        // this method has run.
        loadingDialog = new Dialog(this);
	    loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    View contentView = AppUtils.createLoadingView(this,"加载中...");
	    loadingDialog.setContentView(contentView);
	    touchListener = new ActivityTouchHighlight(this);
	}

	/**
	 * Every non-null entry is finished, and the slide-right transition is applied after each one.
	 */
	public void finishAll() {
		for (int i = 0; i < activities.size(); i++) {
			Activity activity = (Activity) activities.get(i);
			if (activity != null) {
				activity.finish();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The static holders are overwritten by each new activity, so they point at whichever
		// screen was created most recently.
		context = this;
		CommonUtils.context = context;
		UrlBuilder.appContext = context;
		activities.add(this);
		pushExtra = getIntent().getBooleanExtra("push",false);
    }
    protected void onDestroy(){
    	super.onDestroy();
    	if(receiverRegistered){
	        LogUtil.log("unregister update.................................>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+this);
	        this.unregisterReceiver(updateReceiver);
    	}
    	if(exitRegistered){
    		this.unregisterReceiver(exitReceiver);
    	}
        
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下的如果是回退BACK
		boolean kback = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// On the top-level screens Back asks for confirmation to quit instead of closing the
			// screen; any other screen or key falls through to default handling.
			if(this instanceof Negitive_main || this instanceof Set_main || this instanceof Search ||
					this instanceof Bulletin_Main || this instanceof Negitive_catalog 
					|| this instanceof NegitiveList || this instanceof PushHistoryListActivity){ 
				showExitDialog(BaseActivity.this);
				kback = true;
			}
		}
		if (!kback) {
			kback = super.onKeyDown(keyCode, event);
		}
		return kback;
	}
    
    protected void onResume() {
        super.onResume();
        // The exit receiver is registered on each resume and the flag lets onDestroy undo it.
        IntentFilter finishFilter = new IntentFilter();
        finishFilter.addAction("ExitApp");
        registerReceiver(exitReceiver,finishFilter);
        exitRegistered = true;
        // Update broadcasts are listened for only while the full-screen setting is off.
        if(!AppSettings.fullScreen){
	        LogUtil.log("register update.................................>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+this);
	        IntentFilter intentFilter=new IntentFilter();
	        intentFilter.addAction("update");
	        registerReceiver(updateReceiver,intentFilter);
			receiverRegistered = true;
        }
    }
}
