/*
 * Shows a paged, pull-to-refresh list of bulletins that it fetches as XML from the server.
 * onCreate wires a RefreshableListView to a Counter page object, an adapter over the items map,
 * and listener and handler objects that each receive this activity, then starts the first refresh.
 * loadBulletins does a blocking fetch for the list view's current page. It parses each item
 * element into a Public_Visial keyed by its id and updates the page total from the response. A
 * broadcast receiver for the picrefresh action is registered in onResume and unregistered in
 * onDestroy.
 */
package com.app.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.ui.MyView.RefreshableListView;
import com.xd.yq.wx.ui.common.Counter;
import com.xd.yq.wx.ui.common.Public_Visial;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Bulletin_Visial extends BaseActivity
{
	/**
	 * Static, so the total parsed by any instance is seen by instances created later, and onCreate
	 * seeds each new counter with it. It starts at 1000000000 until a response with status 1
	 * overwrites it with the server's maxpage.
	 */
	public static int                           maxPage = 1000000000;
	
	/**
	 * This same map instance is passed to the adapter in onCreate.
	 */
	com.xd.yq.wx.ui.common.OrderedHashMap       items   = new com.xd.yq.wx.ui.common.OrderedHashMap();
	
	public final byte                        pageSize = 12;
	
	com.xd.yq.wx.ui.adapter.PublicVisualAdapter adapter;
	
	RefreshableListView                         listView;
	
	private final byte                          mode    = 2;
	
	private final byte                          style   = 0;
	
	/**
	 * Built during field initialisation, before onCreate runs, with a reference to this activity.
	 */
	Handler                                     handler = new BulletinVisialHandler(this);
	
	/**
	 * Attached to the list view through setPage. loadBulletins reads the current page and page
	 * size back through listView.getPage().
	 */
	Counter                                     page    = new Counter();
	
	private BroadcastReceiver                   receiver;
	
	public Bulletin_Visial()
	{
		// The receiver is created once per activity, and the same object is used by every onResume
		// registration and by the onDestroy unregistration.
		receiver = new BulletinVisialReceiver(this);
	}
	
	// 从服务器加载当前页数据并解析为列表项
	final com.xd.yq.wx.ui.common.OrderedHashMap loadBulletins()
	{
		// Runs the network request on the calling thread and returns a fresh map. The map is empty
		// when the refresh is stopped, the response is empty or unparsable, or the root status is
		// not 1.
		com.xd.yq.wx.ui.common.OrderedHashMap list = new com.xd.yq.wx.ui.common.OrderedHashMap();
		// Checked before the request, so a refresh that has already been stopped makes no network
		// call.
		if (listView.isStopRefresh())
		{
			list = new com.xd.yq.wx.ui.common.OrderedHashMap();
			return list;
		}
		
		// Which page is fetched depends only on the state of the list view's counter at the moment
		// of the call.
		String url = UrlBuilder.buildPublicBulletinListUrl(listView.getPage().getCurrentPage(), listView.getPage().getPageSize());
		String html = com.xd.yq.wx.net.HttpClient2.fetchHtml(url, "utf-8");
		if (!com.xd.yq.wx.util.AppUtils.isEmpty(html))
		{
			// The fetched text is re-encoded with the platform default charset before it is
			// parsed.
			InputStream is = new ByteArrayInputStream(html.getBytes());
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try
			{
				// Turns off resolution of external general and parameter entities. If the parser
				// rejects the first feature, the second is not attempted, and the factory is used
				// with its defaults.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (ParserConfigurationException e)
			{
				// 解析器不支持这些特性时沿用默认设置
			}
			try
			{
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse(is);
				Element root = document.getDocumentElement();
				int status = com.xd.yq.wx.util.AppUtils.toInt(com.xd.yq.wx.util.AppUtils.getElementText(root, "status"));
				// Only a root status of 1 reads items. Any other value marks the counter as having
				// no more data and returns the empty map.
				if (status == 1)
				{
					listView.getPage().getCurrentPage();
					// The server's maxpage becomes both this counter's total and the static
					// maxPage used by the next onCreate.
					int imax = com.xd.yq.wx.util.AppUtils.toInt(com.xd.yq.wx.util.AppUtils.asString(com.xd.yq.wx.util.AppUtils.getElementText(root, "maxpage")));
					listView.getPage().setTotalPage(imax);
					maxPage = imax;
					NodeList divs = root.getElementsByTagName("item");
					for (int i = 0; i < divs.getLength(); i++)
					{
						// Re-checked for every item, so a stop during parsing discards everything
						// parsed so far and returns an empty map.
						if (listView.isStopRefresh())
						{
							list = new com.xd.yq.wx.ui.common.OrderedHashMap();
							return list;
						}
						
						Element div = (Element) divs.item(i);
						Public_Visial ItemT = new Public_Visial();
						
						String itemId = com.xd.yq.wx.util.AppUtils.getElementText(div, "id");
						String title = com.xd.yq.wx.util.AppUtils.getElementText(div, "title");
						int itemType = com.xd.yq.wx.util.AppUtils.toInt(com.xd.yq.wx.util.AppUtils.getElementText(div, "type"));
						String s03_qishu = com.xd.yq.wx.util.AppUtils.getElementText(div, "qishu");
						String totalQishu = com.xd.yq.wx.util.AppUtils.getElementText(div, "total_qishu");
						String s04_logo_image_url = com.xd.yq.wx.util.AppUtils.getElementText(div, "logo_url");
						String smallLogoUrl = com.xd.yq.wx.util.AppUtils.getElementText(div, "small_logo_url");
						// The local image path is built from the item id, passed as both
						// arguments, and not from any element of the response.
						String smallLogoPath = com.xd.yq.wx.util.AppUtils.getImagePath(Bulletin_Visial.this, itemId, itemId);
						int itemStatus = com.xd.yq.wx.util.AppUtils.toInt(com.xd.yq.wx.util.AppUtils.getElementText(div, "status"));
						String s00_publish_time = com.xd.yq.wx.util.AppUtils.getElementText(div, "publish_time");
						String s00_create_time = com.xd.yq.wx.util.AppUtils.getElementText(div, "create_time");
						String s00_time = com.xd.yq.wx.util.AppUtils.getElementText(div, "update_time");
						String s05_news_title = com.xd.yq.wx.util.AppUtils.getElementText(div, "news_title");
						String s05_news_title1 = com.xd.yq.wx.util.AppUtils.getElementText(div, "news_title1");
						String s05_news_title2 = com.xd.yq.wx.util.AppUtils.getElementText(div, "news_title2");
						String s05_news_title3 = com.xd.yq.wx.util.AppUtils.getElementText(div, "news_title3");
						String s05_news_title4 = com.xd.yq.wx.util.AppUtils.getElementText(div, "news_title4");
						String s05_news_title5 = com.xd.yq.wx.util.AppUtils.getElementText(div, "news_title5");
						String s06_pdf_url = com.xd.yq.wx.util.AppUtils.getElementText(div, "pdf_url");
						String pdfName = com.xd.yq.wx.util.AppUtils.getElementText(div, "pdf_name");
						String s07_logo_width = com.xd.yq.wx.util.AppUtils.getElementText(div, "logo_width");
						String s07_logo_height = com.xd.yq.wx.util.AppUtils.getElementText(div, "logo_height");
						String s07_memo = com.xd.yq.wx.util.AppUtils.getElementText(div, "memo");
						
						// Values go into setters whose names differ from the element names: the id
						// goes into setTitle, the title into setCode, qishu into setTime, and so
						// on. Readers of these objects get each value through this pairing.
						ItemT.setTitle(itemId);
						ItemT.setCode(title);
						ItemT.setLevel(itemType);
						ItemT.setTime(s03_qishu);
						ItemT.setFooter(totalQishu);
						ItemT.setAuthor(s04_logo_image_url);
						ItemT.setType(smallLogoUrl);
						ItemT.setStatus(smallLogoPath);
						ItemT.setCount(itemStatus);
						ItemT.setLocation(s00_publish_time);
						ItemT.setCover(s00_create_time);
						ItemT.setExtra(s00_time);
						ItemT.setImageUrl(s05_news_title);
						ItemT.setLinkUrl(s05_news_title1);
						ItemT.setDate(s05_news_title2);
						ItemT.setSource(s05_news_title3);
						ItemT.setCategory(s05_news_title4);
						ItemT.setSubtitle(s05_news_title5);
						ItemT.setDescription(s06_pdf_url);
						ItemT.setContent(pdfName);
						ItemT.setSummary(s07_logo_width);
						ItemT.setRemark(s07_logo_height);
						ItemT.setTag(s07_memo);
						// Each parsed item is stored under its id text.
						list.put(itemId, ItemT);
					}
				}
				else
				{
					listView.getPage().markNoMore();
				}
				is.close();
			}
			catch (Exception e)
			{
				// A parse or read failure is only logged. Items already put before the failure
				// stay in the returned map; for example, a failure on the fifth item returns the
				// first four.
				Log.e("publicopinon", e.toString());
			}
		}
		return list;
	}
	
	// 创建用于打开PDF文件的Intent
	public static Intent createPdfIntent(File f)
	{
		// Builds a view intent for a local file, typed as application/pdf. FLAG_ACTIVITY_NEW_TASK
		// lets it be started from a context that is not an activity.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.fromFile(f), "application/pdf");
		return i;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bulletinlist);
		// Creates a title-less dialog that holds a loading view with the text 加载中..., but does not
		// show it here.
		loadingDialog = new Dialog(this);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View loadingView = com.xd.yq.wx.util.AppUtils.createLoadingView(this, "加载中...");
		loadingDialog.setContentView(loadingView);
		
		listView = (RefreshableListView) findViewById(R.id.refresh_root);
		// The counter gets the static maxPage before the list view uses it, so a later visit
		// starts with the last total the server reported.
		page.setTotalPage(maxPage);
		listView.setPage(page);
		listView.setRefreshListener(new BulletinVisialRefreshListener(this));
		adapter = new com.xd.yq.wx.ui.adapter.PublicVisualAdapter(Bulletin_Visial.this, items);
		listView.setup((ListView) findViewById(R.id.def_list), adapter, true);
		listView.getListview().setOnItemClickListener(new BulletinVisialItemClickListener(this));
		// Starts the first load as soon as the activity is created.
		listView.beginRefresh(true);
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		// Undoes the registration made in onResume, using the same receiver object.
		this.unregisterReceiver(receiver);
	}
	
	protected void onResume()
	{
		super.onResume();
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with the picrefresh action reach the receiver.
		filter.addAction("picrefresh");
		this.registerReceiver(receiver, filter);
	}
	
}
