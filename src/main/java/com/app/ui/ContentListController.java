/*
 * Builds a keyword result screen from an inflated layout and loads its items one page at a time
 * from an XML search service. The constructor inflates the view and creates the loading dialog and
 * touch highlighter, then calls initView. initView reads the bundle, binds the title bar, sort
 * tabs and refreshable list, and gives the list a page counter. loadContentList builds the search
 * URL from the keyword, filter and sort fields plus the list's current page, parses the reply and
 * returns the items as a new map. The setters only change those request fields, so each change
 * takes effect on the next load.
 */
package com.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.MyView.RefreshableListView;
import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.ui.adapter.ContentAdapter;
import com.xd.yq.wx.ui.common.Content;
import com.xd.yq.wx.ui.common.Counter;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ContentListController {

	private final byte typeCode = 2;
	Context context;
	private View contentView;
	RefreshableListView listView;
	TextView titleView,countText; 
	ImageButton leftButton, rightButton; 
	/**
	 * Given to the ContentAdapter in initView, so this is the map the list renders;
	 * loadContentList never writes to it and returns a fresh map instead.
	 */
	OrderedHashMap contentMap = new OrderedHashMap();
	ContentAdapter adapter; 
	/**
	 * total is set from each successful reply. pageSize is sent as its own URL parameter, separate
	 * from the list page's page size, and initView resets it to 5.
	 */
	int total, pageSize = 5;
	String keyword, keywordId = "", title, folderType = "", categoryType;
	Bundle bundle;
	public View.OnTouchListener touchListener;
	TextView matchText, timeText, hotText;//匹配度/时间、热度排序
	RelativeLayout matchLayout,timeLayout,hotLayout;
	Handler handler = new ContentHandler(this);
	public Dialog loadingDialog;
	int startPage = 1;
	/**
	 * pageType, plateIds, sortMode and negativeFilter are all passed to buildKeywordSearchUrl;
	 * plateIds is a comma-separated id list.
	 */
	int pageType = 1;
	String plateIds = "1,2,5,6";//子版块
	int sortMode = 1;
	int negativeFilter = 1;//负面筛选
	MyMoveView moveView;
	/**
	 * Shared with the list view: loadContentList reads its current page and page size, sets its
	 * total page count, and decrements it when the status is not 1.
	 */
	Counter pageInfo = new Counter();
	/**
	 * Static, so the last maximum page parsed by any instance seeds the next instance's counter in
	 * initView; it stays -1 until a reply has been parsed.
	 */
	public static int maxPage = -1;
	private final byte statusCode = 0;
	
	public ContentListController() {
		
	}
	
	/**
	 * The order matters: contentView must exist before initView looks up its children, and
	 * touchListener must be built first because initView attaches it to both title buttons.
	 */
	public ContentListController(Context context, MyMoveView view, Bundle bd) {
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.keycontentlist_withtitle, null);
		moveView = view;
		loadingDialog = new Dialog(context);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(AppUtils.createLoadingView(context, "加载中..."));
		touchListener = new ButtonTouchHighlight(this, context);
		initView(bd);
	}
	
	/**
	 * Returns one page of results as a new map keyed by each item's id text, and never returns
	 * null. An empty reply, a status other than 1, or a stop request gives an empty map. If
	 * parsing throws, the exception is logged and the method returns whatever items were added
	 * before the failure.
	 */
	OrderedHashMap loadContentList() {
		OrderedHashMap tempMap = new OrderedHashMap();
		// Stop here, before any network work, if the list has been told to stop refreshing.
		if (listView.isStopRefresh()) {
			tempMap = new OrderedHashMap();
			return tempMap;
		}
		String content = "";
		// When keywordId is empty, the search goes by the keyword text. When an id is present, the
		// keyword is sent empty so that the id alone selects the results.
		if (AppUtils.isEmpty(keywordId)) {
			content = HttpClient2.fetchHtml(UrlBuilder.buildKeywordSearchUrl(keyword, keywordId, pageType, plateIds, pageSize, negativeFilter, sortMode, listView.getPage().getCurrentPage(), listView.getPage().getPageSize()),
					"utf-8");
		} else {
			content = HttpClient2.fetchHtml(UrlBuilder.buildKeywordSearchUrl("", keywordId, pageType, plateIds, pageSize, negativeFilter, sortMode, listView.getPage().getCurrentPage(), listView.getPage().getPageSize()),
					"utf-8");
		}
		if (!AppUtils.isEmpty(content)) {
			InputStream is = new ByteArrayInputStream(content.getBytes());
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			try {
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(is);
				Element root = doc.getDocumentElement();
				int status = AppUtils.toInt(AppUtils.getElementText(root,
						"status"));
				// On status 1, the reported maxpage becomes both this list's total page count and
				// the static maxPage used by later instances.
				if (status == 1) {
					listView.getPage().getCurrentPage();
					int maxpage = AppUtils.toInt(AppUtils.asString(AppUtils.getElementText(root,
							"maxpage")));
					total = AppUtils.toInt(AppUtils.asString(AppUtils
							.getElementText(root, "total")));
					listView.getPage().setTotalPage(maxpage);
					maxPage = maxpage;
					NodeList items = root.getElementsByTagName("item");
					for (int i = 0; i < items.getLength(); i++) {
						// Checked for each item, so a stop request in the middle of parsing throws
						// away the partly built page instead of returning it.
						if (listView.isStopRefresh()) {
							tempMap = new OrderedHashMap();
							return tempMap;
						}
						Element e = (Element) items.item(i);
						// The item's id text is stored as the author, and it is also the map key
						// used below.
						String author = AppUtils.getElementText(e, "id");
						String category = AppUtils.getElementText(e, "news_id");
						String publishTime = AppUtils.getElementText(e,
								"published");
						String body = AppUtils.getElementText(e, "title");
						String iconUrl = AppUtils.getElementText(e, "origin_type");
						AppUtils.getElementText(e, "content");
						String sourceName = AppUtils.getElementText(e, "author");
						int rank = AppUtils.toInt(AppUtils.getElementText(e,
								"views"));
						int type = AppUtils.toInt(AppUtils.getElementText(e,
								"comments"));
						String keywords = AppUtils.getElementText(e,
								"webpage_url");// 内容url
						String sourceTag = AppUtils.getElementText(e,
								"capture_website_name");// 网站名称
						String sourceUrl = AppUtils.getElementText(e,
								"capture_website_id");// 网站id
						String tags = AppUtils.getElementText(e, "content_plate");// 抓取板块id
						String highlightTag = AppUtils.getElementText(e,
								"weibo_id");
						String coverImage = AppUtils.getElementText(e, "forwarder_id");
						String thumbnail = AppUtils.getElementText(e, "forwarder_content");
						String sortKey = AppUtils.getElementText(e, "forwarder_author_name");
						String domain = AppUtils.getElementText(e, "forwarder_weibo_url");
						int replyCount = AppUtils.toInt(AppUtils.getElementText(e, "forward_comments"));
						String major = AppUtils.asString(AppUtils.getElementText(e, "major_id"));
						String date = AppUtils.asString(AppUtils.getElementText(e, "high_light"));
						// toBoolean's result is turned back into an int flag for Content.setFlag.
						boolean flag = AppUtils.toBoolean(AppUtils.getElementText(e, "negative"));//1负面，0不是
						int unflag = 0;
						if (flag) {
							unflag = 1;
						} else {
							unflag = 0;
						}
						String highlight = AppUtils.asString(AppUtils.getElementText(e, "title_tag"));
						int similarCount = AppUtils.toInt(AppUtils.getElementText(e, "repeat_number"));
						String url = AppUtils.getElementText(e, "titlehs");
						Content content2 = new Content();
						content2.setAuthor(author);
						content2.setCategory(category);
						content2.setPublishTime(publishTime);
						content2.setBody(body);
						content2.setIconUrl(iconUrl);// 显示图标
						content2.setSubtitle(thumbnail);
						content2.setSourceName(sourceName);
						content2.setRank(rank);
						content2.setType(type);
						content2.setKeywords(keywords);
						content2.setSourceTag(sourceTag);
						content2.setSourceUrl(sourceUrl);
						content2.setTags(tags);
						content2.setHighlightTag(highlightTag);
						content2.setCoverImage(coverImage);
						content2.setThumbnail(thumbnail);
						content2.setSortKey(sortKey);
						content2.setReplyCount(replyCount);
						content2.setDomain(domain);
						content2.setDomain(major);
						content2.setDate(date);
						content2.setFlag(unflag);
						content2.setHighlight(highlight);
						content2.setSimilarCount(similarCount);
						content2.setUrl(url);
						tempMap.put(author, content2);
					}
				} else {
					// On a failed status the page counter is decremented and no items are added,
					// so the map comes back empty.
					listView.getPage().decrement();
				}
				is.close();
			} catch (Exception e) {
				Log.e("publicopinon", e.toString());
			}
		}
		return tempMap;
	}
	
	public RefreshableListView getListView() {
		return listView;
	}
	
	public void setPageType(int pageType) {
		this.pageType = pageType;
	}
	
	/**
	 * Can be called again with a new bundle. A null bundle keeps the current keyword, id, title
	 * and type fields, while pageSize and startPage are always reset.
	 */
	public void initView(Bundle bd) {
		LogUtil.log("contentlist init initView(Bundle bd)");
		this.bundle = bd;
		if (bundle != null) {
			keyword = bundle.getString("keyword");
			keywordId = bundle.getString("keyword_id");
			title = bundle.getString("title");
			folderType = bundle.getString("folder_type");
			categoryType = bundle.getString("category_type");
		}
		pageSize = 5;
		startPage = 1;
		
		// 标题
		titleView = (TextView) contentView.findViewById(R.id.title);
		titleView.setText(title);
		leftButton = (ImageButton) contentView.findViewById(R.id.left);
	    leftButton.setOnClickListener(new FinishActivityClick(this));
	    leftButton.setOnTouchListener(touchListener);
		rightButton = (ImageButton) contentView.findViewById(R.id.right);
		rightButton.setOnClickListener(new ToggleStateClick(this));
		rightButton.setOnTouchListener(touchListener);
		countText = (TextView) contentView.findViewById(R.id.new_neg_category_attention_view_citem1_count);
		countText.setOnClickListener(new StatisticsClick(this));
		
		listView = (RefreshableListView) contentView.findViewById(R.id.refresh_root);
		// The counter receives the static maxPage before it is attached, so a fresh screen starts
		// with the total from the most recent load, or -1 if nothing has loaded yet.
		pageInfo.setTotalPage(maxPage);
		listView.setPage(pageInfo);
		listView.setRefreshListener(new ContentRefreshListener(this));
		adapter = new ContentAdapter(context, contentMap, true);
		// setup wires the adapter to the inner ListView, and that ListView's item clicks then go
		// to ContentItemClick.
		listView.setup((ListView) contentView.findViewById(R.id.def_list), adapter, true);
		listView.getListview().setOnItemClickListener(new ContentItemClick(this));
		//匹配度/时间、热度排序
		matchText = (TextView) contentView.findViewById(R.id.new_neg_category_attention_view_citem1_match);
		timeText = (TextView) contentView.findViewById(R.id.new_neg_category_attention_view_citem1_time);
		hotText = (TextView) contentView.findViewById(R.id.new_neg_category_attention_view_citem1_hot);
		matchLayout = (RelativeLayout) contentView.findViewById(R.id.match_relativeLayout);
		matchLayout.setOnClickListener(new SortLeftClick(this));
		timeLayout = (RelativeLayout) contentView.findViewById(R.id.time_relativeLayout);
		timeLayout.setOnClickListener(new SortCenterClick(this));
		hotLayout = (RelativeLayout) contentView.findViewById(R.id.hot_relativeLayout);
		hotLayout.setOnClickListener(new SortRightClick(this));//热度
		
	}

	public void setPlateIds(String plateIds) {
		this.plateIds = plateIds;
	}

	public void setNegativeFilter(int negativeFilter) {
		this.negativeFilter = negativeFilter;
	}
	
	public View getView() {
		return contentView;
	}

	
	/**
	 * Like the other setters, this only stores the value; nothing reloads until loadContentList
	 * runs again.
	 */
	public void setSortMode(int mode) {
		this.sortMode = mode;
	}


}
