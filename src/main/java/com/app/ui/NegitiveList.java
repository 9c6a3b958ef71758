/*
 * Shows a pull-to-refresh list of negative keyword entries beneath a WebView chart header.
 * onCreate builds the views, registers the helper listener and handler objects, and starts the
 * first refresh; loadKeywords does the network fetch and XML parse for the list's current page and
 * returns the entries as a fresh map. The static negativeKeys map backs the adapter and is cleared
 * on each creation, while the static maxPage carries the last known page count into the next
 * instance's pager.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.ui.MyView.RefreshableListView;
import com.xd.yq.wx.ui.adapter.NegativeKeyAdapter;
import com.xd.yq.wx.ui.common.Counter;
import com.xd.yq.wx.ui.common.NegitiveKey;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NegitiveList extends BaseActivity {

  /**
   * Shared by every instance and handed to the adapter by reference, so it has to be refilled in
   * place; assigning a new map here would leave the adapter reading the old one.
   */
  public static OrderedHashMap negativeKeys = new OrderedHashMap();

  public static int maxPage = -1;
  int firstVisibleItem;
  int visibleEnd;
  RefreshableListView listView;
  WebView webView;
  private final byte headerHeight = 2;
  public final byte listPadding = 12;

  NegativeKeyAdapter adapter;
  int lastVisibleItem = 0;

  Handler handler = new KeywordListHandler(this);

  Counter pageState = new Counter();
  private final byte scrollFlag = 0;

  // Loads the current page of negative keywords from the server and parses the XML reply
  final OrderedHashMap loadKeywords()
  {
    // Result map for one page: it comes back empty when refreshing has been stopped, the reply is
    // empty or the status is not 1, and after a parse exception it holds whatever items were added
    // before the failure.
    OrderedHashMap ll = new OrderedHashMap();
    if (listView.isStopRefresh()) {
      ll = new OrderedHashMap();
    }
    else {
      // Page number and size come from the Counter set on the list in onCreate, so each call
      // fetches whichever page that Counter currently points at.
      String url = UrlBuilder.buildKeywordListUrl(listView.getPage().getCurrentPage(), listView.getPage().getPageSize());
      String strXML = HttpClient2.fetchHtml(url, "utf-8");
      if (!AppUtils.isEmpty(strXML)) {
        InputStream inputStream = new ByteArrayInputStream(strXML.getBytes());
        DocumentBuilderFactory domFac = DocumentBuilderFactory.newInstance();
        try {
          DocumentBuilder domBuilder = domFac.newDocumentBuilder();
          Document doc = domBuilder.parse(inputStream);
          Element root = doc.getDocumentElement();
          int flag = AppUtils.toInt(AppUtils.getElementText(root, "status"));
          // Status 1 marks a usable reply; any other status decrements the pager so it steps back
          // from the page that failed.
          if (flag == 1) {
            listView.getPage().getCurrentPage();
            int maxPage = AppUtils.toInt(AppUtils.asString(AppUtils.getElementText(root,"maxpage")));
            listView.getPage().setTotalPage(maxPage);
            // Also kept statically so that a new instance starts its pager with this page count.
            NegitiveList.maxPage = maxPage;
            NodeList items = root.getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
              // Checked before every item so a stop request during parsing discards the whole page
              // instead of returning part of it.
              if (listView.isStopRefresh()) {
                return new OrderedHashMap();
              }

              Element item = (Element) items.item(i);
              NegitiveKey nk = new NegitiveKey();
              String keyword = AppUtils.getElementText(item, "id");
              String replacement = AppUtils.getElementText(item, "name");
              int hit = AppUtils.toInt(AppUtils.getElementText(item, "day_total_stat"));
              nk.setKeyword(keyword);
              nk.setReplacement(replacement);
              nk.setHitCount(hit);
              // Entries are keyed by the item's id text, the same value stored as the keyword.
              ll.put(keyword, nk);
            }
          }
          else {
            listView.getPage().decrement();
          }
          inputStream.close(); } catch (Exception e) {
          Log.e("publicopinon", e.toString());
        }
      }
    }
    return ll;
  }

  public NegitiveList()
  {
  }

  public void handleResult(int requestCode, int resultCode, Intent data)
  {
    if (resultCode == RESULT_OK)
      listView.beginRefresh(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.negtivelist);
    listView = (RefreshableListView)findViewById(R.id.refresh_root);
    // Seeds the pager with the page count from the last load, or -1 if nothing has loaded yet.
    pageState.setTotalPage(maxPage);
    listView.setPage(pageState);
    listView.setRefreshListener(new KeywordRefreshListener(this));
    negativeKeys.clear();
    adapter = new NegativeKeyAdapter(this, negativeKeys);
    ListView temp_list=(ListView)findViewById(R.id.def_list);
    LayoutInflater mInflater = LayoutInflater.from(this);
    View headerView = mInflater.inflate(R.layout.negtivelist_head, null); 
    webView = (WebView)headerView.findViewById(R.id.browser);
    webView.getSettings().setJavaScriptEnabled(true);
    int width = AppUtils.dipToPx(this, AppSettings.maxWidth);
    int height = AppUtils.dipToPx(this, AppSettings.maxHeight / 4);
    String html = UrlBuilder.buildOverviewChartUrl(width, height, "fafafa");
    webView.loadUrl(html);
    webView.setBackgroundColor(getResources().getColor(R.color.transparent));
    // The header is not selectable, and it is added before setup receives the adapter because
    // ListView on older platform versions refuses headers once an adapter is set.
    temp_list.addHeaderView(headerView, null, false);
    listView.setup(temp_list, adapter, true);
	
    listView.getListview().setOnItemClickListener(new KeywordItemClick(this));
    listView.beginRefresh(true);
    temp_list.setOnScrollListener(new KeywordScrollListener(this));
  }

  protected void onResume()
  {
    super.onResume();
    // Redraws from the shared map in case it changed while this screen was in the background.
    adapter.notifyDataSetChanged();
  }
}
