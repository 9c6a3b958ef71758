/*
 * Loads one page of media bulletins from the server as XML and shows them in a refreshable list.
 * loadBulletins builds the URL from the list's paging state, fetches and parses the reply, and
 * returns an OrderedHashMap keyed by item id. A status of 1 updates the total page count from
 * maxpage; any other status resets paging. The list's stop-refresh flag is checked before the
 * fetch and at each item, and an empty map is returned once it is set.
 */
package com.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.ui.MyView.RefreshableListView;
import com.xd.yq.wx.ui.adapter.BulletinAdapter;
import com.xd.yq.wx.ui.common.Bulletin;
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

public class BulletinList extends BaseActivity{
	
	Counter pageInfo = new Counter();
	RefreshableListView listView;
	BulletinAdapter adapter;
	public static int firstPage = 1;
	/**
	 * The large starting value seeds the page counter's total in onCreate until the first reply
	 * replaces it with the server's maxpage.
	 */
	public static int maxPage=1000000000;
	private final byte initialMode = 0;
	private final byte defaultMode = 2;
	public final byte pageSize = 12;
	OrderedHashMap bulletins = new OrderedHashMap();
	Handler refreshHandler=new BulletinListHandler(this);
	final OrderedHashMap loadBulletins() {
			OrderedHashMap items = new OrderedHashMap();
			// A refresh already stopped returns an empty map without touching the network.
			if(listView.isStopRefresh()){
				return new OrderedHashMap();
			}
			// firstPage is always 1 here, with the current page and page size taken from the
			// list's page counter.
			String url=UrlBuilder.buildMediaBulletinListUrl(firstPage, listView.getPage().getCurrentPage(), listView.getPage().getPageSize());
			String html = HttpClient2.fetchHtml(url,"utf-8");
			if(!AppUtils.isEmpty(html)){
				// String.getBytes uses the platform default charset, which is UTF-8 on Android and
				// matches the charset used for the fetch.
				InputStream is =new ByteArrayInputStream(html.getBytes());
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				try {
					DocumentBuilder db = dbf.newDocumentBuilder();
					Document document = db.parse(is); 
					Element root = document.getDocumentElement();
					int flag = AppUtils.toInt(AppUtils.getElementText(root, "status"));
					if(flag==1){//成功
						listView.getPage().getCurrentPage();
						//总页数
						int newpagecount=AppUtils.toInt(AppUtils.asString(AppUtils.getElementText(root, "maxpage")));
						// The page counter and the static maxPage both take the server's maxpage,
						// so the value is shared by every instance of this screen.
						listView.getPage().setTotalPage(newpagecount);
						maxPage=newpagecount;
						NodeList nodeList = root.getElementsByTagName("item");
						for (int i = 0; i < nodeList.getLength(); i++) {
							if(listView.isStopRefresh()){
								return new OrderedHashMap();
							}
							Element e = (Element) nodeList.item(i);
			                Bulletin jb = new Bulletin();
							String id=AppUtils.getElementText(e, "id");
							String caption=AppUtils.getElementText(e, "title");
							int reply=AppUtils.toInt(AppUtils.getElementText(e, "type"));
							int view=AppUtils.toInt(AppUtils.getElementText(e, "data_type"));
							String shorturl=AppUtils.getElementText(e, "short_url");
							String created=AppUtils.getElementText(e, "create_time");
							// Bulletin fields are reused: id goes to url, title to author, type to
							// reply count, data_type to view count, short_url to date and
							// create_time to title, and the detail screen relies on this mapping.
							jb.setUrl(id);
							jb.setAuthor(caption);
							jb.setReplyCount(reply);
							jb.setViewCount(view);
							jb.setDate(shorturl);
							jb.setTitle(created);
							// Items are keyed by id, so a repeated id replaces the earlier entry
							// instead of adding a row.
							items.put(id,jb);
						}
					}else{//该栏目未获取到简报
						listView.getPage().reset();
					}
					is.close();
				} catch (Exception e) {
					Log.e("publicopinon", e.toString());
				} 
			}
		return items;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bulletinlist); 
        listView = (RefreshableListView) findViewById(R.id.refresh_root);
		pageInfo.setTotalPage(maxPage);
	    listView.setPage(pageInfo);
		listView.setRefreshListener(new BulletinListRefreshListener(this));
		adapter = new BulletinAdapter(this,bulletins);
		listView.setup((ListView) findViewById(R.id.def_list), adapter, true);
		//为ListView添加点击监听器
		listView.getListview().setOnItemClickListener(new BulletinListItemClickListener(this));
        // Starts the first load as soon as the list and adapter are set up.
        listView.beginRefresh(true);
	}
}
