/*
 * Opens ContentList for a tapped keyword row. It fills keyword and title with the key's
 * replacement text and keyword_id with its keyword, and sets folder_type to 1 and category_type to
 * empty.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.xd.yq.wx.ui.common.NegitiveKey;

class KeywordItemClick implements OnItemClickListener {
  final NegitiveList list;

  KeywordItemClick(NegitiveList list) {
    this.list = list;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    Bundle bundle;
    // The row position is lowered by one before the lookup, so position 1 reads the first stored
    // key.
    NegitiveKey nk = (NegitiveKey) NegitiveList.negativeKeys.getValueAt(position - 1);
    bundle = new Bundle();

    Intent intent = new Intent(list, ContentList.class);

    bundle = new Bundle();
    bundle.putString("keyword", nk.getReplacement());
    bundle.putString("title", nk.getReplacement());
    bundle.putString("keyword_id", nk.getKeyword());
    bundle.putString("folder_type", "1");
    bundle.putString("category_type", "");
    intent.putExtras(bundle);
    list.startActivity(intent);
  }
}
