/*
 * Downloads a JSON document, by GET when no entity is given and by POST otherwise, falls back to a
 * cached copy when nothing arrives, and flattens it into a list of lists of maps. parseJson walks
 * the object recursively: fields named in the filter list become a map in the current list,
 * objects under matching jsonKeys are descended into with the same list, and each matching
 * jsonArrayKeys entry starts a new list for its elements. currentKey and currentSuffix are
 * instance state set before each descent so collectFields can tag the maps it creates.
 */
package com.wj.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//*******************************************
//Functional overview: send request to fetch Json String, parse the string and put the values in a list
//*******************************************
public class JsonParser 
{
	private static JsonParser instance;
	
	private String currentKey = "Root";
	private String currentSuffix = null;
	
	public JsonParser()
	{}
	
	public static JsonParser getInstance() 
	{
		// Returns a new parser on every call, so currentKey starts as "Root" and currentSuffix as
		// null.
		instance = new JsonParser();
		return instance;
	}	
	
	// strip a leading byte order mark, if present
	private String stripBom(String s) {
		if (s != null && s.startsWith("\ufeff")) {
			return s.substring(1);
		} else {
			return s;
		}
	}	
	
	// fetch JsonString by GET / POST method
	public List load(String url, HttpEntity entity, String[] jsonKeys, String[] jsonArrayKeys, List xmlKeys)
	{
		String jsonResult = null;
		List totalResults = new ArrayList();
		
		if(entity == null){
			jsonResult = stripBom(new HttpFetcher('t').fetchText(url));
		}else{
			jsonResult = stripBom(new HttpFetcher('t').postText(url, entity));
		}
		
		if(TextUtils.isEmpty(jsonResult)){ // if nothing was fetched, try using cached result
			jsonResult = CommonUtils.loadFallback(CommonUtils.cacheDir, url, jsonResult);
		}
		
		List item = new ArrayList();
		if(!TextUtils.isEmpty(jsonResult))
		{
			// use temp cacheName to store every fetched result
			CommonUtils.saveFallback(CommonUtils.cacheDir, url+"_temp", jsonResult);
			// The first list collects root-level fields; arrays append further lists after it.
			totalResults.add(item);
			totalResults = parseJson(jsonResult, jsonKeys, jsonArrayKeys, xmlKeys, totalResults, item);
		}
		return totalResults;		
	}
	
	private List parseJson(String jsonResult, String[] jsonKeys, String[] jsonArrayKeys, List xmlKeys, List totalResults, List item)
	{	
		JSONObject object;
		try {
			object = new JSONObject(jsonResult);
			item = collectFields(object, currentKey, xmlKeys, item);
			if(jsonKeys != null){
				Iterator keys = object.keys();
				while(keys.hasNext())
				{
					String key = ""+keys.next();
					for(int l = 0; l < jsonKeys.length; l++)
					{
						// Matching is by substring: with jsonKeys {"city"}, key "city2" gives
						// currentKey "city" and currentSuffix "2", while key "city" leaves the
						// suffix null.
						if(key.contains(jsonKeys[l]))
						{
							currentKey = jsonKeys[l];
							currentSuffix = null;
							if(!key.equals(jsonKeys[l])){
								currentSuffix = key.replace(jsonKeys[l], "");
							}
							
							JSONObject subObject = object.optJSONObject(key);
							// A non-object value yields null here, so the text is "null", which
							// fails to parse in the recursive call and is skipped by its catch.
							String subResult = ""+subObject;	
							// The nested object adds its fields to the same list as its parent.
							totalResults = parseJson(subResult, jsonKeys, jsonArrayKeys, xmlKeys, totalResults, item);							
						}
					}
				}
			}
			
			if(jsonArrayKeys != null){
				Iterator keys = object.keys();
				while(keys.hasNext())
				{
					String key = ""+keys.next();
					for(int l = 0; l < jsonArrayKeys.length; l++)
					{
						if(key.contains(jsonArrayKeys[l]))
						{
							currentKey = jsonArrayKeys[l];
							item = new ArrayList();
							totalResults.add(item);//each array gets its own list
							JSONArray jsonValues = object.optJSONArray(key);
							// optJSONArray returns null for a non-array value, which then gives an
							// empty list.
							for(int i=0; jsonValues != null && i<jsonValues.length(); i++)
							{
								currentSuffix = null;
								// getString returns an object element as its JSON text, which the
								// recursion parses again.
								totalResults = parseJson(jsonValues.getString(i), jsonKeys, jsonArrayKeys, xmlKeys, totalResults, item);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return totalResults;
	}
	
	@SuppressWarnings("unchecked")
	private List collectFields(JSONObject object, String key, List xmlKeys, List totalResults)
	{
		List result = totalResults;
	
		try {
			if(xmlKeys != null && xmlKeys.size() != 0)
			{
				Map map = new HashMap();

				// The map is added before it is filled, so an object with no matching fields
				// leaves an empty map that removeEmptyEntries later drops.
				totalResults.add(map);
				Iterator ktr = object.keys();
				String onekey = "";
				
				while (ktr.hasNext())
				{
					onekey = ""+ktr.next();
					for(int k = 0; k<xmlKeys.size(); k++)
					{
						// Only exact name matches are kept, with values converted by getString.
						if(onekey.equals(xmlKeys.get(k)))
						{
							map.put(onekey, object.getString(onekey));							
						}
					}
				}
				
				if(map.size() > 0)
				{
					// Tags only non-empty maps: wjName records the key that led here, and wjNo the
					// suffix taken from a key like "city2".
					map.put("wjName", key);
					if(currentSuffix != null)
						map.put("wjNo", currentSuffix);
				}			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}	
}
