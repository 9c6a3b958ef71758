/*
 * Lets the user pick several alert keywords from a paged server list and returns the choice to the
 * caller. Ids passed in the intent start enabled. Each page is fetched by loadKeywords from
 * LoadKeywordsTask and merged into keyList, and KeywordToggleListener toggles rows. Back or the
 * left title button joins the enabled keywords, plus passed-in ids not loaded yet, into
 * comma-separated name and id strings and finishes with RESULT_OK.
 */
package com.xd.yq.wx.ui.manager;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;
import com.app.ui.BaseActivity;
import com.xd.yq.wx.ui.MyView.RefreshableListView;
import com.xd.yq.wx.ui.adapter.KeywordMultiSelectAdapter;
import com.xd.yq.wx.ui.common.Counter;
import com.xd.yq.wx.ui.common.NegitiveKey;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SelectAlertKeywodList extends BaseActivity implements View.OnClickListener{
	/**
	 * Loaded keywords keyed by id in load order; shared with the adapter and the listeners.
	 */
	OrderedHashMap keyList=new OrderedHashMap();

	RefreshableListView listView;
	KeywordMultiSelectAdapter adapter ;
	ImageButton backButton;
	public final byte errorCode=12;
	private final byte successCode=0;
	
	int firstPage = 1;	
	
	/**
	 * Created during activity construction on the main thread, so its messages are handled on the
	 * UI thread.
	 */
	Handler handler=new KeywordListHandler(this);
	
	Counter page = new Counter();
	/**
	 * Static, so the last server total page carries into the next instance; -1 means none loaded
	 * yet.
	 */
	public static int maxPage=-1;
	
	/**
	 * The ids passed in, each mapped to its name (or to itself when no name came with it).
	 */
	HashMap<String,String> selectedKeywordIds=new HashMap<String,String>();	

	/**
	 * Runs on the background thread and fetches the current page by number and page size. On
	 * status 1 it builds a NegitiveKey per item, with the id as keyword and the name as
	 * replacement, enabled if the id was passed in. It returns an empty map on an empty reply, a
	 * parse error or a stopped refresh.
	 */
	final OrderedHashMap loadKeywords() {
		OrderedHashMap keywords = new OrderedHashMap();
		String url = UrlBuilder.buildKeywordListUrl(listView.getPage().getCurrentPage(),listView.getPage().getPageSize());
		String html = HttpClient2.fetchHtml(url,"utf-8");
		if (AppUtils.isEmpty(html)) {
			return keywords;
		}
		InputStream is = new ByteArrayInputStream(html.getBytes());

		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
			Document doc = builder.parse(is);
			Element root = doc.getDocumentElement();							
		
			int status = AppUtils.toInt(AppUtils.getElementText(root, "status"));
			if (status == 1) {
				listView.getPage().getCurrentPage();
				int serverMaxPage=AppUtils.toInt( AppUtils.asString( AppUtils.getElementText(root, "maxpage")));
				// The server's page limit is stored as the counter's total page, which the handler
				// compares with the current page to decide when to drop the footer.
				listView.getPage().setTotalPage(serverMaxPage);	
				maxPage= serverMaxPage;
				NodeList items = root.getElementsByTagName("item");
				int size = items.getLength();	
				
				for (int i = 0; i < size; i++) {	
					// A stopped refresh discards the whole page, not just the remaining items.
					if(listView.isStopRefresh())
					{
						return new OrderedHashMap();
					}
					Element itemElement = (Element) items.item(i);	
					NegitiveKey key=new NegitiveKey();
					
					String keywordid=AppUtils.getElementText(itemElement, "id");
					String replacement = AppUtils.getElementText(itemElement, "name");						
					key.setKeyword(keywordid);
					key.setReplacement(replacement);			
					
					if(selectedKeywordIds.containsKey(keywordid)){
						key.setEnabled(true);
					}
					keywords.put(keywordid, key);
				}
				
			} else {
				listView.getPage().decrement();
			}
			is.close();				
		} catch (Exception e) {
			Log.e("publicopinon", e.toString());
		}		
		return keywords;
	}
	
	@Override
	public void onBackPressed() {
		// Back goes through the same path as the title button, so the selection is always
		// returned.
		backButton.performClick();
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.left:
							
				StringBuffer keyword=new StringBuffer();
				StringBuffer keywordids=new StringBuffer();
				
				for(int i=0;i<keyList.size();i++){
					
					NegitiveKey item=(NegitiveKey) keyList.getValueAt(i);
					if(item.isEnabled()){
						keyword.append(item.getReplacement()).append(",");
						keywordids.append(item.getKeyword()).append(",");
					}					
				}					
				// Ids passed in from pages not loaded yet stay chosen.
				for(String id : selectedKeywordIds.keySet()){
					// Empty ids from a stray comma are skipped, and loaded ids are already covered
					// by the loop above.
					if(!AppUtils.isEmpty(id) && !keyList.containsKey(id)){
						keyword.append(selectedKeywordIds.get(id)).append(",");
						keywordids.append(id).append(",");
					}
				}
				
				// Both strings gain one comma per entry, so they are non-empty together; "a,b,"
				// and "1,2," become "a,b" and "1,2".
				if (keyword.length()>0)
				{
					keyword.deleteCharAt(keyword.length()-1);
					keywordids.deleteCharAt(keywordids.length()-1);
				}					
				Bundle b=new Bundle();
				b.putString("keyword", keyword.toString());
				b.putString("keywordids", keywordids.toString());
				// Extras are added to the incoming intent, so the caller also gets its own
				// keywords and keywordnames extras back.
				setResult(RESULT_OK,getIntent().putExtras(b));
				this.finish();				
				break;						
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("预警关键词",this, R.layout.common_lr_ibt_title,R.layout.select_alertkeywordlist);	
		String keywords=getIntent().getStringExtra("keywords");
		String keywordNames=getIntent().getStringExtra("keywordnames");
		// Names pair with ids only when both lists have the same length; otherwise each id stands
		// in for its own name, e.g. ids "3,7" with names "A" map 3 to 3 and 7 to 7.
		String[] names=AppUtils.isEmpty(keywordNames) ? new String[0] : keywordNames.split(",");
		if(!AppUtils.isEmpty(keywords)){
		String[] keywordlist=	keywords.split(",");
		for(int i=0;i<keywordlist.length;i++){
			String keywordid=keywordlist[i];
			selectedKeywordIds.put(keywordid, names.length == keywordlist.length ? names[i] : keywordid);
		}
		}
		
		backButton = (ImageButton) findViewById(R.id.left);
		backButton.setOnClickListener(this);

		listView=(RefreshableListView) findViewById(R.id.refresh_root);
		// Seeds the pager with the last known total page, or -1 on first use.
		page.setTotalPage(maxPage);
		listView.setPage(page);
		listView.setRefreshListener(new KeywordRefreshListener(this));
		adapter=new KeywordMultiSelectAdapter(this, keyList);
		listView.setup((ListView) findViewById(R.id.def_list), adapter,true);
		listView.getListview().setDividerHeight(0);
		listView.getListview().setOnItemClickListener(new KeywordToggleListener(this));
		listView.beginRefresh(true);	
	}	
}
