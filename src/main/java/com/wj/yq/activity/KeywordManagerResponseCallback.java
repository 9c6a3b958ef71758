/*
 * Handles each keyword-manager page response, where the first element holds a status map and the
 * second holds the rows. On success it saves the response, hands the filtered rows to the manager
 * and may mark the end of paging. Other outcomes either retry or undo the page increment and
 * re-enable the adapter so scrolling can ask again.
 */
package com.wj.yq.activity;

import android.text.TextUtils;

import com.wj.data.CommonUtils;
import com.wj.data.ResultCallback;

import java.util.List;
import java.util.Map;

class KeywordManagerResponseCallback implements ResultCallback {
	final KeywordManager2 manager;

	KeywordManagerResponseCallback(KeywordManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void onResult(String key, List list) {
		// The shared static loadState counts the attempts left; each response spends one, and both
		// retry branches fire only while it stays above zero.
		KeywordManager2.loadState--;
		Map map1 = null;
		if ((list != null) && !list.isEmpty() && (list.size() >= 1)) {
			List list1 = (List) list.get(0);
			if (list1 != null && !list1.isEmpty() && list1.size() > 0) {
				map1 = (Map) list1.get(0);
				if (map1 != null && !map1.isEmpty() && !TextUtils.isEmpty((String) map1.get("status")) && map1.get("status").equals("1")) {
					CommonUtils.saveResponse(key);
					// With page 3 and maxpage "3", the end is reached here, before any rows are
					// looked at.
					if (!TextUtils.isEmpty((String) map1.get("maxpage")) && manager.page >= CommonUtils.toInt(map1.get("maxpage"))) {
						manager.endReached = true;
					}
				}
			}
			if (map1 != null && !map1.isEmpty() && !TextUtils.isEmpty((String) map1.get("status")) && map1.get("status").equals("1")) {
				if (list.size() >= 2) {
					List list2 = (List) list.get(1);
					if (list2 != null && !list2.isEmpty() && list2.size() > 0) {
						List list3 = manager.filterItems(list2);
						manager.updateList(list3);
						// When offset is 0 and every row filters out, the request is sent again
						// while attempts remain.
						if (KeywordManager2.loadState > 0 && manager.offset == 0 && (list3 == null || list3.isEmpty())) {
							manager.fetchData();
						}
						if (manager.adapter != null) {
							manager.adapter.setEnabled(true);
						}
						// With pageSize 20, a page of 7 rows means no further page exists.
						if (list3 != null && !list3.isEmpty() && list3.size() < manager.pageSize) {
							manager.endReached = true;
						}
						if (manager.endReached && manager.adapter != null && manager.footerView != null) {
							manager.listView.removeFooterView(manager.footerView);
							manager.footerView = null;
						}
						manager.pullList.onRefreshComplete();
						return;
					}
					manager.endReached = true;
				} else {
					if (manager.page == 1) {
						manager.showToast("暂无数据", 0);
					}
					manager.endReached = true;
				}
			}
		}

		if (KeywordManager2.loadState > 0 && map1 != null && !map1.isEmpty() && !TextUtils.isEmpty((String) map1.get("status"))
				&& !map1.get("status").equals("1")) {
			manager.fetchData();
		} else {
			// This runs on failure or when no rows came back, so the page number rolls back and
			// the next scroll asks for the same page again.
			manager.page--;

			if (manager.adapter != null) {
				manager.adapter.setEnabled(true);
			}
			if (manager.endReached && manager.adapter != null && manager.footerView != null) {
				manager.listView.removeFooterView(manager.footerView);
				manager.footerView = null;
			}
			manager.pullList.onRefreshComplete();

			if (map1 != null && !map1.isEmpty() && !TextUtils.isEmpty((String) map1.get("status")) && !map1.get("status").equals("0")
					&& !TextUtils.isEmpty((String) map1.get("error"))) {
				manager.showToast((String) map1.get("error"), 0);
			}
		}
	}
}
