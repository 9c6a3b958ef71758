/*
 * Handles the reply for the PushActivity list, where results[0][0] carries the status and
 * results[1] the rows. On status "1" with rows, filterPushItems receives the whole results list,
 * markReadStatus marks what it keeps, and updateList shows that list. Any other reply either
 * re-requests while loadState stays positive, or ends the refresh and may toast the server error.
 * No page counter, adapter lock or footer is touched here.
 */
package com.wj.yq.activity;

import android.text.TextUtils;

import com.wj.data.CommonUtils;
import com.wj.data.ResultCallback;

import java.util.List;
import java.util.Map;

/**
 * 推送活动页数据加载回调.
 * 解析返回数据并填充列表.
 */
class PushActivityLoadCallback implements ResultCallback {
    final PushActivity activity;

    PushActivityLoadCallback(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String tag, List results) {
        // Decremented first: loadState is the retry budget that refresh() sets to 2.
        PushActivity.loadState--;
        Map statusMap = null;
        if (results != null && !results.isEmpty() && results.size() >= 1) {
            List headerList = (List) results.get(0);
            if (headerList != null && !headerList.isEmpty() && headerList.size() > 0) {
                statusMap = (Map) headerList.get(0);
                if (statusMap != null && !statusMap.isEmpty()
                        && !TextUtils.isEmpty((String) statusMap.get("status"))
                        && statusMap.get("status").equals("1")) {
                    CommonUtils.markRequestDone(tag);
                }
            }
            if (statusMap != null && !statusMap.isEmpty()
                    && !TextUtils.isEmpty((String) statusMap.get("status"))
                    && statusMap.get("status").equals("1")) {
                if (results.size() >= 2) {
                    List dataList = (List) results.get(1);
                    if (dataList != null && !dataList.isEmpty() && dataList.size() > 0) {
                        // Unlike the other load callbacks, this one passes the full results list
                        // to filterPushItems rather than just dataList.
                        List filtered = activity.filterPushItems(results);
                        List marked = activity.markReadStatus(filtered);
                        activity.updateList(marked);
                        // Retries while retries remain, page is 0 and filtering emptied the list.
                        if (PushActivity.loadState > 0
                                && activity.page == 0
                                && (marked == null || marked.isEmpty())) {
                            activity.fetchData();
                        }
                        // The refresh spinner is stopped even when a retry was just issued above.
                        activity.pullList.onRefreshComplete();
                        return;
                    }
                } else {
                    // A status-1 reply without a data list toasts on any load, then falls through
                    // to the fallback below.
                    activity.showToast("暂无数据", 0);
                }
            }
        }

        // 未取得数据：仍有待发请求且状态非 1 时重新请求
        if (PushActivity.loadState > 0 && statusMap != null
                && !statusMap.isEmpty()
                && !TextUtils.isEmpty((String) statusMap.get("status"))
                && !statusMap.get("status").equals("1")) {
            activity.fetchData();
        } else {
            // Reached when retries are used up, the status map is missing, or a status-1 reply had
            // no rows.
            activity.pullList.onRefreshComplete();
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
