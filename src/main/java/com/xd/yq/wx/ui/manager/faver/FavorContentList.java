/*
 * Shows the articles of one favourites folder as a paged pull-to-refresh list, with a button that
 * opens the edit screen. onCreate reads folder_id and title, clears sharedContents, wires the
 * refresh listener, adapter and item click listener, and starts the first refresh. loadContents
 * turns one XML page from the server into Content entries, and FavorContentHandler redraws.
 * sharedContents and lastMaxPage are static, so FavorListEdit edits the same map and a new
 * instance starts from the last known page count.
 */
package com.xd.yq.wx.ui.manager.faver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.app.ui.BaseActivity;
import com.xd.yq.wx.ui.MyView.RefreshableListView;
import com.xd.yq.wx.ui.adapter.ContentAdapter;
import com.xd.yq.wx.ui.common.Content;
import com.xd.yq.wx.ui.common.Counter;
import com.xd.yq.wx.ui.common.OrderedHashMap;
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

public class FavorContentList extends BaseActivity implements View.OnClickListener{
	/**
	 * Type 2 is the content type passed into the folder-articles URL.
	 */
	private final byte contentType = 2;
	/**
	 * This has the same value as the handler's error case 12.
	 */
	public final byte errorCode =12;
	Handler handler = new FavorContentHandler(this);
	String folderId;
	String title;
	/**
	 * The map is static so FavorListEdit and this screen's adapter work on the same entries.
	 */
	public static OrderedHashMap<String,Content> sharedContents = new OrderedHashMap<String,Content>();
	ContentAdapter adapter;
	/**
	 * Holds the page count from the last successful load; -1 means none is known yet, which keeps
	 * the handler from removing the footer.
	 */
	public static int lastMaxPage = -1;
	/**
	 * Page state handed to the refresh list; loadContents reads the current page and size from it
	 * and writes the total back.
	 */
	Counter pageInfo = new Counter();
	//控件.
	RefreshableListView refreshList;
	TextView noteView;
	ImageButton leftButton;
	ImageButton rightButton;
	private final byte refreshCode = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		initTitleBar("",this, R.layout.common_lr_ibt_title,R.layout.favorcontentlist);
		
		Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
        	folderId = bundle.getString("folder_id");
        	title = bundle.getString("title");
        }
        
        // Clearing happens before the adapter is built, so rows from a previously opened folder
        // are gone when this list first draws.
        sharedContents.clear();
		//初始列表头.
		leftButton = (ImageButton) findViewById(R.id.left);
		leftButton.setOnClickListener(this);
		
		rightButton = (ImageButton) findViewById(R.id.right); 
		rightButton.setOnClickListener(this);
		//初始标题.
		rightButton.setImageResource(R.drawable.toolbar_edit_button);
		TextView titleView = (TextView) findViewById(R.id.title); 
		titleView.setText(title);
		noteView = (TextView) findViewById(R.id.note);
		
		refreshList = (RefreshableListView) findViewById(R.id.refresh_root);
		
		// Seeds the total from the previous load so the footer check has a count before the first
		// response arrives.
		pageInfo.setTotalPage(lastMaxPage);
		refreshList.setPage(pageInfo);
		refreshList.setRefreshListener(new ContentRefreshListener(this));
		
		adapter = new ContentAdapter(this, sharedContents,false);
		ListView list = (ListView) findViewById(R.id.def_list);
		refreshList.setup(list,adapter,true);
		refreshList.getListview().setOnItemClickListener(new ContentItemClickListener(this));
		
		refreshList.beginRefresh(true);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// FavorListEdit deletes from sharedContents, which this list's adapter shows.
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		int id =v.getId();
		if(id==R.id.left){
			  this.finish();
		}else if(id==R.id.right){
			
			Intent intent = new Intent(this,FavorListEdit.class);
            startActivity(intent);
		 
		}
	}
	/**
	 * Builds one page of articles keyed by news_id from the server's XML. It returns an empty map
	 * when the refresh was stopped or the response is empty, and returns the items parsed so far
	 * if an exception is caught.
	 */
	final OrderedHashMap<String,Content> loadContents(){
		OrderedHashMap<String, Content> contents = new OrderedHashMap<String, Content>();
		if(refreshList.isStopRefresh()){
			contents = new OrderedHashMap<String, Content>();
			return contents;
		}
		// The URL uses pageInfo's current page and page size, so each call fetches whichever page
		// the refresh list is on.
		String url = UrlBuilder.buildFolderArticlesUrl(this.contentType, folderId, refreshList.getPage().getCurrentPage(), refreshList.getPage().getPageSize());
		String html = HttpClient2.fetchHtml(url, "utf-8");
		if(AppUtils.isEmpty(html)){
			return contents;
		}
		InputStream inputstream= new ByteArrayInputStream(html.getBytes()); 
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();  
		// keep external entities out of the parsed response
		try{
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}catch(ParserConfigurationException ignored)
		{
		}
		try{
			DocumentBuilder build = factory.newDocumentBuilder();
			Document document = build.parse(inputstream);
			Element root = document.getDocumentElement();
			// A status of 1 means the query succeeded; any other value steps the page counter back
			// so the failed page does not count as loaded.
			int status = AppUtils.toInt(AppUtils.getElementText(root, "status"));
			if(status==1){
				//当前查询无出错
				int maxPage = AppUtils.toInt(AppUtils.asString(AppUtils.getElementText(root, "maxpage")));
				refreshList.getPage().setTotalPage(maxPage);
				lastMaxPage = maxPage;
				NodeList list = root.getElementsByTagName("item");
				for(int index=0;index<list.getLength();index++)
				{
					Element item = (Element) list.item(index);
					Content content = new Content();
					String id = AppUtils.getElementText(item, "id");
					String news_id = AppUtils.getElementText(item, "news_id");
					String published = AppUtils.getElementText(item, "published");
					String title = AppUtils.getElementText(item, "title");
					String origin_type =AppUtils.getElementText(item, "origin_type");
					AppUtils.getElementText(item, "content");
					String author = AppUtils.getElementText(item, "author");
					int views = AppUtils.toInt(AppUtils.getElementText(item, "views"));
					int comments = AppUtils.toInt(AppUtils.getElementText(item, "comments"));
					String webpage_url = AppUtils.getElementText(item, "webpage_url");
					String capture_website_name = AppUtils.getElementText(item, "capture_website_name");
					String capture_website_id = AppUtils.getElementText(item, "capture_website_id");
					String content_plate = AppUtils.getElementText(item, "content_plate");
					String weibo_id = AppUtils.getElementText(item, "weibo_id");
					String forwarder_id= AppUtils.getElementText(item, "forwarder_id");
					String forwarder_content = AppUtils.getElementText(item, "forwarder_content");
					String forwarder_author_name =AppUtils.getElementText(item, "forwarder_author_name");
					String forwarder_weibo_url = AppUtils.getElementText(item, "forwarder_weibo_url");
					int forward_comments =AppUtils.toInt(AppUtils.getElementText(item, "forward_comments"));
					String major_id = AppUtils.asString(AppUtils.getElementText(item, "major_id"));
					boolean negative= AppUtils.toBoolean(AppUtils.getElementText(item, "negative"));
					// The negative flag is stored as 1 when true and 0 otherwise.
					int negativevalue = negative?1:0;
					// The setters take item fields in a fixed mapping that other screens read
					// back. For example, news_id goes into category, which FavorListEdit joins
					// into its delete request.
					content.setAuthor(id);
					content.setCategory(news_id);
					content.setPublishTime(published);
					content.setBody(title);
					content.setIconUrl(origin_type);
					content.setSubtitle(forwarder_content);
					content.setSourceName(author);
					content.setRank(views);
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
					content.setDomain(major_id);
					content.setFlag(negativevalue);
					
					// Entries are keyed by news_id, so a duplicate id within a page keeps only the
					// later item.
					contents.put(news_id, content);
				}
				
			}else{
				refreshList.getPage().decrement();
			}
			inputstream.close();
		}catch(Exception ex)
		{
			
			// Parse and read errors are only logged, and the method still returns whatever was put
			// before the failure.
			Log.e("publicopinon", ex.toString());
		}
		return contents;
	}
	
}
