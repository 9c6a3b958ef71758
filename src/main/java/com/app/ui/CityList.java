/*
 * Shows provinces grouped under letter headers, with a touchable letter bar on the right edge.
 * loadCities fetches an XML list from the server and sorts each item into a bucket by the first
 * letter of its short pinyin. It then adds the entries stored in the static cityIndex and flattens
 * the buckets into the row list, a section-start map and the letter list the bar draws. onCreate
 * builds the views, binds the adapter to provinceItems and starts CityLoadTask last.
 */
package com.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.ui.adapter.ContactGroupAdapter;
import com.xd.yq.wx.ui.common.ListItem;
import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.ServerConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CityList extends BaseActivity {
	/**
	 * This map is static, so its entries outlive any one activity. loadCities reads it by the
	 * string keys "0" to size-1 and files each entry under the first letter of its getUrl value.
	 */
	public static HashMap cityIndex = new HashMap();
	ContactGroupAdapter provinceAdapter;
	ListView provinceList;
	public ArrayList provinceItems = new ArrayList();
	public ArrayList sectionCities = new ArrayList();
	public Map sectionIndex = new HashMap();
	ContactLetterForFriend letterView;
	ImageView groupImage = null;
	View groupView;
	public List letterList = new ArrayList();
	AbsoluteLayout letterLayout;
	Handler handler = new CityListHandler(this);
	AbsoluteLayout.LayoutParams letterLayoutParams;
	Integer groupIndex;
	PopupWindow popup = null;

	EditText searchEdit;
	TextView hintView;

	// 从服务器加载省份列表并按首字母分组，成功时返回"1"
	String loadCities(Context context, ArrayList arrayList,
			ArrayList sectionArrayList, Map map, List list) {
		// Returns "1" on success and "" when the status element is not 1. It returns
		// ServerConfig.networkErrorMsg when the response is empty or a step throws. In the empty
		// and status cases the passed collections are not touched.
		String ret = "";
		try {
			String html = HttpClient2.fetchHtml(
					ServerConfig.apiUrlWithVersion,"utf-8");
			if (AppUtils.isEmpty(html)) {
				return ret = ServerConfig.networkErrorMsg;
			}
			InputStream is = new ByteArrayInputStream(html.getBytes());
			DocumentBuilder builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			Document doc = builder.parse(is);
			Element topElement = doc.getDocumentElement();
			// status为1时为成功。
			int status = AppUtils.toInt(AppUtils.getElementText(topElement,
					"status"));
			if (status != 1) {
				return ret;
			}
			// Each letter bucket starts with a selected header item titled with that letter, so a
			// bucket of size 1 holds no provinces. "other" has no header and takes anything whose
			// first letter is not a to z.
			Map tempMap = new HashMap();
			tempMap.put("other", new ArrayList());
			for(int tempIndex=0;tempIndex<26;tempIndex++){
				char c = (char)('a'+tempIndex);
				ListItem listItem2 = new ListItem();
				listItem2.setTitle(""+c);
				listItem2.setSelected(true);
				List templist = new ArrayList();
				templist.add(listItem2);
				tempMap.put(""+c, templist);
			}
			NodeList nodeList = topElement.getElementsByTagName("item");
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element item = (Element) nodeList.item(i);
				String id = AppUtils.getElementText(item, "id");
				String title = AppUtils.getElementText(item, "province");
				String shortPinyin = AppUtils.getElementText(item, "jane_spell");
				String pinyin = AppUtils.getElementText(item, "full_spell");
				String iconurl = AppUtils.getElementText(item, "url");
				
				String key = shortPinyin+"_"+title+"_"+pinyin;
				String ff = "";
				try {
					// An empty short pinyin makes substring throw, so ff stays "" and the lookup
					// falls to "other". Case is folded, so "GD" lands in "g".
					ff = shortPinyin.substring(0,1).toLowerCase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				List bucket = (List)tempMap.get(""+ff);
				if(bucket==null){
					bucket = (List)tempMap.get("other");
				}
				
				ListItem listItem = new ListItem();
				listItem.setLabel(key);
				listItem.setId(id);
				listItem.setSelected(false);
				listItem.setTitle(title);
				listItem.setIcon(iconurl);
				// The short pinyin is kept in the url slot and the full pinyin in the hint. The
				// cityIndex pass below reads the first letter back from getUrl.
				listItem.setUrl(shortPinyin);
				listItem.setHint(pinyin);
				bucket.add(listItem);

			}
			// 把暂存的城市按首字母加入分组
			for(int tempIndex=0;tempIndex<cityIndex.size();tempIndex++){
				ListItem listItemTemp = (ListItem)cityIndex.get(""+tempIndex);
				String keytemp = listItemTemp.getUrl()+"_"+listItemTemp.getTitle();
				listItemTemp.setSelected(false);
				
				String ff = "";
				try {
					ff = listItemTemp.getUrl().substring(0,1).toLowerCase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				List bucket = (List)tempMap.get(""+ff);
				if(bucket==null){
					bucket = (List)tempMap.get("other");
				}
				
				bucket.add(listItemTemp);
			}
			arrayList.clear();
			sectionArrayList.clear();
			// The "other" bucket goes first, and "*" points at index 0 even when that bucket is
			// empty.
			List other = (List)tempMap.get("other");
			arrayList.addAll(other);
			sectionArrayList.addAll(other);
			map.put("*", 0);
			list.add("*");
			for(int tempIndex=0;tempIndex<26;tempIndex++){
				char c = (char)('a'+tempIndex);
				List bucket = (List)tempMap.get(""+c);
				// A letter gets a section only if it has more than its header. Example: other has
				// 2 items, a has a header plus 1, b has only a header, c has a header plus 2. Then
				// a maps to 2, b is skipped, c maps to 4, rows end at index 6, and the bar shows
				// *, a, c, #.
				if(bucket.size()>1){
					map.put(""+c, sectionArrayList.size());
					list.add(""+c);
					arrayList.addAll(bucket);
					sectionArrayList.addAll(bucket);
				}
			}
			// "#" points at the last row, which is -1 when nothing was added.
			map.put("#", 
					sectionArrayList.size()-1);
			list.add("#");
			
			ret = "1";
		} catch (Exception e) {
			ret = ServerConfig.networkErrorMsg;
		}
		return ret;
	}

	private View.OnTouchListener letterTouchListener = new CityIndexTouchListener(this);

	public void redrawLetterBar() {
		if (letterView != null) {
			letterView.postInvalidate();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("选择您所在的省份", this, -1, R.layout.province_list);
		letterLayout = (AbsoluteLayout) this.findViewById(R.id.frameLayout1);
		letterView = new ContactLetterForFriend(this, letterList);
		letterLayout.addView(letterView);
		// The bar is 60 px wide and full height, placed so its right edge meets
		// AppSettings.maxWidth.
		letterLayoutParams = new AbsoluteLayout.LayoutParams(
				60,
				AbsoluteLayout.LayoutParams.FILL_PARENT,
				AppSettings.maxWidth - 60,
				0);
		letterLayout.setLayoutParams(letterLayoutParams);
		groupView = findViewById(R.id.groupview);
		groupImage = (ImageView) findViewById(R.id.grouplistIm);
		letterLayout.setOnTouchListener(letterTouchListener);

		// listview
		provinceList = (ListView) findViewById(R.id.brandlist);
		provinceAdapter = new ContactGroupAdapter(this, provinceItems);
		provinceList.setAdapter(provinceAdapter);
		provinceList.setCacheColorHint(0);
		provinceList.setOnItemClickListener(new CityItemClickListener(this));
		
		searchEdit = (EditText) findViewById(R.id.search_ev);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		AppUtils.setEmptyText(this, provinceList, "暂无城市");
		// Started only after the adapter, letter bar and listeners are wired.
		new CityLoadTask(this)
		.execute(new Void[0]);
	}

}
