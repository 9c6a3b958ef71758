/*
 * Parses XML fetched from a URL into a list of lists of row maps. Each element named in tagNames
 * opens a new list in results holding one empty row. An element named in keys stores its text in
 * the current row under its name, and a key already set in that row starts a new row. The
 * singleton shares one SAX reader and one set of state among all callers, so parse is synchronized
 * and calls setup to reset that state before each document.
 */
package com.wj.data;

import android.text.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XmlListParser extends DefaultHandler {
	private static XmlListParser instance;
	private static XMLReader reader;
	private StringBuffer text;
	private String[] tagNames;
	private List keys;
	private List results;
	private List currentList;
	private Map currentRow;
	private int depth;
	private int index;
	private List counters;
	private List counts;

	//单例 初始化xml的reader
	public static synchronized XmlListParser getInstance() {
		// The reader is created once, with this instance as its content handler; if creating it
		// fails, reader stays null.
		if (instance == null) {
			instance = new XmlListParser();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Element names are matched on localName, which only a namespace-aware parser fills.
			spf.setNamespaceAware(true);
			try {
				SAXParser sp = spf.newSAXParser();
				reader =sp.getXMLReader();
				reader.setContentHandler(instance);
				//禁止解析外部实体
				try {
					reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					e.printStackTrace();
				}
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
		return instance;
	}
	
	//解析
	// The worker threads share this one parser, so one request is parsed at a time.
	@SuppressWarnings("rawtypes")
	public synchronized List parse(String link, HttpEntity entity, String[] tags, List keys)
	{
		String res = "";
		if(entity==null){
			HttpFetcher localHttpFetcher = new HttpFetcher('t');
			res = localHttpFetcher.fetchText(link);
		}else{
			HttpFetcher localHttpFetcher = new HttpFetcher('t');
			res = localHttpFetcher.postText(link, entity);
		}

		// An empty network response falls back to text cached under the link itself.
		if (TextUtils.isEmpty(res))
			res = CommonUtils.readCache(CommonUtils.folder, link, res);	
		// setup runs even when there is no text, so a fresh empty list is returned instead of the
		// previous request's results.
		setup(tags, keys);
		if (!TextUtils.isEmpty(res)) {
			CommonUtils.writeCache(CommonUtils.folder, (new StringBuilder(String.valueOf(link))).append("_temp").toString(), res);
			try {
				// Parse errors are only printed; results keep the rows built before the error.
				reader.parse(new InputSource(new StringReader(res)));
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (SAXException e) {				
				e.printStackTrace();
			}
		}
		return instance.getResults();
	}
	
	//初始化解析环境
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void setup(String[] tags, List keys)
	{
		tagNames = tags;
		this.keys = keys;
		// Both start at -1, so the first matching tag brings them to 0. Example: with tags
		// {"item"}, the first <item> sets depth and index to 0 and counters to [1], and puts a
		// list with one empty row at results[0].
		depth = -1;
		index = -1;
		counters = new ArrayList();
		counts = new ArrayList();
		text = new StringBuffer();
		this.results = new ArrayList();
	}
	
	//解析结果集
	public List getResults(){		
		return results;
	}

	public void characters(char[] ch, int start, int length){
		// The parser may deliver one element's text in several calls, so the chunks are appended;
		// startElement clears the buffer.
		text.append(ch, start, length);
	}

	public void endDocument() throws SAXException{
		super.endDocument();
	}

	public void endElement(String uri, String localName, String qName){
		for (int i = 0; i < tagNames.length; i++) {
			if (!tagNames[i].equals(localName)) {
				continue;
			}
			// depth drops by one on close unless it is already 0.
			if (depth != 0) {
				depth -= 1;
			}
			// domain sums the open counts at levels 0 to depth; domain - 1 then picks the list in
			// results that becomes current, and that list's last row becomes currentRow.
			int domain = 0;
			for (int j = 0; j < depth + 1; j++) {
				if ((j < 0) || (j >= counters.size()))
					continue;
				domain += ((Integer) counters.get(j)).intValue();
			}
			if ((domain - 1 >= 0) && (domain - 1 < results.size())) {
				this.currentList = ((List) results.get(domain - 1));
			}
			if ((currentList.size() - 1 >= 0) && (currentList.size() - 1 < currentList.size())) {
				currentRow = ((Map) currentList.get(currentList.size() - 1));
			}
		}
		// Key text replaces any earlier value under that name. A key element met before any listed
		// tag has no currentRow to write to, so documents must open a listed tag first.
		for (int i = 0; i < keys.size(); i++) {
			if ((i >= 0) && (i < keys.size()) && (((String) keys.get(i)).equals(localName))) {
				currentRow.put(localName, text.toString());
			}
		}
	}

	public void startDocument() throws SAXException
	{
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes){
		text.setLength(0);
		for (int i = 0; i < tagNames.length; i++) {
			if (!tagNames[i].equals(localName)) {
				continue;
			}
			this.depth += 1;
			this.index += 1;
			// Adds a counter slot so that one exists at the current depth before it is
			// incremented.
			if (depth >= counters.size() - 1) {
				counters.add(Integer.valueOf(0));
			}
			if ((depth >= 0) && (depth < counters.size())) {
				counters.set(depth, Integer.valueOf(((Integer) counters.get(depth)).intValue() + 1));
			}

			this.currentList = new ArrayList();
			results.add(currentList);
			if ((index >= 0) && (index < results.size())) {
				currentList = ((List) results.get(index));
			}
			if (depth >= counts.size() - 1) {
				counts.add(Integer.valueOf(0));
			}
			if ((depth >= 0) && (depth < counts.size())) {
				counts.set(depth, Integer.valueOf(((Integer) counts.get(depth)).intValue() + 1));
			}
			currentRow = new HashMap();
			this.currentList.add(this.currentRow);
		}

		for (int i = 0; i < keys.size(); i++) {
			// A key already filled in the current row starts a new row in the same list. Example:
			// keys {"title"} and two <title> children in one item yield two rows.
			if ((i >= 0) && (i < keys.size()) && (((String) keys.get(i)).equals(localName)) && (currentRow.get(keys.get(i)) != null)) {
				if ((depth >= 0) && (depth < counts.size())) {
					counts.set(depth, Integer.valueOf(((Integer) counts.get(depth)).intValue() + 1));
				}
				currentRow = new HashMap();
				currentList.add(currentRow);
			}
		}
	}
}
