/*
 * Static helpers over three areas: the PrefsHelper store, reached through several read and write
 * aliases that behave the same; a file cache whose file names are the MD5 hex of the key; and
 * number and time conversions that return 0 on bad input. Cache files default to the JVM temp
 * directory. A reply stored under key plus _temp becomes the entry for key once markRequestDone
 * renames it.
 */
package com.wj.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.PrefsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;

/**
 * 偏好设置（与 PrefsHelper 同一个存储）、应答缓存和数值转换
 */
public class CommonUtils {
	public static Context context;
	/** 应答缓存目录，XML 与 JSON 共用 */
	public static String folder = System.getProperty("java.io.tmpdir");
	public static String cacheDir = folder;

	public static String getPreference(Context c, String key, String def) {
		return PrefsHelper.getInstance(c).getString(key, def);
	}

	public static String getStoredString(Context c, String key, String def) {
		return getPreference(c, key, def);
	}

	public static void putString(Context c, String key, String value) {
		PrefsHelper.getInstance(c).putString(key, value);
	}

	public static void savePreference(Context c, String key, String value) {
		putString(c, key, value);
	}

	public static void saveValue(Context c, String key, String value) {
		putString(c, key, value);
	}

	public static void saveString(Context c, String key, String value) {
		putString(c, key, value);
	}

	public static int toInt(Object o) {
		return AppUtils.toInt(AppUtils.asString(o));
	}

	public static int parseInt(Object o) {
		return toInt(o);
	}

	/**
	 * Surrounding blanks are trimmed; null, empty, non-numeric or out-of-range input gives 0.
	 */
	public static long toLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long parseLong(String s) {
		return toLong(s);
	}

	/** "yyyy-MM-dd HH:mm:ss" → 毫秒 */
	public static long parseTime(String s) {
		try {
			// The string is parsed in the default time zone. A new formatter on each call avoids
			// sharing SimpleDateFormat, which is not thread-safe.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	public static String formatTime(long t) {
		return new SimpleDateFormat("HH:mm").format(t);
	}

	public static String encrypt(String s) {
		return AppUtils.md5(s);
	}

	public static boolean isOnline(Context c) {
		return AppUtils.isNetworkAvailable(c);
	}

	/** 轮询模式：WIFI 为 0（最快），其他网络为 1 */
	public static int getPollMode(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A missing connectivity service or no active network also gives 1.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
	}

	public static boolean isBlocked(String url) {
		return TextUtils.isEmpty(url);
	}

	private static File cacheFile(String dir, String key) {
		// Keys become 32-character MD5 hex names inside dir, so any key string is usable as a file
		// name.
		return new File(dir, encrypt(key));
	}

	/** 请求成功后，把 key+"_temp" 的缓存作为 key 的缓存保存 */
	public static void markRequestDone(String key) {
		// The renameTo result is ignored; with no temp file nothing changes and the old entry
		// stays.
		cacheFile(folder, key + "_temp").renameTo(cacheFile(folder, key));
	}

	public static void saveResponse(String key) {
		markRequestDone(key);
	}

	public static String readCache(String dir, String key, String def) {
		try {
			File file = cacheFile(dir, key);
			// A missing or unreadable file ends in the catch and returns def.
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			in.read(data);
			in.close();
			return new String(data, "utf-8");
		} catch (Exception e) {
			return def;
		}
	}

	public static void writeCache(String dir, String key, String data) {
		try {
			FileOutputStream out = new FileOutputStream(cacheFile(dir, key));
			// Write errors are swallowed, so the caller gets no sign that a write failed.
			out.write(data.getBytes("utf-8"));
			out.close();
		} catch (Exception e) {
		}
	}

	public static String loadFallback(String dir, String key, String def) {
		return readCache(dir, key, def);
	}

	public static void saveFallback(String dir, String key, String data) {
		writeCache(dir, key, data);
	}
}
