/*
 * Base screen for the activities below: it keeps one Toast shared by all instances, closes screens
 * with a right-slide animation on back, and stops the shared RequestQueue whenever a screen
 * pauses. onCreate stores the instance in both context fields and adds it to its own activityList,
 * which finishAll later walks.
 */
package com.wj.yq.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.wj.data.RequestQueue;
import com.xd.yq.wx.R;
import com.app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 基础Activity 提供提示、返回退出及Activity列表管理
 */
public class BaseActivity2 extends BaseActivity {
	
	private static String lastMessage;

	public Context activity;
	
	/**
	 * Static, so every screen reuses one Toast; showToast builds it only the first time.
	 */
	public static Toast toast;

	public Boolean exitFlag;

	public boolean isExiting;
	
	public List activityList = new ArrayList();
	
	public Context activityContext;
	
	/**
	 * Stores value under key, writing an empty string when value is null, so later readers of
	 * the map do not meet a null; the same map is returned.
	 */
	public Map putValue(Map map, String key, Object value) {
		Object s = "";
		if(value == null) {
			s = "";
		} else {
			s = value;
		}
		map.put(key, s);
		return map;
	}
	
	public void goBack() {
		if(toast != null) {
			toast.cancel();
		}
		isExiting = false;
		exitFlag = true;
		finish();
		// Called after finish() so the slide-out animation replaces the default exit transition.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@SuppressWarnings("static-access")
	public void showToast(String message,int duration) {
		this.lastMessage = message;
		if(toast == null) {
			// makeText is static, so calling it through the still-null field works.
			toast = toast.makeText(getApplicationContext(), message,duration);
		} else {
			toast.setText(message);
			toast.setDuration(duration);
		}
		toast.show();
	}
	
	/**
	 * 结束程序
	 */
	@Override
	public void finishAll() {
		if (toast != null) {
			toast.cancel();
		}
		for(int i = 0; i < activityList.size(); i++) {
			if(activityList.get(i) != null) {
				((Activity)activityList.get(i)).finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		goBack();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		activity = activityContext; 

		activityList.add(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Every screen that pauses stops the shared request queue singleton.
		RequestQueue.getInstance().shutdown();
	}

}
