/*
 * Handles the reply to a PushListActivity page request, where results[0][0] is the status map and
 * results[1] the rows. On status "1" it updates the header title and new-item count, marks the tag
 * done, and saves a read flag for this monitor code and keyword. It sets noMoreData at maxpage,
 * then filters, read-marks and shows the rows. Other replies re-request while the static loadState
 * budget stays positive and status is not "1". Otherwise they roll currentPage back, release the
 * adapter lock, remove the footer once no more data is expected and may toast the server error.
 */
package com.wj.yq.activity;

import android.text.TextUtils;

import com.wj.data.CommonUtils;
import com.wj.data.ResultCallback;

import java.util.List;
import java.util.Map;

/**
 * 推送详情列表页数据请求回调.
 * 处理翻页加载并保存已读标记.
 */
class PushListLoadCallback implements ResultCallback {
    final PushListActivity activity;

    PushListLoadCallback(PushListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String tag, List results) {
        // Decremented first: loadState is the retry budget that refreshList() sets to 2.
        PushListActivity.loadState--;
        Map statusMap = null;
        if (results != null && !results.isEmpty() && results.size() >= 1) {
            List headerList = (List) results.get(0);
            if (headerList != null && !headerList.isEmpty() && headerList.size() > 0) {
                statusMap = (Map) headerList.get(0);
                if (statusMap != null && !statusMap.isEmpty()
                        && !TextUtils.isEmpty((String) statusMap.get("status"))
                        && statusMap.get("status").equals("1")) {
                    // 更新页头标题
                    String keywordName = (String) statusMap.get("keyword_name");
                    if (!TextUtils.isEmpty(keywordName)) {
                        // The header title and count change only when the reply carries
                        // keyword_name or total; e.g. total "5" shows 新增5条.
                        activity.headerTitle.setText(keywordName);
                    }
                    // 更新"新增N条"
                    String total = (String) statusMap.get("total");
                    if (!TextUtils.isEmpty(total)) {
                        activity.headerNum.setText("新增" + total + "条");
                    }
                    // Marking the tag done and saving the read flag happen only on a status-1
                    // reply. The flag key joins monitorCode, keywordId and "_read" with
                    // underscores and is stored as "1".
                    CommonUtils.markRequestDone(tag);
                    // 保存已读标记
                    CommonUtils.saveValue(activity.activityContext,
                            activity.monitorCode + "_" + activity.keywordId + "_read", "1");
                    // currentPage was already advanced before the request, so currentPage 2 with
                    // maxpage "2" stops further loads.
                    if (!TextUtils.isEmpty((String) statusMap.get("maxpage"))
                            && activity.currentPage >= CommonUtils.toInt(statusMap.get("maxpage"))) {
                        activity.noMoreData = true;
                    }
                }
            }
            if (statusMap != null && !statusMap.isEmpty()
                    && !TextUtils.isEmpty((String) statusMap.get("status"))
                    && statusMap.get("status").equals("1")) {
                if (results.size() >= 2) {
                    List dataList = (List) results.get(1);
                    if (dataList != null && !dataList.isEmpty() && dataList.size() > 0) {
                        // filterDuplicates keeps rows for display and applyReadState marks them.
                        // The marked list, not dataList, drives the checks below.
                        List filtered = activity.filterDuplicates(dataList);
                        List marked = activity.applyReadState(filtered);
                        activity.showList(marked);
                        // Retries while retries remain, loadCount is 0 and filtering emptied the
                        // page.
                        if (PushListActivity.loadState > 0
                                && activity.loadCount == 0
                                && (marked == null || marked.isEmpty())) {
                            activity.sendRequest();
                        }
                        if (activity.adapter != null) {
                            activity.adapter.setEnabled(true);
                        }
                        // A non-empty page shorter than pageSize is the last one; e.g. pageSize 10
                        // with 4 marked rows sets noMoreData.
                        if (marked != null && !marked.isEmpty()
                                && marked.size() < activity.pageSize) {
                            activity.noMoreData = true;
                        }
                        if (activity.noMoreData && activity.adapter != null
                                && activity.footerView != null) {
                            activity.listView.removeFooterView(activity.footerView);
                            activity.footerView = null;
                        }
                        activity.pullListView.onRefreshComplete();
                        return;
                    }
                    // A status-1 reply with an empty data list ends paging without a toast.
                    activity.noMoreData = true;
                } else {
                    if (activity.currentPage == 1) {
                        activity.showToast("暂无数据", 0);
                    }
                    activity.noMoreData = true;
                }
            }
        }

        // 失败回退
        if (PushListActivity.loadState > 0 && statusMap != null
                && !statusMap.isEmpty()
                && !TextUtils.isEmpty((String) statusMap.get("status"))
                && !statusMap.get("status").equals("1")) {
            // A status other than "1" with retry budget left re-requests without changing
            // currentPage.
            activity.sendRequest();
        } else {
            // Undoes the page increment made before the request. This also runs after a status-1
            // reply with no rows.
            activity.currentPage--;
            if (activity.adapter != null) {
                activity.adapter.setEnabled(true);
            }
            if (activity.noMoreData && activity.adapter != null
                    && activity.footerView != null) {
                activity.listView.removeFooterView(activity.footerView);
                activity.footerView = null;
            }
            activity.pullListView.onRefreshComplete();
            if (statusMap != null && !statusMap.isEmpty()
                    && !TextUtils.isEmpty((String) statusMap.get("status"))
                    && !statusMap.get("status").equals("0")
                    && !TextUtils.isEmpty((String) statusMap.get("error"))) {
                // The error toast needs a non-empty status other than "0" and a non-empty error
                // string.
                activity.showToast((String) statusMap.get("error"), 0);
            }
        }
    }
}
