/*
 * Handles the reply to a NegitiveCatalog page request, where results[0][0] is a status map and
 * results[1] holds the page rows. On status "1" it marks the tag done, sets endReached when page
 * reaches maxpage, and passes the rows through filterItems before updateList shows them. It then
 * re-enables the adapter and removes the footer once the end is reached. Any other reply either
 * re-requests while the static loadState budget stays positive and status is not "1", or rolls
 * page back and may show the server error.
 */
package com.wj.yq.activity;

import android.text.TextUtils;

import com.wj.data.CommonUtils;
import com.wj.data.ResultCallback;

import java.util.List;
import java.util.Map;

/**
 * 负面预警目录数据请求回调.
 * 处理目录分类数据的分页加载与列表更新.
 */
class NegitiveCatalogLoadCallback implements ResultCallback {
    final NegitiveCatalog catalog;

    NegitiveCatalogLoadCallback(NegitiveCatalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public void onResult(String tag, List results) {
        // Decremented first: loadState is the retry budget that refresh() sets to 2.
        NegitiveCatalog.loadState--;
        Map statusMap = null;
        if (results != null && !results.isEmpty() && results.size() >= 1) {
            List headerList = (List) results.get(0);
            if (headerList != null && !headerList.isEmpty() && headerList.size() > 0) {
                statusMap = (Map) headerList.get(0);
                if (statusMap != null && !statusMap.isEmpty()
                        && !TextUtils.isEmpty((String) statusMap.get("status"))
                        && statusMap.get("status").equals("1")) {
                    // Only a status-1 reply marks the tag done. maxpage is compared with page
                    // after the scroll listener has already incremented it, so page 3 with maxpage
                    // "3" ends paging.
                    CommonUtils.markRequestDone(tag);
                    if (!TextUtils.isEmpty((String) statusMap.get("maxpage"))
                            && catalog.page >= CommonUtils.toInt(statusMap.get("maxpage"))) {
                        catalog.endReached = true;
                    }
                }
            }
            if (statusMap != null && !statusMap.isEmpty()
                    && !TextUtils.isEmpty((String) statusMap.get("status"))
                    && statusMap.get("status").equals("1")) {
                if (results.size() >= 2) {
                    List dataList = (List) results.get(1);
                    if (dataList != null && !dataList.isEmpty() && dataList.size() > 0) {
                        // The filtered list, not the raw dataList, drives the retry, end-of-list
                        // and footer checks below.
                        List deduped = catalog.filterItems(dataList);
                        catalog.updateList(deduped);

                        // If retries remain, offset is 0 and filtering left
                        // nothing, fetch again instead of showing an empty first load.
                        if (NegitiveCatalog.loadState > 0
                                && catalog.offset == 0
                                && (deduped == null || deduped.isEmpty())) {
                            catalog.fetchData();
                        }

                        if (catalog.adapter != null) {
                            catalog.adapter.setEnabled(true);
                        }

                        // A non-empty page shorter than pageSize is the last one; e.g. pageSize 10
                        // with 7 kept rows sets endReached. An empty filtered page does not set it
                        // here.
                        if (deduped != null && !deduped.isEmpty()
                                && deduped.size() < catalog.pageSize) {
                            catalog.endReached = true;
                        }

                        if (catalog.endReached && catalog.adapter != null
                                && catalog.footerView != null) {
                            // Nulling the field after removal makes later replies skip the
                            // removal.
                            catalog.listView.removeFooterView(catalog.footerView);
                            catalog.footerView = null;
                        }

                        catalog.pullList.onRefreshComplete();
                        return;
                    }
                    // A status-1 reply with an empty data list ends paging without a toast.
                    catalog.endReached = true;
                } else {
                    if (catalog.page == 1) {
                        catalog.showToast("暂无数据", 0);
                    }
                    catalog.endReached = true;
                }
            }
        }

        // 未取得数据：仍有待发请求且状态非 1 时重新请求，否则回退页码
        if (NegitiveCatalog.loadState > 0 && statusMap != null
                && !statusMap.isEmpty()
                && !TextUtils.isEmpty((String) statusMap.get("status"))
                && !statusMap.get("status").equals("1")) {
            catalog.fetchData();
        } else {
            // Undoes the page++ made before the request. This branch also runs after a status-1
            // reply that carried no rows.
            catalog.page--;
            if (catalog.adapter != null) {
                catalog.adapter.setEnabled(true);
            }
            if (catalog.endReached && catalog.adapter != null
                    && catalog.footerView != null) {
                catalog.listView.removeFooterView(catalog.footerView);
                catalog.footerView = null;
            }
            catalog.pullList.onRefreshComplete();
            // The error toast needs a non-empty status other than "0" and a non-empty error
            // string.
            if (statusMap != null && !statusMap.isEmpty()
                    && !TextUtils.isEmpty((String) statusMap.get("status"))
                    && !statusMap.get("status").equals("0")
                    && !TextUtils.isEmpty((String) statusMap.get("error"))) {
                catalog.showToast((String) statusMap.get("error"), 0);
            }
        }
    }
}
