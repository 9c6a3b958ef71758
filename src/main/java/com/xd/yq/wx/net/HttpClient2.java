/*
 * Sends blocking HTTP requests with HttpURLConnection and returns the response bodies as strings.
 * To send a POST with httpGet, callers set useGetMethod to false and fill postBody first; its
 * finally block sets useGetMethod back to true. The connection in progress is kept in a static
 * field so cancel can disconnect it from elsewhere. fetchHtml opens its own connection, reads the
 * raw bytes through readAll and decodes them with the given charset. On failure httpGet returns an
 * empty string, while fetchHtml and readAll return null.
 */
package com.xd.yq.wx.net;

import android.content.Context;

import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient2 {

	/** The cancelled. */
	private static boolean cancelled;
	/**
	 * Connection of the request in progress, so cancel can reach it; cleared to null when a
	 * request ends.
	 */
	static HttpURLConnection connection;
	public static boolean useGetMethod = true;
	/**
	 * Read by httpGet only when useGetMethod is false; its length is sent as Content-length.
	 */
	public static byte[] postBody;

	public static String httpGet(String url, Context context) {

		// Each call clears the flag that cancel sets.
		cancelled = false;
		String str = "";
		try {

			URL url2 = new URL(url);
			connection = (HttpURLConnection) url2.openConnection();
			// 20-second limits for connecting and for each read.
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			if (useGetMethod) { // GET

				connection.setRequestMethod("GET");
				connection.connect();
				// Any status other than 200 gives an empty string.
				if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(connection.getInputStream()));
					String line = "";
					System.out.println("Contents of get request");
					StringBuffer html = new StringBuffer();
					// readLine drops line breaks, so GET lines are joined with no separator, while
					// the POST branch adds a newline after each line.
					while ((line = in.readLine()) != null) {
						html.append(line);
					}
					str = html.toString();
					in.close();
				} else {
					str = "";
				}

			} else { // POST

				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setUseCaches(false);
				connection.setRequestMethod("POST");

				connection.setRequestProperty("Content-length",
						"" + postBody.length);
				connection
						.setRequestProperty("Content-Type",
								"application/octet-stream");
				connection.setRequestProperty("Connection", "Keep-Alive");
				connection.setRequestProperty("Charset", "UTF-8");

				OutputStream outputStream = connection.getOutputStream();
				outputStream.write(postBody);
				LogUtil.log("post length=" + postBody.length);
				outputStream.close();

				// The POST response is decoded as UTF-8; the GET branch uses the platform default
				// charset.
				if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
					StringBuffer postRes = new StringBuffer();
					BufferedReader in = new BufferedReader(
							new InputStreamReader(connection.getInputStream(),
									"utf-8"));
					String line = "";
					while ((line = in.readLine()) != null) {
						postRes.append(line).append("\n");
					}
					in.close();
					str = postRes.toString();
				} else {
					str = "";
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// a POST is sent once; the next request is a GET again, even after a failure
			useGetMethod = true;
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
		}

		return str;
	}

	/**
	 * Read all.
	 * 
	 * @param input
	 *            the input
	 * 
	 * @return the byte[]
	 */
	public static byte[] readAll(InputStream input) {
		byte[] result = null;
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;

			// Copies 1 KB at a time until end of stream; the input is closed here, so callers must
			// not read it again.
			while ((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}

			output.close();
			input.close();

			result = output.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Cancel.
	 */
	public static void cancel() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
		cancelled = true;
	}

	/**
	 * Checks if is cancelled.
	 * 
	 * @return true, if is cancelled
	 */
	public static boolean isCancelled() {
		return cancelled;
	}

	public static String fetchHtml(String url, String encode) {
		String html = null;
		LogUtil.log("getHtml url=" + url);
		try {
			HttpURLConnection hpCon = (HttpURLConnection) new URL(url)
					.openConnection();
			hpCon.setRequestMethod("GET");
			// getResponseCode connects implicitly, so no explicit connect call is needed.
			int responseCode = hpCon.getResponseCode();

			if (responseCode == HttpURLConnection.HTTP_OK) {
				byte [] buf = readAll(hpCon.getInputStream());
				// An unknown charset name throws and is caught, leaving html null.
				html = new String(buf, encode);
				LogUtil.log("getHtml  content=" + html);
				html=AppUtils.decodeQuotes(html);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return html;
	}

}
