/*
 * Lists the favourites folders under one category as a paged pull-to-refresh list. onCreate reads
 * category_id, title and level from the intent, hides the right button and the sort bar, and
 * starts the first refresh. FolderRefreshListener and FolderHandler drive loading and redraws,
 * while loadFolders turns one XML page from the server into CatalogFolder entries. lastMaxPage is
 * static, so a new instance starts from the last known page count.
 */
package com.xd.yq.wx.ui.manager.faver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.app.ui.BaseActivity;
import com.xd.yq.wx.ui.MyView.RefreshableListView;
import com.xd.yq.wx.ui.adapter.CatalogFolderGridAdapter;
import com.xd.yq.wx.ui.common.CatalogFolder;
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

public class FavorFolderList extends BaseActivity implements View.OnClickListener{
	/**
	 * Type 2 is passed into the category-type URL.
	 */
	private final byte folderType = 2;
	String categoryId;
	String title;
	/**
	 * The folder map belongs to each instance, unlike FavorContentList's static sharedContents.
	 */
	public OrderedHashMap<String, CatalogFolder> folders = new OrderedHashMap<String, CatalogFolder>();
	CatalogFolderGridAdapter adapter;
	public final byte errorCode =12;
	public static int lastMaxPage = -1;
	int level = 2;
	//控件.
	RefreshableListView refreshList;
	ImageButton leftButton;
	ImageButton rightButton;
	Handler handler = new FolderHandler(this);
	Counter pageInfo = new Counter();
	private final byte refreshCode = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		initTitleBar("",this, R.layout.common_lr_ibt_title,R.layout.contentlist);
		
		Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
        	categoryId = bundle.getString("category_id");
        	title = bundle.getString("title");
        	level = bundle.getInt("level");
        }
        
		//初始列表头.
		leftButton = (ImageButton) findViewById(R.id.left);
		leftButton.setOnClickListener(this);
		
		rightButton = (ImageButton) findViewById(R.id.right);
		rightButton.setOnClickListener(this);
		// The button is hidden here, so the title bar shows only the back button.
		rightButton.setVisibility(View.GONE);
		
		TextView titleView = (TextView) findViewById(R.id.title); 
		titleView.setText(title);
	
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.sort_ll);
		rl.setVisibility(View.GONE);
		
		refreshList = (RefreshableListView) findViewById(R.id.refresh_root);
		
	
		// Seeds the page total from the last load so the footer check has a value before the first
		// response.
		pageInfo.setTotalPage(lastMaxPage);
		refreshList.setPage(pageInfo);
		refreshList.setRefreshListener(new FolderRefreshListener(this));
		
		
		adapter = new CatalogFolderGridAdapter(this, folders);
		ListView list = (ListView) findViewById(R.id.def_list);
		refreshList.setup(list,adapter,true);
		refreshList.getListview().setOnItemClickListener(new FolderItemClickListener(this));
		refreshList.beginRefresh(true);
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
	 * Returns one page of folders keyed by categoryId plus folder_id. The map is empty when the
	 * refresh was stopped before or during parsing or the response is empty; if an exception
	 * occurs, it holds the folders parsed so far.
	 */
	final OrderedHashMap<String, CatalogFolder> loadFolders() {
		OrderedHashMap<String, CatalogFolder> pageFolders = new OrderedHashMap<String, CatalogFolder>();
		
		if(refreshList.isStopRefresh()){
			pageFolders = new OrderedHashMap<String, CatalogFolder>();
			return pageFolders;
		}
		// The page size is cast to int for this URL builder, unlike in FavorContentList.
		String url = UrlBuilder.buildCategoryTypeUrl(this.categoryId,folderType, refreshList.getPage().getCurrentPage(), (int)refreshList.getPage().getPageSize());
		String html = HttpClient2.fetchHtml(url, "utf-8");
		if(AppUtils.isEmpty(html)){
			return pageFolders;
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

			int status = AppUtils.toInt(AppUtils.getElementText(root, "status"));
			if(status==1){
				//当前查询无出错
				int length = refreshList.getPage().getCurrentPage();    
				int maxPage = AppUtils.toInt(AppUtils.asString(AppUtils.getElementText(root, "maxpage")));
				refreshList.getPage().setTotalPage(maxPage);
				lastMaxPage = maxPage;
				NodeList list = root.getElementsByTagName("item");
				for(int index=0;index<list.getLength();index++)
				{
					// The stop flag is checked per item, so a stop during parsing discards the
					// whole page rather than returning part of it.
					if(refreshList.isStopRefresh())
					{
						pageFolders = new OrderedHashMap<String, CatalogFolder>();
						return pageFolders;
					}
					Element item = (Element) list.item(index);
					CatalogFolder folder = new CatalogFolder();
					String folder_id = AppUtils.getElementText(item, "folder_id");
					String folder_name =AppUtils.getElementText(item, "name");
					String type = AppUtils.getElementText(item, "type");
					String websites_status = AppUtils.getElementText(item, "status");
					String user_name = AppUtils.getElementText(item, "username");
					String create_time = AppUtils.getElementText(item, "create_time");
					
					// After these calls, code holds folder_id, both name and owner hold the folder
					// name, tagLine holds the item status and description is fixed to "2".
					folder.setCode(folder_id);
					folder.setName(categoryId);
					folder.setName(folder_name);
					folder.setOwner(folder_name);
					folder.setTagLine(websites_status);
					folder.setCreateTime(create_time);
					folder.setDescription(2+"");
					
					// The key joins category and folder id as text; for example, category 3 and
					// folder 17 give "317", and an equal key replaces the earlier entry.
					pageFolders.put(categoryId+folder_id, folder);
				}
			}else{
				// A status other than 1 steps the page counter back, so the failed page does not
				// count as loaded.
				refreshList.getPage().decrement();
			}
			inputstream.close();
			return pageFolders;
		}catch(Exception ex)
		{
			// Errors are not logged here; the caller just gets the folders parsed before the
			// failure.
			return pageFolders;
		}
	}

}
