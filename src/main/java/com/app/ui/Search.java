/*
 * Runs a search screen with a saved history of recent queries. Submitting a non-empty query opens
 * ContentList with it, clears the input and moves the query to the front of the history; the clear
 * row wipes the history both in memory and in preferences. onCreate reads the history once from
 * the "search_history" preference, and each change writes it back.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.PrefsHelper;

import java.util.ArrayList;

public class Search extends BaseActivity
  implements View.OnClickListener
{
  EditText searchInput;
  ImageButton submitButton;
  ListView historyList;
  ArrayList history = new ArrayList();
  /**
   * Upper bound on the entries written to preferences; the in-memory list itself is not trimmed.
   */
  int maxHistory = 10;

  LinearLayout clearLayout;
  com.xd.yq.wx.ui.adapter.ArrayItemAdapter historyAdapter;

  // Hides the clear-history row when there is no history
  private void hideClearIfEmpty()
  {
    if (history.size() == 0)
      clearLayout.setVisibility(View.GONE);
  }

  void saveHistory(String text)
  {
    // A repeated query moves to the front instead of appearing twice.
    if (history.contains(text)) {
      history.remove(text);
    }
    history.add(0, text);

    int size = history.size();
    // With 12 entries in memory, only the first 10 are saved, so the older queries are gone on the
    // next launch.
    if (history.size() >= maxHistory) {
      size = maxHistory;
    }
    String[] items = new String[size];

    for (int i = 0; i < size; i++) {
      items[i] = ((String)history.get(i));
    }

    PrefsHelper.getInstance(this).putStringArray("search_history", items);
    historyAdapter.notifyDataSetChanged();
  }

  private void showClearIfNotEmpty() {
    if (history.size() != 0)
      clearLayout.setVisibility(View.VISIBLE);
  }

  public void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.clear_histroy_ll:
      history.clear();
      historyAdapter.notifyDataSetChanged();
      // An empty array replaces the saved history.
      PrefsHelper.getInstance(this).putStringArray("search_history", new String[0]);
      hideClearIfEmpty();
      break;
    case R.id.submit:
      String key = searchInput.getText().toString();
      if (!AppUtils.isEmpty(key)) {
        Intent intent = new Intent(this, ContentList.class);

        Bundle bundle = new Bundle();
        // The keyword is sent percent-encoded while the title keeps the raw text; keyword_id and
        // category_type are passed empty and folder_type as "1".
        bundle.putString("keyword", AppUtils.toPercentEncoded(key));
        bundle.putString("title", key);
        bundle.putString("keyword_id", "");
        bundle.putString("folder_type", "1");
        bundle.putString("category_type", "");
        intent.putExtras(bundle);
        startActivity(intent);

        searchInput.setText("");
        // This still runs before the new screen appears, because startActivity only queues the
        // launch.
        saveHistory(key);
        showClearIfNotEmpty();
      }
      else {
        AppUtils.showToast(this, "请输入搜索内容");
      }

    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    initTitleBar("搜索", this, -1, R.layout.search);
    setupTabs(this);
    clearLayout = ((LinearLayout)findViewById(R.id.clear_histroy_ll));
    clearLayout.setOnClickListener(this);
    searchInput = ((EditText)findViewById(R.id.search_ev));
    submitButton = ((ImageButton)findViewById(R.id.submit));
    submitButton.setOnClickListener(this);

    String[] historyArray = PrefsHelper.getInstance(this).getStringArray("search_history");
    // A null array is treated as having no history.
    if (historyArray != null) {
      for (int i = 0; i < historyArray.length; i++) {
        history.add(historyArray[i]);
      }
    }
    hideClearIfEmpty();
    historyList = ((ListView)findViewById(R.id.history_list));
    historyAdapter = new com.xd.yq.wx.ui.adapter.ArrayItemAdapter(this, this.history, false);
    
    historyList.setAdapter(historyAdapter);
    historyList.setCacheColorHint(0);
    historyList.setDivider(getResources().getDrawable(R.drawable.cart_line));
    historyList.setOnItemClickListener(new SearchItemClickListener(this));
  }
}
