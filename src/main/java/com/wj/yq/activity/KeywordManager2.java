/*
 * Shows the keyword category list in a pull-to-refresh list, under a title bar with a back button.
 * onCreate builds the views and posts loadTask half a second later. refresh resets paging and the
 * footer, then calls buildParams, which fills the request fields and calls fetchData to pass them,
 * with a callback bound to this activity, to the shared DataLoader. Results go through filterItems
 * and updateList, which share the refreshing flag.
 */
package com.wj.yq.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.data.CommonUtils;
import com.wj.data.DataLoader;
import com.wj.data.ParamBuilder;
import com.wj.yq.adapter.CategoryAdapter;
import com.xd.yq.wx.R;
import com.xd.yq.wx.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 关键词管理
 */
public class KeywordManager2 extends PrivateActivity  {
	
	PullToRefreshListView pullList;
	
	ListView listView;
	
	CategoryAdapter adapter;
	
	int page, pageSize, offset;
	
	boolean endReached;
	
	/**
	 * Set by refresh and cleared when updateList builds a new adapter; while it is true, the next
	 * result replaces the list instead of being appended.
	 */
	private boolean refreshing;

	View footerView;

	private String[][] requestParams;

	private String[] dataPath;
	
	private int dataArrayId;
	
	Handler handler = new Handler();
	
	Runnable loadTask = new DelayedRefreshTask(this);

	/***
	 * 遍历组装本类列表数据
	 * @param rsSet
	 * @return
	 */
	List filterItems(List rsSet) {
		if (rsSet == null || rsSet.isEmpty() || rsSet.size() <= 0) {
			return null;
		}
		List filtered = new ArrayList();
		for (int i = 0; i < rsSet.size(); i++) {
			// Each row's id is moved to category_id, as an empty string if it is missing, and the
			// id key is dropped; the server map is changed in place.
			Map data = putValue((Map)rsSet.get(i), "category_id", ((Map)rsSet.get(i)).get("id"));
			data.remove("id");
			// 根据category_id 去重 begin
			if (adapter != null && !refreshing) {
				boolean flag = true;
				String currId = "";
				if (!TextUtils.isEmpty((String)data.get("category_id"))) {
					currId = (String)data.get("category_id");
				}
				List items = adapter.getItems();
				if (items == null || items.isEmpty()) {
					filtered.add(data);
					continue;
				}
				String prevId = "";
				for (int j = 0; j < items.size(); j++) {
					if (!TextUtils.isEmpty((String)((Map)items.get(j)).get("category_id"))) {
						prevId = (String)((Map)items.get(j)).get("category_id");
					}
					if (TextUtils.isEmpty(currId) || TextUtils.isEmpty(prevId)) {
						continue;
					}
					if (currId.equals(prevId)) {
						flag = false;
						break;
					}
				}
				if (flag) {
					filtered.add(data);
				}
			} else {
				filtered.add(data);
			}
			// 根据category_id 去重 end
		}
		return filtered;
	}
	
	/**
	 * 更新数据
	 * @param rows
	 */
	final void updateList(List rows) {
		if(rows == null || rows.isEmpty() || rows.size() <= 0) {
			return;
		}
		// Appends to the current adapter unless this is the first result or a refresh; in that
		// case a new adapter is built and the click and scroll listeners are set on pullList
		// again.
		if(adapter != null && !refreshing) {
			adapter.addItems(rows);
			adapter.notifyDataSetChanged();
		} else {
			refreshing = false;
			adapter = new CategoryAdapter(activityContext, rows);
			listView.setAdapter(adapter);
			KeywordManagerItemClickListener listener = new KeywordManagerItemClickListener(this);
			pullList.setOnItemClickListener(listener);
			KeywordManagerScrollListener scrollListener = new KeywordManagerScrollListener(this);
			pullList.setOnScrollListener(scrollListener);
		}
	}
	
	private void initState() {
		offset = 0;
		endReached = false;
		refreshing = false;
		page = 1;
		pageSize = 20;
	}
	
	private void initViews() {
		pullList = (PullToRefreshListView)findViewById(R.id.new_neg_category_grid);
		pullList.setMode(Mode.PULL_FROM_START);
		listView = pullList.getRefreshableView();
		if (footerView == null) {
			footerView = LayoutInflater.from(activityContext).inflate(R.layout.load_more, null);
			listView.addFooterView(footerView);
		}
		pullList.setOnRefreshListener(new KeywordManagerRefreshListener(this));
	}
	
	/**
	 * 组装参数 
	 */
	final void buildParams() {
		ParamBuilder builder = ParamBuilder.getInstance();
		// The ParamBuilder singleton is shared, so it is reset and given its base URL before each
		// request.
		builder.reset();
		builder.baseUrl = ServerConfig.apiUrl+"?";
		// Each pair is a request field name and its value; page and pageSize are sent as text, so
		// after initState they are "1" and "20".
		requestParams = new String[][]{
				{"version", getString(R.string.version)
				},{"platform", getString(R.string.platform)
				},{"soft_type", getString(R.string.soft_type)
				},{"channel", getString(R.string.channel)
				},{"serial_id", CommonUtils.getPreference(activityContext, "serial_id", "")
				},{"c", "2029"
				},{"account", ServerConfig.savedUser.getAccount()
				},{"page", (page+"")
				},{"pagesize", (pageSize+"")
				}};
		dataPath = new String[]{"root", "list"};
		dataArrayId = R.array.Catalog_List;
		// fetchData reads requestParams, dataPath and dataArrayId, so it must run after they are
		// set here.
		fetchData();
	}
	

	final void fetchData() {
		DataLoader loader = DataLoader.getInstance();
		loader.setContext(activityContext);
		KeywordManagerResponseCallback callback = new KeywordManagerResponseCallback(this);
		loader.loadXmlFromResources(callback, requestParams, dataPath, dataArrayId, 0, 0);
	}
	
	final void refresh() {
		if(pullList != null) {
			String label = DateUtils.formatDateTime(activityContext.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL );
			pullList.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			loadState = 2;
			endReached = false;
			refreshing = true;
			page = 1;
			if(adapter != null) {
				adapter.setEnabled(true);
			}
			// The old footer is removed and a newly inflated load_more view takes its place.
			if(footerView != null) {
				listView.removeFooterView(footerView);
				footerView = null;
			}
			if (footerView == null) {
				footerView = LayoutInflater.from(activityContext).inflate(R.layout.load_more, null);
				listView.addFooterView(footerView);
			}
			buildParams();
		}
	}
	
	public void bindBackButton() {
		((ImageButton) findViewById(R.id.left)).setOnClickListener(
				new KeywordManagerClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = "关键词管理";
		// bindBackButton and initViews run after this because they look up views with
		// findViewById.
		super.initTitleBar(title, this,
				R.layout.common_lr_ibt_title,
				R.layout.keyword_manager);
		bindBackButton();
		initState();
		initViews();
		// Loading starts through loadTask 500 ms later on this handler, not inside onCreate.
		handler.postDelayed(loadTask, 500L);
	}

}
