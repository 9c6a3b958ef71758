/*
 * Intermediate screen whose static fields let subclasses share the item being viewed.
 * readIntentExtras copies those fields from the launching Intent, and onCreate sets loadState and
 * viewMode.
 */
package com.wj.yq.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 私有Activity 子类间数据共享
 */
public class PrivateActivity extends BaseActivity2 {
	
	/**
	 * Static, so values outlive instances and are shared by every subclass.
	 */
	public static int viewMode;

	public static int index;

	public static int loadState;
	
	public static String url;
	
	public static String shortUrl;
	
	public static String title;
	
	public static String origin;
	
	public static String itemId;
	
	public static String tableName;
	
	public static String accessKey;
	
	public void readIntentExtras() {
		
		Intent intent = getIntent();
		
		// A string is copied only when it is present, so a missing extra leaves the value from an
		// earlier screen.
		if (intent.getStringExtra("table") != null) {
			tableName = intent.getStringExtra("table");
		}
		if (intent.getStringExtra("id") != null) {
			itemId = intent.getStringExtra("id");
		}
		if (intent.getStringExtra("title") != null) {
			title = intent.getStringExtra("title");
		}
		if (intent.getStringExtra("url") != null) {
			url = intent.getStringExtra("url");
		}
		if (intent.getStringExtra("surl") != null) {
			shortUrl = intent.getStringExtra("surl");
		}
		if (intent.getStringExtra("origin") != null) {
			origin = intent.getStringExtra("origin");
		}
		if (intent.getStringExtra("wjKey") != null) {
			accessKey = intent.getStringExtra("wjKey");
		}
		// Unlike the strings, index is always overwritten, with -1 when the extra is absent.
		index = intent.getIntExtra("index", -1);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadState = 2;
		viewMode = 3;
	}

}
