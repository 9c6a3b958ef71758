/*
 * Handles the reply to a PushHistoryListActivity page request, where results[0][0] is the status
 * map and results[1] the rows. On status "1" it marks the tag done, and stores nowTime as maxTime
 * and derives todayDay from it. It ends paging at maxpage, then builds, read-marks and shows the
 * rows. Other replies re-request through sendRequest while the static loadState budget stays
 * positive and status is not "1". Otherwise they roll currentPage back, release the adapter lock
 * and may toast the server error.
 */
package com.wj.yq.activity;

import android.text.TextUtils;

import com.wj.data.CommonUtils;
import com.wj.data.ResultCallback;

import java.util.List;
import java.util.Map;

/**
 * 推送历史列表页数据请求回调.
 * 处理翻页加载，并根据服务器返回的 nowTime 更新 todayDay.
 */
class PushHistoryListLoadCallback implements ResultCallback {
    final PushHistoryListActivity activity;

    PushHistoryListLoadCallback(PushHistoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String tag, List results) {
        // Decremented first: loadState is the retry budget that refreshList() sets to 2.
        PushHistoryListActivity.loadState--;
        Map statusMap = null;
        if (results != null && !results.isEmpty() && results.size() >= 1) {
            List headerList = (List) results.get(0);
            if (headerList != null && !headerList.isEmpty() && headerList.size() > 0) {
                statusMap = (Map) headerList.get(0);
                if (statusMap != null && !statusMap.isEmpty()
                        && !TextUtils.isEmpty((String) statusMap.get("status"))
                        && statusMap.get("status").equals("1")) {
                    CommonUtils.markRequestDone(tag);
                    // maxTime is overwritten on every status-1 reply, so a reply without nowTime
                    // leaves it empty and todayDay unchanged.
                    activity.maxTime = (String) statusMap.get("nowTime");
                    if (!TextUtils.isEmpty(activity.maxTime)) {
                        // 根据 nowTime 更新 todayDay
                        String unixSeconds = activity.toUnixSeconds(activity.maxTime);
                        String dateStr = activity.formatDayOfMonth(unixSeconds);
                        activity.todayDay = CommonUtils.toInt(dateStr);
                    }
                    // currentPage was already incremented before the request, so currentPage 4
                    // with maxpage "4" stops further scroll loads.
                    if (!TextUtils.isEmpty((String) statusMap.get("maxpage"))
                            && activity.currentPage >= CommonUtils.toInt(statusMap.get("maxpage"))) {
                        activity.endReached = true;
                    }
                }
            }
            if (statusMap != null && !statusMap.isEmpty()
                    && !TextUtils.isEmpty((String) statusMap.get("status"))
                    && statusMap.get("status").equals("1")) {
                if (results.size() >= 2) {
                    List dataList = (List) results.get(1);
                    if (dataList != null && !dataList.isEmpty() && dataList.size() > 0) {
                        // buildMessageList keeps rows for display, applyReadState marks them, and
                        // showList displays the result. The marked list drives the checks below.
                        List filtered = activity.buildMessageList(dataList);
                        List marked = activity.applyReadState(filtered);
                        activity.showList(marked);
                        // Retries only while retries remain, retryCount is 0 and the filtered
                        // page came out empty.
                        if (PushHistoryListActivity.loadState > 0
                                && activity.retryCount == 0
                                && (marked == null || marked.isEmpty())) {
                            activity.sendRequest();
                        }
                        if (activity.adapter != null) {
                            activity.adapter.setEnabled(true);
                        }
                        // A non-empty page shorter than pageSize ends paging; e.g. pageSize 20
                        // with 12 marked rows sets endReached.
                        if (marked != null && !marked.isEmpty()
                                && marked.size() < activity.pageSize) {
                            activity.endReached = true;
                        }
                        if (activity.endReached && activity.adapter != null
                                && activity.footerView != null) {
                            activity.listView.removeFooterView(activity.footerView);
                            activity.footerView = null;
                        }
                        activity.pullListView.onRefreshComplete();
                        return;
                    }
                    // A status-1 reply with an empty data list ends paging without a toast.
                    activity.endReached = true;
                } else {
                    if (activity.currentPage == 1) {
                        activity.showToast("暂无数据", 0);
                    }
                    activity.endReached = true;
                }
            }
        }

        // 未取得数据：仍有待发请求且状态非 1 时重新请求，否则回退页码
        if (PushHistoryListActivity.loadState > 0 && statusMap != null
                && !statusMap.isEmpty()
                && !TextUtils.isEmpty((String) statusMap.get("status"))
                && !statusMap.get("status").equals("1")) {
            activity.sendRequest();
        } else {
            // Undoes the page increment made before the request, so the next scroll asks for the
            // same page again. This also runs after a status-1 reply with no rows.
            activity.currentPage--;
            if (activity.adapter != null) {
                activity.adapter.setEnabled(true);
            }
            if (activity.endReached && activity.adapter != null
                    && activity.footerView != null) {
                activity.listView.removeFooterView(activity.footerView);
                activity.footerView = null;
            }
            activity.pullListView.onRefreshComplete();
            // The error toast needs a non-empty status other than "0" and a non-empty error
            // string.
            if (statusMap != null && !statusMap.isEmpty()
                    && !TextUtils.isEmpty((String) statusMap.get("status"))
                    && !statusMap.get("status").equals("0")
                    && !TextUtils.isEmpty((String) statusMap.get("error"))) {
                activity.showToast((String) statusMap.get("error"), 0);
            }
        }
    }
}
