/*
 * Shows alert detail entries for the code passed in the launching Intent. onCreate reads the
 * extras, builds the views and posts loadTask half a second later. refresh stamps the pull label
 * and calls buildParams, which fills the request and calls fetchData to pass it, with a
 * PushActivityLoadCallback, to the shared DataLoader. filterPushItems flattens a result into typed
 * rows, markReadStatus sets read flags from preferences, and updateList shows the rows.
 */
package com.wj.yq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.ImageButton;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.data.CommonUtils;
import com.wj.data.DataLoader;
import com.wj.data.ParamBuilder;
import com.wj.yq.adapter.PushAdapter;
import com.xd.yq.wx.R;
import com.xd.yq.wx.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushActivity extends PrivateActivity {

	private boolean refreshing;

	PullToRefreshListView pullList;

	PushAdapter adapter;
	
	/**
	 * 组装列表数据
	 * @param rsSet
	 * @return
	 */
	final List filterPushItems(List rsSet) {
		// Needs at least two entries because index 0 is skipped. Each later entry is a list whose
		// first map becomes a row; for example, [header, [{keyword_id:9}], [], [{index:4}]] gives
		// two rows, typed "0" and "1".
		if(rsSet == null || rsSet.isEmpty() || rsSet.size() < 2) {
			return null;
		}
		List pushItems = new ArrayList();
		List data = null;
		for(int i = 1; i < rsSet.size(); i++) {
			data = (List)rsSet.get(i);
			if(data == null || data.isEmpty() || data.size() < 1) {
				continue;
			}
			Map item = (Map)data.get(0);
			// Type "0" marks a row that has a keyword_id and "1" a row without one; markReadStatus
			// chooses its preference key by this.
			if(!TextUtils.isEmpty((String)item.get("keyword_id"))) {
				item.put("type", "0");
			} else {
				item.put("type", "1");
			}
			pushItems.add(item);
		}
		
		return pushItems;
	}

	final List markReadStatus(List rsSet) {
		if(rsSet == null || rsSet.isEmpty() || rsSet.size() <= 0) {
			return null;
		}
		for(int i = 0; i < rsSet.size(); i++) {
			if(rsSet == null || rsSet.isEmpty() || rsSet.size() < 1) {
				continue;
			}
			Map item = (Map)rsSet.get(i);
			String type = (String)item.get("type");
			if(TextUtils.isEmpty(type)) {
				continue;
			}
			String key = "";
			// Type "0" reads the preference code_keywordid_read; for example, code A1 and
			// keyword_id 9 give "A1_9_read". Other types use index, as in "4_read", and skip rows
			// that have no index. Only a stored "1" counts as read, and the maps are updated in
			// place.
			if(type.equals("0")) {
				// 按 code 与 keyword_id 取阅读标识
				key = ((String)item.get("code"))+"_"+item.get("keyword_id");
				if(!TextUtils.isEmpty(key)) {
					String value = CommonUtils.getPreference(activityContext, key+"_read", "0");
					if(value.equals("1")) {
						item.put("read", true);
					} else {
						item.put("read", false);
					}
				}
			} else {
				// 按 index 取阅读标识
				key = (String)item.get("index");
				if(!TextUtils.isEmpty(key)) {
					String value = CommonUtils.getPreference(activityContext, key+"_read", "0");
					if(value.equals("1")) {
						item.put("read", true);
					} else {
						item.put("read", false);
					}
				}
			}
			rsSet.set(i, item);
		}
		return rsSet;
	}

	private String[][] requestParams;

	private String[] dataPath;
	
	private int dataArrayId;

	private ListView listView;

	int page;
	
	private String transactionId, code;
	
	Handler handler = new Handler();
	
	Runnable loadTask = new PushActivityReloadTask(this);

	private void initState() {
		page = 0;
		refreshing = false;
	}
	
	private void initViews() {
		pullList = (PullToRefreshListView)findViewById(R.id.push_list);
		pullList.setMode(Mode.PULL_FROM_START);
		listView = pullList.getRefreshableView();
		pullList.setOnRefreshListener(new PushActivityRefreshListener(this));
	}

	private void buildParams() {
		ParamBuilder builder = ParamBuilder.getInstance();
		builder.reset();
		builder.baseUrl = ServerConfig.apiUrl+"?";
		// code comes from the launching Intent and stays null if that extra was missing.
		requestParams = new String[][] {
				{"version", getString(R.string.version)
				},{"platform", getString(R.string.platform)
				},{"soft_type", getString(R.string.soft_type)
				},{"channel", getString(R.string.channel)
				},{"serial_id", CommonUtils.getPreference(activityContext, "serial_id", "")
				},{"c", "2032"
				},{"account", ServerConfig.savedUser.getAccount()
				},{"code", code
				},
		};
		// Response path and resource array that fetchData passes to DataLoader.
		dataPath = new String[]{"root", "item", "content"};
		dataArrayId = R.array.Push;
		fetchData();
	}

	final void fetchData() {
		DataLoader loader = DataLoader.getInstance();
		loader.setContext(activityContext);
		PushActivityLoadCallback callback = new PushActivityLoadCallback(this);
		loader.loadXmlFromResources(callback, requestParams, dataPath, dataArrayId, 0, 0);
	}
	

	final void refresh() {
		if(pullList != null) {
			String label = DateUtils.formatDateTime(activityContext.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL );
			pullList.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			loadState = 2;
			// Unlike the list screens, this refresh does not reset page; it only sets refreshing
			// so the next result replaces the adapter.
			refreshing = true;
			buildParams();
		}
	}
	
	public void updateList(List rows) {
		if(rows == null || rows.isEmpty() || rows.size() <= 0) {
			return;
		}
		// Appends unless this is the first result or a refresh; a new PushAdapter gets only an
		// item click listener.
		if(adapter != null && !refreshing) {
			adapter.addItems(rows);
			adapter.notifyDataSetChanged();
		} else {
			refreshing = false;
			adapter = new PushAdapter(activityContext, rows);
			listView.setAdapter(adapter);
			pullList.setOnItemClickListener(new PushActivityItemClickListener(this));
		}
	}
	
	public void bindBackButton() {
		((ImageButton) findViewById(R.id.left)).setOnClickListener(
				new PushActivityClickListener(this));
	}
	
	@Override
	public void readIntentExtras() {
		// Replaces the inherited reader, so PrivateActivity's shared fields are not filled here;
		// only push, transactionId and code are read.
		Intent intent = getIntent();
		// 判断是否推送转入
		pushExtra = intent.getBooleanExtra("push", false);
		if (intent.getStringExtra("transactionId") != null) {
			transactionId = intent.getStringExtra("transactionId");
		}
		if (intent.getStringExtra("code") != null) {
			code = intent.getStringExtra("code");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = "预警详情";
		super.initTitleBar(title, this,
				R.layout.common_lr_ibt_title,
				R.layout.push);
		// The extras must be read before loadTask runs, since buildParams sends code.
		readIntentExtras();
		bindBackButton();
		initState();
		initViews();
		handler.postDelayed(loadTask, 500L);
	}

	// 刷新阅读状态
	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies read flags to the rows on screen so preference changes made while the screen
		// was hidden show up. Nothing happens before the first load has built the adapter.
		if(adapter != null) {
			List items = adapter.getItems();
			List marked = markReadStatus(items);
			if(marked != null && marked.size() > 0) {
				adapter.setItems(marked);
				adapter.notifyDataSetChanged();
			}
		}
	}

}
