/*
 * Re-runs a search from a tapped history entry: opens ContentList with the entry as the title and
 * its percent-encoded form as the keyword, then records the entry through saveHistory.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.xd.yq.wx.util.AppUtils;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final Search search;

    SearchItemClickListener(Search parent) {
        this.search = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String histroy = (String) search.history.get(position);
        Intent intent = new Intent(search, ContentList.class);
        Bundle bun = new Bundle();
        // keyword carries the text after toPercentEncoded while title keeps it as typed, so an
        // entry containing a space reaches ContentList in both forms.
        bun.putString("keyword", AppUtils.toPercentEncoded(histroy));
        bun.putString("title", histroy);
        bun.putString("keyword_id", "");
        // The remaining extras are fixed for every history search, with folder_type always "1".
        bun.putString("folder_type", "1");
        bun.putString("category_type", "");
        intent.putExtras(bun);
        search.startActivity(intent);
        // Called after startActivity, which returns before ContentList appears, so the history is
        // updated while the new screen opens.
        search.saveHistory(histroy);
    }
}
