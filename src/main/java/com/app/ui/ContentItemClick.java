/*
 * Opens LuntanNewsInfoDetail for a tapped content row. It passes the item's fields in a Bundle,
 * along with a search URL built from the controller's keyword, filters, sort mode and paging.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.ui.common.Content;

class ContentItemClick implements OnItemClickListener {
  ContentListController owner; 
  ContentItemClick(ContentListController contentlist) {
    owner = contentlist;
  }
  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

    // Positions at or past contentMap.size() are ignored; with 10 items, a tap at position 10
    // opens nothing.
    if (position <= owner.contentMap.size() - 1) {
      Content content = (Content) owner.contentMap.getValueAt(position);
      Intent intent = new Intent(owner.context, LuntanNewsInfoDetail.class);
      Bundle bundle = new Bundle();
      // The keys do not match the getters: body goes under title, author under id, and date under
      // high_light.
      bundle.putString("title", content.getBody());
      bundle.putString("id", content.getAuthor());
      bundle.putString("high_light", content.getDate());
      // After the controller's own startPage and pageSize, it passes a literal 1, the list view's
      // page size and the tapped item's URL.
      String sameUrl = UrlBuilder.buildKeywordSearchTitleUrl(owner.keyword, owner.keywordId, owner.pageType, owner.plateIds, owner.sortMode, owner.startPage, owner.pageSize, 1, owner.listView.getPage().getPageSize(), content.getUrl());
      bundle.putString("sameurl", sameUrl);      
      
      intent.putExtras(bundle);
      owner.context.startActivity(intent);
    }

  }

}
