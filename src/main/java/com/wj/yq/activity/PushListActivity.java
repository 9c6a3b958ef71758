/*
 * Shows the alert articles for one keyword as a pull-to-refresh list below a header row. onCreate
 * reads keywordId and code from the intent, sets up paging and views, then posts a reload task
 * after 500 ms; buildRequest fills the fields that sendRequest passes to the XML loader.
 * filterDuplicates drops rows already shown, applyReadState marks rows from preferences, and
 * showList appends rows or, after refreshList, replaces the adapter.
 */
package com.wj.yq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.data.CommonUtils;
import com.wj.data.DataLoader;
import com.wj.data.ParamBuilder;
import com.wj.yq.adapter.PushListAdapter;
import com.xd.yq.wx.R;
import com.xd.yq.wx.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushListActivity extends PrivateActivity {
	PullToRefreshListView pullListView;
	ListView listView;
	PushListAdapter adapter;
	/**
	 * Set only from intent extras and sent as keyword_id and code; each stays null when its extra
	 * is absent.
	 */
	String keywordId;
	String monitorCode;
	private String[][] params;
	private String[] xmlTags;
	private int arrayId;
	/**
	 * True from refreshList until the next non-empty showList; while true, duplicate filtering is
	 * off and showList builds a new adapter.
	 */
	private boolean refreshing;
	int currentPage;
	int pageSize;
	View footerView;
	/**
	 * Reset by initPaging and refreshList; while it is true, the scroll listener stops asking for
	 * more pages.
	 */
	boolean noMoreData;
	int loadCount;
	TextView headerNum;
	TextView headerTitle;
	private View headerView;
	Handler handler = new Handler();
	Runnable initRunnable = new PushListReloadTask(this);

	/**
	 * Returns a new list of the rows whose index is not already in the adapter. Rows with no index
	 * always pass, and nothing is filtered while refreshing or before the first adapter exists.
	 * Duplicates within one batch are kept.
	 */
	final List filterDuplicates(List list) {
		if (list == null || list.isEmpty() || !(list.size() > 0)) {
			return null;
		}
		List datas = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			// skip entries already shown in the adapter
			if ((adapter != null) && !refreshing) {
				String index = "";
				if (!TextUtils.isEmpty((String) map.get("index"))) {
					index = (String) map.get("index");
				}

				List shownItems = adapter.getItems();
				if ((shownItems != null) && !shownItems.isEmpty()) {
					boolean add = true;
					String shownIndex = "";
					for (int z = 0; z < shownItems.size(); z++) {
						if (!TextUtils.isEmpty((String) ((Map) shownItems.get(z)).get("index"))) {
							// shownIndex keeps its previous value when an item has no index, as in the
							// history list.
							shownIndex = (String) ((Map) shownItems.get(z)).get("index");
						}
						if (!TextUtils.isEmpty(index) && !TextUtils.isEmpty(shownIndex) && index.equals(shownIndex)) {
							add = false;
							break;
						}
					}
					if (add) {
						datas.add(map);
					}
				} else {
					datas.add(map);
				}
			} else {
				datas.add(map);
			}

		}
		return datas;
	}

	/**
	 * Changes the maps in place: read becomes true only when the preference "<index>_read" holds
	 * "1", and rows with no index keep their current read value.
	 */
	final List applyReadState(List list) {
		if (list == null || list.isEmpty() || !(list.size() > 0)) {
			return null;
		}
		for (int i = 0; i < list.size(); i++) {
			if ((list != null) && !list.isEmpty() && (list.size() >= 1)) {
				Map map = (Map) list.get(i);
				String listId = (String) map.get("index");
				if (!TextUtils.isEmpty(listId)) {
					String read = CommonUtils.getPreference(activityContext, listId + "_read", "0");
					if (read.equals(("1"))) {
						map.put("read", true);
					} else {
						map.put("read", false);
					}
				}
				list.set(i, map);
			}
		}
		return list;
	}

	private void initPaging() {
		loadCount = 0;
		noMoreData = false;
		refreshing = false;
		currentPage = 1;
		pageSize = 20;
	}

	/**
	 * The inflated header adds one more list position in front of the rows, which
	 * PushListItemClickListener allows for.
	 */
	private void initViews() {
		pullListView = (PullToRefreshListView) findViewById(R.id.push_list_list);
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView = pullListView.getRefreshableView();

		headerView = LayoutInflater.from(activityContext).inflate(R.layout.push_list_item1, null);
		headerTitle = (TextView) headerView.findViewById(R.id.title);
		headerNum = (TextView) headerView.findViewById(R.id.num);
		listView.addHeaderView(headerView);

		if (footerView == null) {
			footerView = LayoutInflater.from(activityContext).inflate(R.layout.load_more, null);
			listView.addFooterView(footerView);
		}
		pullListView.setOnRefreshListener(new PushListRefreshListener(this));
	}

	/**
	 * keywordId and monitorCode should be set first, and the saved user must not be null because
	 * its account is read here; page and pagesize come from the current paging fields.
	 */
	final void buildRequest() {
		ParamBuilder pb = ParamBuilder.getInstance();
		pb.reset();
		pb.baseUrl = ServerConfig.apiUrl + "?";
		params = new String[][] { { "version", getString(R.string.version) }, { "platform", getString(R.string.platform) },
				{ "soft_type", getString(R.string.soft_type) }, { "channel", getString(R.string.channel) },
				{ "serial_id", CommonUtils.getPreference(activityContext, "serial_id", "") }, { "c", "2033" },
				{ "account", ServerConfig.savedUser.getAccount() }, { "keyword_id", keywordId }, { "code", monitorCode },
				{ "page", currentPage + "" }, { "pagesize", pageSize + "" } };
		xmlTags = new String[] { "root", "list" };
		arrayId = R.array.Push_List;
		sendRequest();
	}

	/**
	 * The loader is a shared instance whose context is set again on every call; results go to
	 * PushListLoadCallback.
	 */
	final void sendRequest() {
		DataLoader dl = DataLoader.getInstance();
		dl.setContext(activityContext);
		dl.loadXmlFromResources(new PushListLoadCallback(this), params, xmlTags, arrayId, 0, 0);
	}

	/**
	 * Does nothing before initViews. Otherwise it stamps the update time, reopens paging at page
	 * 1, restores the footer and requests again, leaving the old rows visible until showList
	 * replaces them.
	 */
	final void refreshList() {
		if (pullListView != null) {
			String label = DateUtils.formatDateTime(activityContext.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			loadState = 2;
			noMoreData = false;
			refreshing = true;
			currentPage = 1;

			if (adapter != null) {
				adapter.setEnabled(true);
			}
			if (footerView != null) {
				listView.removeFooterView(footerView);
				footerView = null;
			}
			if (footerView == null) {
				footerView = LayoutInflater.from(activityContext).inflate(R.layout.load_more, null);
				listView.addFooterView(footerView);
			}
			buildRequest();
		}
	}

	/**
	 * Null or empty input is ignored and leaves refreshing unchanged; listeners are attached only
	 * together with a new adapter.
	 */
	public void showList(List list) {
		if (list == null || list.isEmpty() || !(list.size() > 0)) {
			return;
		}

		if ((adapter != null) && !refreshing) {
			adapter.addItems(list);
			adapter.notifyDataSetChanged();
		} else {
			refreshing = false;
			adapter = new PushListAdapter(activityContext, list);
			listView.setAdapter(adapter);

			pullListView.setOnItemClickListener(new PushListItemClickListener(this));
			pullListView.setOnScrollListener(new PushListScrollListener(this));
		}
	}

	public void setupBackButton() {
		ImageButton back = (ImageButton) findViewById(R.id.left);
		back.setOnClickListener(new PushListClickListener(this));
	}

	@Override
	public void readIntentExtras() {
		Intent intent = getIntent();
		// The null checks keep the earlier values when an extra is missing.
		if (intent.getStringExtra("keywordId") != null) {
			keywordId = intent.getStringExtra("keywordId");
		}
		if (intent.getStringExtra("code") != null) {
			monitorCode = intent.getStringExtra("code");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("监测方案详情", this, R.layout.common_lr_ibt_title, R.layout.push_list);
		readIntentExtras();

		setupBackButton();

		// Paging is set up before the views and before the delayed reload, so the first request
		// uses page 1 and pagesize 20.
		initPaging();
		initViews();

		handler.postDelayed(initRunnable, 500);
	}

	/**
	 * Refreshes the read marks from preferences whenever the screen returns to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			List list = applyReadState(adapter.getItems());
			if (list != null && list.size() > 0) {
				adapter.setItems(list);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
