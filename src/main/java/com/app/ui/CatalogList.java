/*
 * Shows a list of categories to choose from, paged and pull-to-refresh, loaded as XML from the
 * server. onCreate sets the title 选择分类, hides the right button, wires the refreshable list view to
 * a Counter, an adapter and helper objects that receive this activity, and starts the first load.
 * loadCategories fetches the current page at the fixed level with no category id. It parses each
 * item element into a CatalogFolder keyed by its id and updates the page total from the response.
 */
package com.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.ui.MyView.RefreshableListView;
import com.xd.yq.wx.ui.common.CatalogFolder;
import com.xd.yq.wx.ui.common.Counter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CatalogList extends BaseActivity implements OnClickListener
{
	ImageButton                                   leftButton;
	
	ImageButton                                   rightButton;
	
	RefreshableListView                           listView;
	
	/**
	 * Static and shared by all instances. It is -1 until a response with status 1 sets it, and
	 * onCreate seeds the counter from it.
	 */
	public static int                             maxPage  = -1;
	
	/**
	 * This same map instance is passed to the adapter in onCreate.
	 */
	com.xd.yq.wx.ui.common.OrderedHashMap         items    = new com.xd.yq.wx.ui.common.OrderedHashMap();
	
	public final byte                          pageSize = 12;
	
	com.xd.yq.wx.ui.adapter.CatalogFolderListAdapter adapter;
	
	private final byte                            mode     = 2;
	
	private final byte                            style    = 0;
	
	/**
	 * Fixed at 1 and sent with every request; it is never read from the intent.
	 */
	int                                           level    = 1;
	
	Handler                                       handler  = new CatalogListHandler(this);
	
	Counter                                       page     = new Counter();
	
	// 从服务器加载当前页数据并解析为列表项
	final com.xd.yq.wx.ui.common.OrderedHashMap loadCategories()
	{
		// Blocking fetch and parse. It returns an empty map for a stopped refresh, an empty or
		// unparsable response, or a status other than 1.
		com.xd.yq.wx.ui.common.OrderedHashMap list = new com.xd.yq.wx.ui.common.OrderedHashMap();
		// Checked before the request, so a stopped refresh makes no network call.
		if (listView.isStopRefresh())
		{
			list = new com.xd.yq.wx.ui.common.OrderedHashMap();
			return list;
		}
		
		// The category id argument is always empty, so the request varies only with the counter's
		// page and page size.
		String url = UrlBuilder.buildCategoryListUrl("", level, listView.getPage().getCurrentPage(), listView.getPage().getPageSize());
		String html = com.xd.yq.wx.net.HttpClient2.fetchHtml(url, "utf-8");
		if (!com.xd.yq.wx.util.AppUtils.isEmpty(html))
		{
			InputStream is = new ByteArrayInputStream(html.getBytes());
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try
			{
				// Turns off resolution of external general and parameter entities. If the first
				// feature is rejected, the second is skipped and the defaults apply.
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
				// Any other status marks the counter as having no more data and returns the empty
				// map.
				if (status == 1)
				{
					listView.getPage().getCurrentPage();
					int imax = com.xd.yq.wx.util.AppUtils.toInt(com.xd.yq.wx.util.AppUtils.asString(com.xd.yq.wx.util.AppUtils.getElementText(root, "maxpage")));
					listView.getPage().setTotalPage(imax);
					// Updates both the counter and the static total that the next onCreate starts
					// from.
					maxPage = imax;
					NodeList divs = root.getElementsByTagName("item");
					for (int i = 0; i < divs.getLength(); i++)
					{
						// A stop during parsing discards the items parsed so far.
						if (listView.isStopRefresh())
						{
							list = new com.xd.yq.wx.ui.common.OrderedHashMap();
							return list;
						}
						
						Element div = (Element) divs.item(i);
						CatalogFolder ItemT = new CatalogFolder();
						
						String id = com.xd.yq.wx.util.AppUtils.getElementText(div, "id");
						String account = com.xd.yq.wx.util.AppUtils.getElementText(div, "account");
						String source_keyword_id = com.xd.yq.wx.util.AppUtils.getElementText(div, "source_keyword_id");
						// Read from the same id element as id, so setCode and setName below
						// receive the same text.
						String category_id = com.xd.yq.wx.util.AppUtils.getElementText(div, "id");
						String category_name = com.xd.yq.wx.util.AppUtils.getElementText(div, "category_name");
						String keyword = com.xd.yq.wx.util.AppUtils.getElementText(div, "keyword");
						String filter_keyword = com.xd.yq.wx.util.AppUtils.getElementText(div, "filter_keyword");
						String start_time = com.xd.yq.wx.util.AppUtils.getElementText(div, "start_time");
						String end_time = com.xd.yq.wx.util.AppUtils.getElementText(div, "end_time");
						// This local holds the item's level text and hides the level field inside
						// the loop.
						String level = com.xd.yq.wx.util.AppUtils.getElementText(div, "level");
						String status_folder = com.xd.yq.wx.util.AppUtils.getElementText(div, "status");
						String pipei_type = com.xd.yq.wx.util.AppUtils.getElementText(div, "pipei_type");
						String create_time = com.xd.yq.wx.util.AppUtils.getElementText(div, "create_time");
						
						// Values go into setters whose names differ from the element names, such
						// as the category name into setOwner. Readers must use this pairing.
						ItemT.setCode(id);
						ItemT.setNickname(account);
						ItemT.setHost(source_keyword_id);
						ItemT.setName(category_id);
						ItemT.setOwner(category_name);
						ItemT.setCreateTime(keyword);
						ItemT.setCoverUrl(filter_keyword);
						ItemT.setSummary(start_time);
						ItemT.setModifyTime(end_time);
						ItemT.setShareUrl(level);
						ItemT.setTagLine(status_folder);
						ItemT.setSubtitle(pipei_type);
						ItemT.setThumbnail(create_time);
						// Each item is stored under its id text.
						list.put(id, ItemT);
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
				
			}
		}
		// On a failure the exception is dropped, and items put before it are still returned; for
		// example, a failure on the third item returns two.
		return list;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.initTitleBar("选择分类", this, R.layout.common_lr_ibt_title, R.layout.cataloglist);
		leftButton = (ImageButton) this.findViewById(R.id.left);
		leftButton.setOnClickListener(this);
		rightButton = (ImageButton) this.findViewById(R.id.right);
		rightButton.setOnClickListener(this);
		// The right button is hidden but still handled in onClick.
		rightButton.setVisibility(View.GONE);
		listView = (RefreshableListView) findViewById(R.id.refresh_root);
		page.setTotalPage(maxPage);
		listView.setPage(page);
		listView.setRefreshListener(new CatalogListRefresher(this));
		adapter = new com.xd.yq.wx.ui.adapter.CatalogFolderListAdapter(CatalogList.this, items);
		listView.setup((ListView) findViewById(R.id.def_list), adapter, true);
		// A divider height of 0 removes the gaps between rows.
		listView.getListview().setDividerHeight(0);
		listView.getListview().setOnItemClickListener(new CatalogItemClickListener(this));
		// Starts the first load as soon as the activity is created.
		listView.beginRefresh(true);
	}
	
	@Override
	public void onClick(View v)
	{
		int i = v.getId();
		// Both title buttons close the screen without setting a result.
		if (i == R.id.right || i == R.id.left)
		{
			this.finish();
		}
	}
}
