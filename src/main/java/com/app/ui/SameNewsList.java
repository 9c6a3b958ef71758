/*
 * Shows the news items similar to one story, loaded from a URL passed in the intent extras.
 * onCreate sets the layout, then initFromBundle reads the "sameurl" and "title" extras, wires the
 * title bar and the refreshable list, and starts the first refresh. loadSameNews fetches that URL,
 * parses the XML reply into Content objects keyed by item id, and records the page count and the
 * total. The static maxPage outlives the instance and seeds the next instance's pager.
 */
package com.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.ui.MyView.RefreshableListView;
import com.xd.yq.wx.ui.adapter.ContentAdapter;
import com.xd.yq.wx.ui.common.Content;
import com.xd.yq.wx.ui.common.Counter;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SameNewsList extends BaseActivity {
  OrderedHashMap newsItems = new OrderedHashMap();
  RefreshableListView listView;
  TextView titleView;
  ImageButton leftButton;
  ImageButton rightButton;
  String newsId = "";
  String category = "";
  ContentAdapter adapter;
  Handler handler = new SameNewsHandler(this);
  Counter pageState = new Counter();
  private final byte loadFlag = 2;
  /**
   * Written by each successful load and read when the next instance builds its pager; it is -1
   * until a reply has been parsed.
   */
  public static int maxPage = -1;
  private final byte scrollFlag = 0;

  // Loads the list of similar news from sameUrl and parses the XML reply
  final OrderedHashMap loadSameNews()
  {
    // Returned empty when refreshing is stopped, the reply is empty or the status is not 1; a
    // parse exception is logged, and whatever items were already added are returned.
    OrderedHashMap ll = new OrderedHashMap();
    if (listView.isStopRefresh()) {
      ll = new OrderedHashMap();
    }
    else {
      // The same URL is requested on every call, with no page number or size added to it.
      String url = sameUrl;
      String strXML = HttpClient2.fetchHtml(url, "utf-8");
      if (!AppUtils.isEmpty(strXML)) {
        InputStream inputStream = new ByteArrayInputStream(strXML.getBytes());
        DocumentBuilderFactory domFac = DocumentBuilderFactory.newInstance();
        try {
          DocumentBuilder domBuilder = domFac.newDocumentBuilder();
          Document doc = domBuilder.parse(inputStream);
          Element root = doc.getDocumentElement();
          int flag = AppUtils.toInt(AppUtils.getElementText(root, "status"));
          // On status 1 both the page count and the total item count are read from the reply; any
          // other status steps the pager back one page.
          if (flag == 1) {
            listView.getPage().getCurrentPage();
            int maxPage = AppUtils.toInt(AppUtils.asString(AppUtils.getElementText(root,"maxpage")));
            totalCount = AppUtils.toInt(AppUtils.asString(AppUtils.getElementText(root,"total")));
            listView.getPage().setTotalPage(maxPage);
            SameNewsList.maxPage = maxPage;
            NodeList items = root.getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
              // Checked before every item so a stop request discards the whole page rather than
              // returning part of it.
              if (listView.isStopRefresh()) {
                return new OrderedHashMap();
              }

              Element item = (Element)items.item(i);
              Content content = new Content();
              String id = AppUtils.getElementText(item, "id");
              String news_id = AppUtils.getElementText(item, "news_id");
              String published = AppUtils.getElementText(item, "published");
              String title = AppUtils.getElementText(item, "title");
              String originType = AppUtils.getElementText(item, "origin_type");

              AppUtils.getElementText(item, "content");
              String author = AppUtils.getElementText(item, "author");
              int foward_num = AppUtils.toInt(AppUtils.getElementText(item, "views"));
              int comments = AppUtils.toInt(AppUtils.getElementText(item, "comments"));
              String webpage_url = AppUtils.getElementText(item, "webpage_url");
              String capture_website_name = AppUtils.getElementText(item, "capture_website_name");
              String capture_website_id = AppUtils.getElementText(item, "capture_website_id");
              String content_plate = AppUtils.getElementText(item, "content_plate");
              String weibo_id = AppUtils.getElementText(item, "weibo_id");
              String forwarder_id = AppUtils.getElementText(item, "forwarder_id");
              String forwarder_content = AppUtils.getElementText(item, "forwarder_content");
              String forwarder_author_name = AppUtils.getElementText(item, "forwarder_author_name");
              String forwarder_weibo_url = AppUtils.getElementText(item, "forwarder_weibo_url");
              int forward_comments = AppUtils.toInt(AppUtils.getElementText(item, "forward_comments"));
              String mainTye = AppUtils.asString(AppUtils.getElementText(item, "major_id"));
              String highlight = AppUtils.asString(AppUtils.getElementText(item, "high_light"));
              // The negative element becomes 1 when it reads as true and 0 otherwise.
              int flag1 = AppUtils.toBoolean(AppUtils.getElementText(item, "negative")) ? 1 : 0;
              String highlightTag = AppUtils.asString(AppUtils.getElementText(item, "title_tag"));
              int similarCount = AppUtils.toInt(AppUtils.getElementText(item, "repeat_number"));
              String url1 = AppUtils.getElementText(item, "titlehs");
              // Values go into the setters by position rather than by matching name: the item id
              // goes to setAuthor, news_id to setCategory and title to setBody, and
              // forwarder_content goes to both setSubtitle and setCoverImage.
              content.setAuthor(id);
              content.setCategory(news_id);
              content.setPublishTime(published);
              content.setBody(title);
              content.setIconUrl(originType);
              content.setSubtitle(forwarder_content);
              content.setSourceName(author);
              content.setRank(foward_num);
              content.setType(comments);
              content.setKeywords(webpage_url);
              content.setSourceTag(capture_website_name);
              content.setSourceUrl(capture_website_id);
              content.setSummary(content_plate);
              content.setTags(weibo_id);
              content.setHighlightTag(forwarder_id);
              content.setCoverImage(forwarder_content);
              content.setThumbnail(forwarder_author_name);
              content.setSortKey(forwarder_weibo_url);
              content.setReplyCount(forward_comments);
              content.setDomain(mainTye);
              content.setDate(highlight);
              content.setFlag(flag1);
              content.setHighlight(highlightTag);
              content.setSimilarCount(similarCount);
              content.setUrl(url1);
              // Keyed by the item id, the same value passed to setAuthor.
              ll.put(id, content);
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

  String title;
  String sameUrl;
  int totalCount;

  public SameNewsList()
  {
  }

  /**
   * Reads the extras and builds the screen; a null bundle leaves sameUrl and title unset.
   */
  public void initFromBundle(Bundle bundle)
  {
    if (bundle != null) {
      sameUrl = bundle.getString("sameurl");
      title = bundle.getString("title");
    }
    titleView = ((TextView)findViewById(R.id.title));
    // The title extra may carry HTML markup, which is rendered rather than shown as raw text.
    titleView.setText(Html.fromHtml(title));
    leftButton = ((ImageButton)findViewById(R.id.left));
    leftButton.setOnClickListener(new CloseClickListener(this));
    rightButton = ((ImageButton)findViewById(R.id.right));
    // Only the left button is used on this screen, wired to CloseClickListener; the right one is
    // hidden.
    rightButton.setVisibility(View.GONE);

    listView = (RefreshableListView)findViewById(R.id.refresh_root);
    // The pager starts from the static page count of the previous load, and the first refresh
    // begins only after the list, the adapter and the click listener are in place.
    pageState.setTotalPage(maxPage);
    listView.setPage(pageState);
    listView.setRefreshListener(new SameNewsRefreshListener(this));
    adapter = new ContentAdapter(this, newsItems, false);
    
    listView.setup((ListView)findViewById(R.id.def_list), adapter, true);
    listView.getListview().setOnItemClickListener(new SameNewsItemClick(this));
    listView.beginRefresh(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layouts must be set before initFromBundle, because it looks up the title bar and list
    // views by id.
    initTitleBar("", this, R.layout.common_lr_ibt_title, R.layout.keysamecontentlist);
    initFromBundle(getIntent().getExtras());
  }
}
