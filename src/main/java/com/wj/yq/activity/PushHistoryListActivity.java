/*
 * Shows pushed alert history as a pull-to-refresh list grouped under today and yesterday headers.
 * onCreate initializes fields and views, then posts a reload task after 500 ms; buildRequest fills
 * the request fields that sendRequest passes to the JSON loader. buildMessageList turns server
 * records into one entry per keyword inside a 24-hour window, applyReadState marks entries read
 * from preferences, and showList appends them or, while refreshing, replaces the adapter.
 * refreshList resets paging and headers before asking for page 1 again.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.data.CommonUtils;
import com.wj.data.DataLoader;
import com.wj.data.ParamBuilder;
import com.wj.yq.adapter.HistoryAdapter;
import com.xd.yq.wx.R;
import com.xd.yq.wx.util.ServerConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushHistoryListActivity extends PrivateActivity {
	PullToRefreshListView pullListView;
	ListView listView;
	HistoryAdapter adapter;
	/**
	 * These are filled by buildRequest and read only by sendRequest, so sendRequest must follow
	 * buildRequest.
	 */
	private String[][] params;
	private String[] jsonKeys;
	private String[] jsonArrayKeys;
	private int arrayId;
	int currentPage;
	View footerView;
	boolean endReached;
	/**
	 * This is true from refreshList until the next non-empty showList; while it is true, duplicate
	 * filtering is skipped and showList replaces the adapter instead of appending.
	 */
	private boolean refreshing;
	/**
	 * Upper bound of the 24-hour window in seconds, taken from maxTime; while it is 0, every entry
	 * falls outside the window.
	 */
	private long endTime;
	/**
	 * These flags keep each day header to a single copy; refreshList clears them so a reload
	 * rebuilds the headers.
	 */
	private boolean todayTitleAdded;
	private boolean yesterdayTitleAdded;
	int todayDay;
	int pageSize;
	int retryCount;
	String maxTime;
	Handler handler = new Handler();
	Runnable initRunnable = new PushHistoryListReloadTask(this);

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and keeps the first 10 digits of the
	 * milliseconds, so 1234567890123 becomes "1234567890"; returns null if parsing fails.
	 */
	String toUnixSeconds(String str) {
		String fmt = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		String strTs = null;
		try {
			strTs = String.valueOf(sdf.parse(str).getTime()).substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strTs;
	}

	/**
	 * Each server record is three consecutive maps merged into the first. Its KP field lists
	 * keywords as "name$#id" pieces joined by "$,", and each piece becomes its own entry of type
	 * "1". A trailing group of fewer than three maps is dropped, so 7 maps give 2 records, and
	 * header rows of type "0" go in front of the first kept entry of today or yesterday.
	 */
	List buildMessageList(List list) {
		if (list == null || list.isEmpty() || !(list.size() > 0)) {
			return null;
		}
		List datas = new ArrayList();
		String createTime = "";
		endTime = CommonUtils.toLong(toUnixSeconds(maxTime));
		for (int i = 0; i < (list.size() / 3); i++) {
			Map map1 = (Map) list.get(i * 3);
			Map map2 = (Map) list.get(i * 3 + 1);
			// putAll merges into the caller's own first map, not into a copy.
			map1.putAll(map2);
			Map map3 = (Map) list.get(i * 3 + 2);
			map1.putAll(map3);
			String kp = (String) map3.get("KP");
			String[] kpArr = kp.split("\\$\\,");
			for (int j = 0; j < kpArr.length; j++) {
				Map map = new HashMap();
				map.putAll(map1);
				// Each piece must contain "$#", because kidArr[1] is read without a length check;
				// "news$#42" gives keywordName "news" and keywordId "42".
				String[] kidArr = kpArr[j].split("\\$\\#");
				String kn = kidArr[0];
				String kid = kidArr[1];
				map.put("keywordName", kn);
				map.put("keywordId", kid);
				map.put("type", "1");
				createTime = (String) map.get("createTime");
				if (!TextUtils.isEmpty(createTime)) {
					createTime = toUnixSeconds(createTime);
					// Both values are in seconds; with endTime 100000, only divideTime from 13600
					// to 100000 passes the window test below. An entry with no createTime never
					// gets here and is dropped.
					long divideTime = CommonUtils.toLong(createTime);
					int day = CommonUtils.toInt(formatDayOfMonth(createTime));

					// only entries within the 24 hours up to endTime are shown
					if (!((endTime != 0) && (endTime - 24 * 3600 <= divideTime) && (divideTime <= endTime))) {
						continue;
					}
					// Headers come after the window test, so a day header appears only if one of
					// its entries passes; a day matches at most one of the two branches, so map4
					// is filled once.
					Map map4 = new HashMap();
					if (day == todayDay) {
						if (!todayTitleAdded) {
							todayTitleAdded = true;

							map4.put("title", "今天");
							map4.put("type", "0");

							datas.add(map4);
						}
						map.put("timeStr", "今天");
					}

					if (day == (todayDay - 1)) {
						if (!yesterdayTitleAdded) {
							yesterdayTitleAdded = true;

							map4.put("title", "昨天");
							map4.put("type", "0");

							datas.add(map4);
						}
						map.put("timeStr", "昨天");
					}

					// skip entries already shown in the adapter
					if ((adapter != null) && !refreshing) {
						// The key joins S and keywordId, as in "8_42"; if either is missing, the
						// key stays empty and the entry is always added.
						String listId_keywordId = "";
						if (!TextUtils.isEmpty((String) map.get("S")) && !TextUtils.isEmpty((String) map.get("keywordId"))) {
							listId_keywordId = (String) map.get("S") + "_" + map.get("keywordId");
						}

						List shownItems = adapter.getItems();
						if ((shownItems != null) && !shownItems.isEmpty()) {
							boolean add = true;
							String shownId = "";
							for (int z = 0; z < shownItems.size(); z++) {
								if (!TextUtils.isEmpty((String) ((Map) shownItems.get(z)).get("S"))
										&& !TextUtils.isEmpty((String) ((Map) shownItems.get(z)).get("keywordId"))) {
									// shownId keeps its previous value when the current item has no
									// key, so an item with no key can repeat the last match.
									shownId = (String) ((Map) shownItems.get(z)).get("S") + "_" + ((Map) shownItems.get(z)).get("keywordId");
								}
								if (!TextUtils.isEmpty(listId_keywordId) && !TextUtils.isEmpty(shownId) && listId_keywordId.equals(shownId)) {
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
			}
		}
		return datas;
	}

	/**
	 * Turns a seconds string back into milliseconds and formats only the two-digit day of month in
	 * the default time zone.
	 */
	String formatDayOfMonth(String ts) {
		SimpleDateFormat df = new SimpleDateFormat("dd");
		long divideTime = CommonUtils.toLong(ts);
		String dd = df.format(new Date(divideTime * 1000));
		return dd;
	}

	/**
	 * Updates the maps in place: header rows get read false, and keyword rows get read true only
	 * when the preference "S_keywordId_read" holds "1"; rows without a type are left unchanged.
	 */
	List applyReadState(List list) {
		if (list == null || list.isEmpty() || !(list.size() > 0)) {
			return null;
		}
		for (int i = 0; i < list.size(); i++) {
			if ((list != null) && !list.isEmpty() && (list.size() >= 1)) {
				Map map = (Map) list.get(i);
				String type = (String) map.get("type");
				if (!TextUtils.isEmpty(type)) {
					if (type.equals("0")) {
						map.put("read", false);
					} else {
						String listId_keywordId = (String) map.get("S") + "_" + map.get("keywordId");
						if (!TextUtils.isEmpty(listId_keywordId)) {
							String read = CommonUtils.getPreference(activityContext, listId_keywordId + "_read", "0");
							if (read.equals(("1"))) {
								map.put("read", true);
							} else {
								map.put("read", false);
							}
						}
					}
					list.set(i, map);
				}
			}
		}
		return list;
	}

	/**
	 * A null or empty list changes nothing, not even the refreshing flag. The click and scroll
	 * listeners are attached only when a new adapter is built.
	 */
	final void showList(List list) {
		if (list == null || list.isEmpty() || !(list.size() > 0)) {
			return;
		}

		if ((adapter != null) && !refreshing) {
			adapter.addItems(list);
			adapter.notifyDataSetChanged();
		} else {
			refreshing = false;
			adapter = new HistoryAdapter(activityContext, list);
			listView.setAdapter(adapter);

			pullListView.setOnItemClickListener(new PushHistoryListItemClickListener(this));
			pullListView.setOnScrollListener(new PushHistoryListScrollListener(this));
		}
	}

	private void initFields() {
		retryCount = 0;
		endReached = false;
		refreshing = false;
		currentPage = 1;
		pageSize = 20;
		todayTitleAdded = false;
		yesterdayTitleAdded = false;
		todayDay = 0;
		maxTime = "0";
		endTime = 0;
	}

	private void initViews() {
		pullListView = (PullToRefreshListView) findViewById(R.id.push_history_list);
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView = pullListView.getRefreshableView();

		if (footerView == null) {
			footerView = LayoutInflater.from(activityContext).inflate(R.layout.load_more, null);
			listView.addFooterView(footerView);
		}
		pullListView.setOnRefreshListener(new PushHistoryListRefreshListener(this));
	}

	/**
	 * ParamBuilder is a shared instance and is reset before each request. The toId value, "2|"
	 * plus the serial id, is also combined with sysId into par, and page and pagesize come from
	 * the current paging fields.
	 */
	final void buildRequest() {
		ParamBuilder pb = ParamBuilder.getInstance();
		pb.reset();
		pb.baseUrl = CommonUtils.getPreference(activityContext, "push_url", ServerConfig.pushUrl) + "?";

		String sysId = CommonUtils.getPreference(activityContext, "push_system_id", ServerConfig.systemId);
		String sysInfo = "2|" + CommonUtils.getPreference(activityContext, "serial_id", "");

		params = new String[][] { 
				{ "version", getString(R.string.version) }, 
				{ "platform", getString(R.string.platform) }, 
				{ "soft_type", getString(R.string.soft_type) }, 
				{ "channel", "app" }, 
				{ "format", "json" }, 
				{ "c", "2009" },
				{ "par", CommonUtils.encrypt(CommonUtils.encrypt("YOUR_PAR_SALT").toUpperCase() + sysId + sysInfo).toUpperCase() }, 
				{ "time", "0" }, 
				{ "systemId", sysId }, 
				{ "toId", sysInfo }, 
				{ "timeInterval", "1440" }, 
				{ "page", currentPage + "" }, 
				{ "pagesize", pageSize + "" } 
				};
		jsonKeys = new String[] { "entryContent", "params" };
		jsonArrayKeys = new String[] { "list" };
		arrayId = R.array.Push_History_List;
		sendRequest();
	}

	final void sendRequest() {
		DataLoader dl = DataLoader.getInstance();
		dl.setContext(activityContext);
		dl.loadJsonFromResources(new PushHistoryListLoadCallback(this), params, jsonKeys, jsonArrayKeys, arrayId, 0, 1);
	}

	final void refreshList() {
		if (pullListView != null) {
			String label = DateUtils.formatDateTime(activityContext.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			loadState = 2;
			endReached = false;
			refreshing = true;
			currentPage = 1;
			todayTitleAdded = false;
			yesterdayTitleAdded = false;

			if (adapter != null) {
				adapter.setEnabled(true);
			}
			// Removing and re-inflating the footer puts the load-more row back even if it had been
			// removed.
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

	public void hideLeftButton() {
		ImageButton left = (ImageButton) findViewById(R.id.left);
		left.setVisibility(View.GONE);
	}

	public void initRightButton() {
		ImageButton right = (ImageButton) findViewById(R.id.right);
		right.setImageResource(R.drawable.toolbar_set_button);
		right.setOnClickListener(new PushHistoryListClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("预警列表", this, R.layout.common_lr_ibt_title, R.layout.push_history_list);
		setupTabs(this);

		hideLeftButton();
		initRightButton();

		// initFields runs before the delayed reload, so requests built afterwards start at page 1
		// with pagesize 20.
		initFields();
		initViews();

		handler.postDelayed(initRunnable, 500);
	}

	/**
	 * Re-reads the read flags from preferences each time the screen comes back to the front, and
	 * redraws only if rows exist.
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
