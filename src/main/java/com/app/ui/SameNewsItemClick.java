/*
 * Opens LuntanNewsInfoDetail for a tapped row, putting the item's body under title, author under
 * id and date under high_light. Unlike ContentItemClick, it adds no sameurl and does not check the
 * position against the item count.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.xd.yq.wx.ui.common.Content;

class SameNewsItemClick implements OnItemClickListener {
  final SameNewsList list;

  SameNewsItemClick(SameNewsList list) {
    this.list = list;
  }
  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

    Content content = (Content) list.newsItems.getValueAt(position);
    Intent intent = new Intent(list, LuntanNewsInfoDetail.class);
    Bundle bundle = new Bundle();
    bundle.putString("title", content.getBody());
    bundle.putString("id", content.getAuthor());
    bundle.putString("high_light", content.getDate());
    intent.putExtras(bundle);
    list.startActivity(intent);
  }
}
