/*
 * Lists the keyword entries of one category, paged and pull-to-refresh, and opens AddKey to add
 * one. onCreate reads category_id, title and level from the Intent, hands the Counter to the list
 * view and starts a refresh. loadKeywords builds the URL from those values and the Counter, then
 * parses each item element into a CatalogFolder keyed by its id. The server's page count goes into
 * the Counter and into the static maxPage shared by every instance. Returning from AddKey or the
 * edit screen with RESULT_OK reloads the list.
 */
package com.xd.yq.wx.ui.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.app.ui.AddKey;
import com.app.ui.BaseActivity;
import com.xd.yq.wx.ui.MyView.RefreshableListView;
import com.xd.yq.wx.ui.common.CatalogFolder;
import com.xd.yq.wx.ui.common.Counter;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.ui.adapter.CatalogFolderAdapter;
import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 关键词管理的分类列表
 */

public class KeywordManagerList extends BaseActivity implements OnClickListener{
	
	ImageButton leftButton;
	ImageButton rightButton;
	
	
	//以关键词的级别
	private final byte initialLevel = 2;

	TextView noteText;
	OrderedHashMap items = new OrderedHashMap();
	CatalogFolderAdapter adapter;
	RefreshableListView listView;
	public static int requestEditKey =6;
	/**
	 * Both request codes are 6, so onActivityResult cannot tell an add from an edit; either one
	 * triggers the reload.
	 */
	public static int requestAddKey =6;
	/**
	 * 每页大小
	 */
	public final byte pageSize = 12;
	private final byte initialPage = 0;
	/**
	 * Static and shared by all instances; -1 until a load with status 1 stores the server's
	 * maxpage.
	 */
	public static int maxPage=-1;
	String catalogId;
	/**
	 * Starts at 2 and is replaced by the level extra in onCreate.
	 */
	int level=initialLevel;
	String title;

	Counter page = new Counter();
	Handler handler = new KeywordManagerHandler(this);

	/**
	 * 分页查询列表
	 */
	final OrderedHashMap loadKeywords() {
		// Returns an empty map when stopped, when the response is empty or when the status is not
		// 1. Any exception is swallowed and returns the entries added before it, so a failure on
		// the third item returns the first two.
		OrderedHashMap folderMap = new OrderedHashMap();
		if (!listView.isStopRefresh()) {

			// Uses the level field; the level variable declared inside the item loop is a
			// different, item-level string.
			String url = UrlBuilder.buildCategoryLevelUrl(catalogId,level,listView.getPage()
					.getCurrentPage(), listView.getPage().getPageSize());

			String result = HttpClient2.fetchHtml(url, "utf-8");
			if (!AppUtils.isEmpty(result)) {
				// 解析返回的XML
				InputStream in = new ByteArrayInputStream(result.getBytes());
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				// 不解析外部实体
				try {
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException pce) {
					// 解析器不支持时保持默认设置
				}
				DocumentBuilder builder;
				Document doc;
				try {
					builder = factory.newDocumentBuilder();
					doc = builder.parse(in);
					Element root = doc.getDocumentElement();
					String status = AppUtils.getElementText(root,
							"status");
					if (AppUtils.toInt(status) == 1) {
						listView.getPage().getCurrentPage();
						// 获取总页数
						int sPage = AppUtils.toInt(AppUtils
								.asString(AppUtils.getElementText(root,
										"maxpage")));
						listView.getPage().setTotalPage(sPage);
						maxPage = sPage;
						NodeList nodeList = root.getElementsByTagName("item");
						for (int i = 0; i < nodeList.getLength(); i++) {
							// A stop seen while parsing discards the items already read and
							// returns an empty map.
							if(listView.isStopRefresh())return new OrderedHashMap();
							Element itemElement = (Element) nodeList.item(i);

							CatalogFolder folder = new CatalogFolder();

							String id = AppUtils.getElementText(itemElement,
									"id");
							String account = AppUtils.getElementText(
									itemElement, "account");
							String source_keyword_id = AppUtils.getElementText(
									itemElement, "source_keyword_id");
							String category_id = AppUtils.getElementText(
									itemElement, "category_id");
							String name = AppUtils.getElementText(itemElement,
									"name");
							String keyword = AppUtils.getElementText(
									itemElement, "keyword");
							String filter_keyword = AppUtils.getElementText(
									itemElement, "filter_keyword");
							String start_time = AppUtils.getElementText(
									itemElement, "start_time");
							String end_time = AppUtils.getElementText(
									itemElement, "end_time");
							// Shadows the level field inside the loop only; the URL above was
							// already built from the field.
							String level = AppUtils.getElementText(itemElement,
									"level");
							String itemStatus = AppUtils.getElementText(
									itemElement, "status");
							String pipei_type = AppUtils.getElementText(
									itemElement, "pipei_type");
							String create_time = AppUtils.getElementText(
									itemElement, "create_time");

							// 填充数据
							folder.setCode(id);
							// Several fields land in setters with other names. ModifyKey reads
							// them back the same way: name through getOwner, keyword through
							// getCreateTime and filter_keyword through getCoverUrl.
							folder.setNickname(account);
							folder.setHost(source_keyword_id);
							folder.setName(category_id);

							folder.setOwner(name);
							folder.setCreateTime(keyword);
							folder.setCoverUrl(filter_keyword);
							folder.setSummary(start_time);
							folder.setModifyTime(end_time);
							folder.setShareUrl(level);
							folder.setTagLine(itemStatus);  
							folder.setSubtitle(pipei_type);
							folder.setThumbnail(create_time);
							// Every entry built here gets the same description, "1".
							folder.setDescription("1");
							
							// Keyed by the item id.
							folderMap.put(id, folder);
						}
					} else {
						// 状态不为1时回退分页计数
						listView.getPage().decrement();
					}
					in.close();

				} catch (Exception e) {
				}
			}

		}
		return folderMap;
	}

	/**
	 * Reloads only on RESULT_OK with request code 6; the returned Intent is not read.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {

			if (resultCode == RESULT_OK) {
			if(requestCode==requestEditKey||requestCode==requestAddKey){
				listView.beginRefresh(true);
			}
			}
		} catch (Exception e) {
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.right:
			Intent intent = new Intent(KeywordManagerList.this,
					AddKey.class);
			
			Bundle extras = new Bundle();
			// AddKey receives the category under the key catalogid, not category_id.
			extras.putString("catalogid", catalogId);
			intent.putExtras(extras);
			startActivityForResult(intent, requestAddKey);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("", KeywordManagerList.this,
				R.layout.common_lr_ibt_title, R.layout.keyword_manager_list);

		// With no extras, catalogId and title stay null and level stays 2. With extras that lack
		// level, getInt returns 0.
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// 分类编号
			catalogId = extras.getString("category_id");
			title = extras.getString("title");
			level = extras.getInt("level");
		}

		leftButton = (ImageButton) findViewById(R.id.left);
		leftButton.setOnClickListener(this);
		rightButton = (ImageButton) findViewById(R.id.right);
		rightButton.setOnClickListener(this);
		rightButton.setImageResource(R.drawable.toolbar_add_button);
		TextView t = (TextView) findViewById(R.id.title);
		t.setText(title);

		noteText = (TextView) findViewById(R.id.note);

		listView = (RefreshableListView) findViewById(R.id.refresh_root);
		
		// Seeds the total from the static maxPage, which is -1 until some instance loads
		// successfully.
		page.setTotalPage(maxPage);
		listView.setPage(page);
		
		 
		listView.setRefreshListener(new KeywordManagerListRefreshListener(this));
		adapter = new CatalogFolderAdapter(this, items, false);
		listView.setup((ListView) findViewById(R.id.def_list), adapter, true);
		listView.getListview().setOnItemClickListener(new KeywordItemClickListener(this));
		// Loads the first page at once.
		listView.beginRefresh(true);
	}
}
