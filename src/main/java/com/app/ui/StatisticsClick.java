/*
 * Opens DatastaticList for the controller's current keyword, passing keyword and keyword_id.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class StatisticsClick implements OnClickListener {
  ContentListController owner; 
  StatisticsClick(ContentListController contentlist) {
    owner = contentlist;
  }
  @Override
  public void onClick(View v) {

    // Null fields are replaced with empty strings on the controller itself, not only in the
    // Bundle, so later readers of owner also see empty strings.
    if (owner.keywordId == null) {
      owner.keywordId = "";
    }
    if (owner.keyword == null) {
      owner.keyword = "";
    }
    Bundle bundle = new Bundle();
    bundle.putString("keyword", owner.keyword);
    bundle.putString("keyword_id", owner.keywordId);
    Intent intent = new Intent(owner.context, DatastaticList.class);
    intent.putExtras(bundle);
    owner.context.startActivity(intent);

  }
}
