/*
 * Loads a paged category list into a pull-to-refresh list, using the same request fields, response
 * path and data array as KeywordManager2. Unlike that screen, it sets its content view directly,
 * with no title bar or back button. onCreate posts loadTask after half a second. refresh resets
 * page, refreshing and the footer, then buildParams fills the fields and calls fetchData, which
 * passes them with a NegitiveCatalogLoadCallback to the shared DataLoader. filterItems and
 * updateList turn the results into rows, appending while refreshing is false and rebuilding the
 * adapter while it is true.
 */
package com.wj.yq.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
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

public class NegitiveCatalog extends PrivateActivity  {
	
	PullToRefreshListView pullList;
	
	ListView listView;
	
	CategoryAdapter adapter;
	
	int page, pageSize, offset;
	
	boolean endReached;
	
	private boolean refreshing;

	View footerView;

	private String[][] requestParams;

	private String[] dataPath;
	
	private int dataArrayId;
	
	Handler handler = new Handler();
	
	Runnable loadTask = new NegitiveCatalogReloadTask(this);
	
	/**
	 * Returns null for a null or empty result, which updateList ignores. Otherwise it moves id to
	 * category_id and, when appending, drops rows whose category_id is already in the adapter; for
	 * example, existing 3 and 5 plus incoming 5 and 7 give only 7.
	 */
	final List filterItems(List rsSet) {
		if (rsSet == null || rsSet.isEmpty() || rsSet.size() <= 0) {
			return null;
		}
		List filtered = new ArrayList();
		for (int i = 0; i < rsSet.size(); i++) {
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
					// An existing row with an empty category_id is compared using the last
					// non-empty id seen before it.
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
		pullList.setOnRefreshListener(new NegitiveCatalogRefreshListener(this));
	}
	
	final void buildParams() {
		ParamBuilder builder = ParamBuilder.getInstance();
		builder.reset();
		// Resets the shared ParamBuilder and points it at the API URL with a trailing "?" before
		// this request is built.
		builder.baseUrl = ServerConfig.apiUrl+"?";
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
		fetchData();
	}
	
	final void fetchData() {
		DataLoader loader = DataLoader.getInstance();
		loader.setContext(activityContext);
		NegitiveCatalogLoadCallback callback = new NegitiveCatalogLoadCallback(this);
		loader.loadXmlFromResources(callback, requestParams, dataPath, dataArrayId, 0, 0);
	}
	
	final void refresh() {
		if(pullList != null) {
			String label = DateUtils.formatDateTime(activityContext.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL );
			pullList.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// loadState is static in PrivateActivity, so every subclass sees this value.
			loadState = 2;
			endReached = false;
			refreshing = true;
			page = 1;
			if(adapter != null) {
				adapter.setEnabled(true);
			}
			// Swaps the footer for a newly inflated load_more view.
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
	
	public void updateList(List rows) {
		if(rows == null || rows.isEmpty() || rows.size() <= 0) {
			return;
		}
		// Appends only when an adapter exists and no refresh is pending. Otherwise it builds a new
		// CategoryAdapter, clears refreshing and reattaches the click and scroll listeners.
		if(adapter != null && !refreshing) {
			adapter.addItems(rows);
			adapter.notifyDataSetChanged();
		} else {
			refreshing = false;
			adapter = new CategoryAdapter(activityContext, rows);
			listView.setAdapter(adapter);
			pullList.setOnItemClickListener(new NegitiveCatalogItemClickListener(this));
			NegitiveCatalogScrollListener scrollListener = new NegitiveCatalogScrollListener(this);
			pullList.setOnScrollListener(scrollListener);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up new_neg_category_grid.
		setContentView(R.layout.new_neg_category_content);
		initState();
		initViews();
		handler.postDelayed(loadTask, 500L);
	}
	

}
