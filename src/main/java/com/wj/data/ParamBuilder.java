/*
 * Shared builder for request parameters: appendParam and build produce a query string that starts
 * with baseUrl and ends with suffix, while addParam and toEntity produce a URL-encoded form body.
 * reset must be called before either path, since it creates the query and the list. It must be
 * called again between requests, since the singleton keeps its state.
 */
package com.wj.data;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class ParamBuilder {
	private static ParamBuilder instance;
	private String query;
	private List params;
	private HttpEntity entity;
	public String baseUrl = "";
	public String suffix = "";

	public static ParamBuilder getInstance() {
		if (instance == null) {
			instance = new ParamBuilder();
		}
		return instance;
	}

	//编码
	public String encode(String value) {
		// Null or empty values are returned unchanged rather than encoded.
		try {
			if (!TextUtils.isEmpty(value))
				value = URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}

	//拼接到string
	public void appendParam(String name, String value) {
		// While query still equals baseUrl no parameter has been added yet, so no "&" is written.
		// Example: baseUrl "x?", then a=1 and b=2 give "x?a=1&b=2".
		if (query.equals(baseUrl))
			query = (new StringBuilder(String.valueOf(query))).append(encode(name)).append("=").append(encode(value)).toString();
		else
			query = (new StringBuilder(String.valueOf(query))).append("&").append(encode(name)).append("=").append(encode(value)).toString();
	}

	//重置
	public void reset() {
		query = baseUrl;
		entity = null;
		params = new ArrayList();
	}

	//拼接到list
	public void addParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	//拼接后的String
	public String build() {
		// Each call appends suffix again, so call build once per reset.
		query = (new StringBuilder(String.valueOf(query))).append(suffix).toString();
		return query;
	}

	//转成HttpEntity
	public HttpEntity toEntity() {
		// With no params, the entity left from earlier is returned; right after reset that is
		// null.
		if (!params.isEmpty()) {
			try {
				entity = new UrlEncodedFormEntity(params);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return entity;
	}
}
