/*
 * Wraps one Apache HttpClient per instance, configured with a 20 s connect timeout, a 10 s read
 * timeout, redirect following and a fixed browser user agent, and uses it to download text by GET
 * or POST or to download and downscale a bitmap. Each fetch method runs the request while holding
 * a lock on the client, reads the body only on HTTP 200 while the thread is not interrupted, and
 * returns null on any other status or on any exception.
 */
package com.wj.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

//*******************************************
//Functional overview: create a HttpClient used to fetch Strings or bitmaps from the network
//*******************************************
public class HttpFetcher {
	
	/**
	 * Seconds; applyParams multiplies by 1000, giving 20000 ms.
	 */
	private int connectTimeoutSec = 20;
	/**
	 * Socket read timeout in seconds, giving 10000 ms.
	 */
	private int socketTimeoutSec = 10;
	/**
	 * Socket buffer size in bytes.
	 */
	private int bufferSize = 1024;
	private HttpClient client = null;
	
	public HttpFetcher(char temp) {
		client = createClient();
	}
	
	// create HttpClient
	private HttpClient createClient() {
		HttpParams httpParams = new BasicHttpParams();
		this.applyParams(httpParams);		
		// Assigns the field as well as returning it, so the constructor's assignment stores the
		// same instance.
		client = new DefaultHttpClient(httpParams);
		return client;
	}
	
	// set HttpClient parameters
	private void applyParams(HttpParams params) {
		HttpConnectionParams.setConnectionTimeout(params, connectTimeoutSec * 1000);
		HttpConnectionParams.setSoTimeout(params, socketTimeoutSec * 1000);
		HttpConnectionParams.setSocketBufferSize(params, bufferSize);
		HttpClientParams.setRedirecting(params, true);
		HttpProtocolParams.setUserAgent(params, "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
	}
	
	// fetch a bitmap
	public Bitmap loadBitmap(String url, int desiredWidth, int desiredHeight) {
		Bitmap bitmap = null;
		byte[] bData = null;
		try {
			HttpGet request = new HttpGet(url);
			// Locking the client serializes requests made through the same fetcher instance.
			synchronized (client) {
				HttpResponse httpResponse = client.execute(request);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK && !Thread.currentThread().isInterrupted()) {
					HttpEntity resEntity = httpResponse.getEntity();
					bData = EntityUtils.toByteArray(resEntity);
				}
			}

			if (bData != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass decodes only the image bounds into options, so the sample size
				// can be chosen without allocating pixels.
				options.inJustDecodeBounds = true;

				BitmapFactory.decodeByteArray(bData, 0, bData.length,
						options);

				// The sample size comes from BitmapCache, based on the decoded bounds and the
				// requested width and height.
				options.inSampleSize = BitmapCache
						.calculateInSampleSize(options, desiredWidth,
								desiredHeight);

				options.inJustDecodeBounds = false;
				// RGB_565 uses two bytes per pixel instead of four and drops alpha.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				// Purgeable decoding lets the system reclaim pixel memory and re-decode from the
				// shared input when needed.
				options.inPurgeable = true;
				options.inInputShareable = true;
				bitmap = BitmapFactory.decodeByteArray(bData, 0,
						bData.length, options);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	// fetch a text by GET method
	public String fetchText(String url) {
		String text = null;
		try {
			HttpGet request = new HttpGet(url);
			synchronized (client) {
				HttpResponse httpResponse = client.execute(request);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK && !Thread.currentThread().isInterrupted()) {
					HttpEntity resEntity = httpResponse.getEntity();
					// UTF-8 is used only when the response declares no charset of its own.
					text = EntityUtils.toString(resEntity, HTTP.UTF_8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
	
	// fetch a text by POST method
	public String postText(String url, HttpEntity entity) {
		String text = null;
		try {
			HttpPost request = new HttpPost(url);
			request.setEntity(entity);
			synchronized (client) {
				HttpResponse httpResponse = client.execute(request);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK && !Thread.currentThread().isInterrupted()) {
					HttpEntity resEntity = httpResponse.getEntity();
					text = EntityUtils.toString(resEntity, HTTP.UTF_8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
}
