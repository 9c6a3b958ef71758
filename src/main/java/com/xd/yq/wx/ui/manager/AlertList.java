/*
 * Shows a paged, pull-to-refresh list of alert settings fetched from the server as XML. onCreate
 * hands a Counter to the RefreshableListView, binds an AlertAdapter over the alerts map and starts
 * a refresh at once. loadAlerts builds its request from the Counter held by the list view. It
 * turns each item element into an Alert with its keywords and contacts, and returns them in a new
 * OrderedHashMap. It writes the server's page count both into that Counter and into the static
 * maxPage, which the next onCreate copies into a fresh Counter. Coming back from the add or edit
 * screen with RESULT_OK starts another refresh.
 */
package com.xd.yq.wx.ui.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;

import com.xd.yq.wx.R;
import com.app.ui.BaseActivity;
import com.xd.yq.wx.ui.MyView.RefreshableListView;
import com.xd.yq.wx.ui.common.Alert;
import com.xd.yq.wx.ui.common.AlertContact;
import com.xd.yq.wx.ui.common.AlertKeyword;
import com.xd.yq.wx.ui.common.Counter;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.ui.adapter.AlertAdapter;
import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 报警列表
 */

public class AlertList extends BaseActivity implements OnClickListener {
	/**
	 * Static, so every instance shares it; it is -1 until a load with status 1 stores the server's
	 * maxpage here, and onCreate copies it into the new Counter's total.
	 */
	public static int maxPage=-1;
	/**
	 * The map given to AlertAdapter; loadAlerts never writes to it and returns a separate map
	 * instead.
	 */
	public OrderedHashMap alerts = new OrderedHashMap();
	public final byte itemsPerPage = 12;
	private final byte pageSize=2;
	private final byte initialPage = 0;
	AlertAdapter adapter;
	ImageButton leftButton;
	ImageButton rightButton;
	RefreshableListView listView;
	public static int requestAddAlert =6;
	public static int requestEditAlert =7;
	Handler handler = new AlertListHandler(this);
	/**
	 * The Counter passed to the list view; loadAlerts reads its current page and page size for the
	 * URL, and moves it back one step when the status is not 1.
	 */
	Counter page = new Counter();

	/**
	 * 分页查询列表
	 */
	final OrderedHashMap loadAlerts() {
		// Gets its result in one of these ways: an empty map when the list view's stop flag is
		// set, the response is empty or the status is not 1; a map filled up to the failing item
		// when parsing throws; otherwise every parsed item.
		OrderedHashMap alertMap = new OrderedHashMap();
		if (!listView.isStopRefresh()) {

			// The page counter's current page and page size become the paging parameters of the request.
			String url = UrlBuilder.buildSearchUrl("",
					listView.getPage().getCurrentPage(), listView.getPage().getPageSize());
			// A blocking network call, so this method must not run on the UI thread.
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
					// Only a status that converts to exactly 1 is handled as success; any other
					// value takes the else branch.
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
							// Checked before each item, so a stop during parsing drops the items
							// already read and returns an empty map, not a partial one.
							if(listView.isStopRefresh())return new OrderedHashMap();
							Element itemElement = (Element) nodeList.item(i);

							// 获取报警信息
							Alert alert = new Alert();

							String id = AppUtils.getElementText(itemElement,
									"id");

							String name = AppUtils.getElementText(itemElement,
									"name");
							String create_time = AppUtils.getElementText(
									itemElement, "create_time");
							String is_valid = AppUtils.getElementText(
									itemElement, "is_valid");

							// 获取添加的关键词列表
							ArrayList<AlertKeyword> keywords = new ArrayList<AlertKeyword>();
							NodeList nodeKeywords = itemElement
									.getElementsByTagName("keyword");
							for (int j = 0; j < nodeKeywords.getLength(); j++) {
								Element keywordElement = (Element) nodeKeywords
										.item(j);

								AlertKeyword keyword = new AlertKeyword();
								String keywordEntryId = AppUtils.getElementText(
										keywordElement, "id");
								String keywordId = AppUtils.getElementText(
										keywordElement, "keyword_id");
								String keywordEntryName = AppUtils.getElementText(
										keywordElement, "name");
								String keywordName = AppUtils.getElementText(
										keywordElement, "keyword_name");
								// The XML fields go into setters with different names: id to
								// group, keyword_id to word, name to matchType and keyword_name to
								// replacement.
								keyword.setGroup(keywordEntryId);
								keyword.setWord(keywordId);
								keyword.setMatchType(keywordEntryName);
								keyword.setReplacement(keywordName);

								// 关键词列表插入到alert的集合内
								keywords.add(keyword);
							}

							// 获取添加的联系人列表
							ArrayList<AlertContact> contacts = new ArrayList<AlertContact>();
							// 遍历contact
							NodeList nodeContacts = itemElement
									.getElementsByTagName("contact");
							for (int j = 0; j < nodeContacts.getLength(); j++) {
								Element contactElement = (Element) nodeContacts
										.item(j);

								AlertContact contact = new AlertContact();
								String contactId = AppUtils.getElementText(
										contactElement, "id");
								String contactName = AppUtils.getElementText(
										contactElement, "contact_name");
								String contactEmail = AppUtils.getElementText(
										contactElement, "contact_email");
								String contactMobile = AppUtils.getElementText(
										contactElement, "contact_mobile");
								// Same pattern for contacts: id to alias, contact_email to
								// department, and contact_name and contact_mobile to name and
								// mobile.
								contact.setAlias(contactId);
								contact.setName(contactName);
								contact.setDepartment(contactEmail);
								contact.setMobile(contactMobile);

								// 联系人列表插入到alert的集合内
								contacts.add(contact);
							}
							// The item id is stored as the description, and getDescription then
							// supplies the map key below, so the id becomes the key.
							alert.setDescription(id);
							alert.setSendTime(name);
							alert.setTitle(create_time);
							alert.setSender(is_valid);
							// Exactly "1" picks the activated label; every other value, empty
							// included, picks the not-activated one.
							if (is_valid.equals("1")) {
								alert.setRemark("已激活");
							} else {
								alert.setRemark("未激活");
							}
							alert.setKeywords(keywords);
							alert.setContacts(contacts);
							alertMap.put(alert.getDescription(), alert);
						}
					} else {
						// 状态不为1时回退分页计数
						listView.getPage().decrement();
					}
					// Reached only when no exception was thrown; closing a ByteArrayInputStream
					// frees nothing, so skipping it on error loses nothing.
					in.close();

				} catch (Exception e) {
					e.printStackTrace();

				}
			}

		}
		return alertMap;
	}

	public AlertList() {
	}

	/**
	 * The refresh runs only for RESULT_OK with one of the two request codes; the returned Intent
	 * is not read.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {

			if (resultCode == RESULT_OK) {
			if(requestCode==requestAddAlert||requestCode==requestEditAlert){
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
			Intent intent=new Intent(this,AddNewAlert.class);
			// Using requestAddAlert here makes onActivityResult reload the list after a successful
			// add.
			startActivityForResult(intent, requestAddAlert);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("预警设置", AlertList.this, R.layout.common_lr_ibt_title,
				R.layout.alert_list);

		leftButton = (ImageButton) findViewById(R.id.left);
		leftButton.setOnClickListener(this);
		rightButton = (ImageButton) findViewById(R.id.right);
		rightButton.setOnClickListener(this);
		rightButton.setImageResource(R.drawable.toolbar_add_button);
		
		listView = (RefreshableListView) findViewById(R.id.refresh_root);
		
		// maxPage is still -1 if no load has succeeded yet in any instance.
		page.setTotalPage(maxPage);
		listView.setPage(page);
	
		
		listView.setRefreshListener(new AlertListRefreshListener(this));
		adapter = new AlertAdapter(this, alerts);
		listView.setup((ListView) findViewById(R.id.def_list), adapter, true);
		listView.getListview().setOnItemClickListener(new AlertItemClickListener(this));
		// Starts the first load at once, so the list is filled without a pull gesture.
		listView.beginRefresh(true);
	}
}
