/*
 * Mutable description of one job for RequestQueue and WorkerThread: type picks the worker branch
 * ("pic", "xmlLists" or "jsonLists"), and the other fields supply the URL, POST entity, parse keys
 * and the Handler that receives the result. Priority 0 puts the request at the front of the queue.
 * Status moves from "0" to "1" when a worker takes the request, and a worker skips any request not
 * at "0".
 */
package com.wj.data;

import android.os.Handler;

import java.util.List;

import org.apache.http.HttpEntity;

public class LoadRequest {
	private int priority;
	private Handler handler;
	/**
	 * baseUrl, width and height have getters only, so they keep their initial null and 0; the
	 * worker passes them as cache prefix and decode size.
	 */
	private String baseUrl;
	private String url;
	private HttpEntity entity;
	private String type;
	private String[] xmlTags;
	private String[] jsonKeys;
	private String[] jsonArrayKeys;
	private List parseKeys;
	private String status = "0";
	private int width;
	private int height;

	/**
	 * A nonzero delay, in milliseconds, makes the worker post list results with
	 * sendMessageDelayed.
	 */
	private long delay = 0L;

	public HttpEntity getEntity() {
		return entity;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setParseKeys(List parseKeys) {
		this.parseKeys = parseKeys;
	}

	public void setEntity(HttpEntity entity) {
		this.entity = entity;
	}

	public void setXmlTags(String[] xmlTags) {
		this.xmlTags = xmlTags;
	}

	public int getPriority() {
		return priority;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setJsonKeys(String[] jsonKeys) {
		this.jsonKeys = jsonKeys;
	}

	public String getType() {
		return type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setJsonArrayKeys(String[] jsonArrayKeys) {
		this.jsonArrayKeys = jsonArrayKeys;
	}

	public long getDelay() {
		return delay;
	}

	public String getStatus() {
		return status;
	}

	
	public Handler getHandler() {
		return handler;
	}

	
	public String getBaseUrl() {
		return baseUrl;
	}

	
	public String getUrl() {
		return url;
	}

	public String[] getXmlTags() {
		return xmlTags;
	}

	
	public String[] getJsonKeys() {
		return jsonKeys;
	}

	
	public String[] getJsonArrayKeys() {
		return jsonArrayKeys;
	}

	
	public List getParseKeys() {
		return parseKeys;
	}

	
	public int getWidth() {
		return width;
	}

	
	public int getHeight() {
		return height;
	}
	
}
