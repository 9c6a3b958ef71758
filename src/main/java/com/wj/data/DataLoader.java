/*
 * Turns request parameters into either a GET query string or a POST entity, builds a LoadRequest
 * and hands it to the shared RequestQueue together with a Handler for the result. XmlResultHandler
 * and JsonResultHandler call back into toList and removeEmptyEntries, so a result that is a list
 * of lists of maps reaches the ResultCallback with blank values, empty maps and empty lists
 * pruned. The resource-based loaders read the field-name filter from a string-array resource, so
 * setContext must be called before them.
 */
package com.wj.data;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;

public class DataLoader {
	/**
	 * Created lazily on the first getInstance call and returned on every later one.
	 */
	private static DataLoader instance = null;
	private Context context;
	/**
	 * Field filter from the last resource-based load; each such call overwrites it before passing
	 * it on.
	 */
	private List filterKeys;

	public DataLoader() {
	}

	public static DataLoader getInstance() {
		if (instance == null) {
			instance = new DataLoader();
		}
		return instance;
	}


	/**
	 * Casts the handler's message payload to a List; a null payload stays null, and any other
	 * non-List object throws ClassCastException.
	 */
	List toList(Object result)
	{
		List list = null;
		if(result != null)
			list = (List) result;
		return list;
	}	

	// remove blank values, then empty maps and empty lists
	void removeEmptyEntries(List results)
	{
		// A null list is left as is. Each inner element must be a List of Maps. A value counts as
		// blank when its string form trims to empty, so a null value becomes "null" and is kept;
		// for example {a=" ", b=x} loses a, and a map left with no entries is then removed from
		// its list.
		if(results != null)
		{
			int initialCount = results.size();
			try
			{
				if(initialCount > 0)		
				{
					// Indexes are decremented after each removal so the element that shifted into
					// that slot is checked too.
					for (int m = 0; m < results.size(); m++) 
					{						
						if(results.get(m) != null)
						{
							List items = (List) results.get(m);
							for (int n = 0; n < items.size(); n++) 
							{
								if(items.get(n) != null)
								{
									Map map = (Map) items.get(n);
									Set keys = map.keySet();
									if(keys != null && keys.size() != 0)
									{
										for(int k=0;k<keys.size(); k++)
										{
											// Rebuilt on each pass so it reflects keys already
											// removed.
											Object[] keyarray = keys.toArray();
											if(keyarray.length > k)
											{
												String key = keyarray[k].toString();
												Object keyvalue = map.get(key);
												String kvstr = keyvalue+"";
												if(kvstr.trim().equals(""))
												{
													map.remove(key);
													k--;
												}
											}
										}
									}
									if(map.size() == 0)
									{
										items.remove(n);
										n--;
									}
								}							
							}
							if(items.size() == 0)
							{
								results.remove(m);
								m--;
							}
						}						
					}
					if(results.size() == 0)
						return;
				}
			}
			catch(Exception e)
			{
				// Any exception, such as a failed cast, stops the pruning partway and leaves the
				// list partly cleaned.
				e.printStackTrace();
			}
		}
	}
	
	// GET method: build the URL string
	// 0: GET
	// 1: POST
	public String buildQuery(String[][] params, int method) {
		String query = "";
		// The builder is shared and reset here, so the query must be built before the next reset,
		// which buildEntity also performs.
		ParamBuilder builder = ParamBuilder.getInstance();
		builder.reset();
		// Only method 0 adds parameters; for any other method the built result holds none.
		if (params != null && method == 0) {
			for (int j = 0; j < params.length; j++) {
				// Rows with an empty name or value are skipped; each row needs at least two
				// elements.
				if (!TextUtils.isEmpty(params[j][0])
						&& !TextUtils.isEmpty(params[j][1])) {
					builder.appendParam(params[j][0], params[j][1]);
				}
			}
		}
		query = builder.build();
		return query;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private void submitRequest(String type, String url, HttpEntity entity,
			String[] xmlTags, List keys, int priority, Handler resultHandler) {
		// Both overloads fill the same request fields except the parse keys: tag names here,
		// object and array keys in the other.
		RequestQueue queue = RequestQueue.getInstance();
		LoadRequest loadRequest = new LoadRequest();
		loadRequest.setUrl(url);
		loadRequest.setEntity(entity);
		loadRequest.setXmlTags(xmlTags);
		loadRequest.setParseKeys(keys);
		loadRequest.setType(type);
		loadRequest.setPriority(priority);
		queue.enqueue(loadRequest, resultHandler);
	}

	private void submitRequest(String type, String url, HttpEntity entity,
			String[] jsonKeys, String[] jsonArrayKeys, List keys, int priority,
			Handler resultHandler) {
		RequestQueue queue = RequestQueue.getInstance();
		LoadRequest loadRequest = new LoadRequest();
		loadRequest.setUrl(url);
		loadRequest.setEntity(entity);
		loadRequest.setJsonKeys(jsonKeys);
		loadRequest.setJsonArrayKeys(jsonArrayKeys);
		loadRequest.setParseKeys(keys);
		loadRequest.setType(type);
		loadRequest.setPriority(priority);
		queue.enqueue(loadRequest, resultHandler);
	}

	public void loadXml(ResultCallback callback, String url,
			HttpEntity entity, String[] xmlTags, List keys, int priority) {
		// The URL doubles as the result key handed to the callback.
		submitRequest("xmlLists", url, entity, xmlTags, keys, priority,
				new XmlResultHandler(this, callback, url));
	}

	public void loadJson(ResultCallback callback, String url,
			HttpEntity entity, String[] jsonKeys, String[] jsonArrayKeys,
			List keys, int priority) {
		submitRequest("jsonLists", url, entity, jsonKeys, jsonArrayKeys,
				keys, priority, new JsonResultHandler(this,
						callback, url));
	}

	public void loadXmlFromResources(ResultCallback callback,
			String[][] params, String[] xmlTags, int resID, int priority,
			int method) {
		// Both builders see the same params, but only the one matching method adds them.
		String url = buildQuery(params, method);
		HttpEntity entity = buildEntity(params, method);
		// Needs setContext first; with no context this dereference throws NullPointerException.
		filterKeys = Arrays
				.asList(context.getResources().getStringArray(resID));
		loadXml(callback, url, entity, xmlTags, filterKeys, priority);
	}

	public void loadJsonFromResources(ResultCallback callback,
			String[][] params, String[] jsonKeys, String[] jsonArrayKeys,
			int resID, int priority, int method) {
		String url = buildQuery(params, method);
		HttpEntity entity = buildEntity(params, method);
		filterKeys = Arrays
				.asList(context.getResources().getStringArray(resID));
		loadJson(callback, url, entity, jsonKeys, jsonArrayKeys,
				filterKeys, priority);
	}

	// POST method: build Entity
	// 0: GET
	// 1: POST
	public HttpEntity buildEntity(String[][] params, int method) {
		HttpEntity entity = null;
		ParamBuilder builder = ParamBuilder.getInstance();
		builder.reset();
		// Only method 1 adds parameters, so a GET call still returns whatever the empty builder
		// produces.
		if (params != null && method == 1) {
			for (int j = 0; j < params.length; j++) {
				if (!TextUtils.isEmpty(params[j][0])
						&& !TextUtils.isEmpty(params[j][1])) {
					builder.addParam(params[j][0], params[j][1]);
				}
			}
		}
		entity = builder.toEntity();
		return entity;
	}
}
