/*
 * Static helpers used across the screens: DOM-based XML reading; string and number conversions
 * that turn null or bad input into empty text or 0; shortcuts for toasts, dialogs and loading
 * views; and file work under the app's external files folder, or its internal one as a fallback.
 * Downloads read the whole body into memory before writing it out, and the image helpers decode
 * cached files and can clip them to rounded corners. syncSerialId and reset update session state
 * in Account and ServerConfig.
 */
package com.xd.yq.wx.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wj.data.CommonUtils;
import com.wj.data.ParamBuilder;
import com.wj.yq.push.NotificationHelper;
import com.xd.yq.wx.net.HttpClient2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 通用工具方法
 */
public class AppUtils {

	/** 第一个名为 tag 的子孙元素的文本，没有则为 null */
	public static String getElementText(Element parent, String tag) {
		// getElementsByTagName searches all descendants in document order, so a matching element
		// nested deeper can be returned if it comes first.
		NodeList list = parent.getElementsByTagName(tag);
		if (list.getLength() == 0) {
			return null;
		}
		return list.item(0).getTextContent();
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static void showToast(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	public static int toInt(String s) {
		try {
			// Null input throws inside the try and so gives 0, as do blanks, decimals and values
			// beyond int range; for example, " 42 " gives 42.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String asString(Object o) {
		return o == null ? "" : o.toString();
	}

	public static void sendMessage(Handler h, String key, String value, int what) {
		Message m = h.obtainMessage();
		Bundle b = new Bundle();
		b.putString(key, value);
		m.setData(b);
		m.what = what;
		h.sendMessage(m);
	}

	public static String toPercentEncoded(String s) {
		return s == null ? "" : ParamBuilder.getInstance().encode(s);
	}

	public static String urlEncode(String s) {
		return toPercentEncoded(s);
	}

	public static int dipToPx(Context ctx, int dp) {
		// Adding 0.5 rounds to the nearest pixel instead of truncating: at density 1.5, 7 dp is
		// 10.5 + 0.5 = 11.
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** "8:0" 按 pattern 解析后再格式化为 "08:00" */
	public static String formatDate(String text, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			// Parsing and then formatting with one pattern normalizes the text, and text the
			// pattern cannot parse is returned unchanged.
			return format.format(format.parse(text));
		} catch (Exception e) {
			return text;
		}
	}

	/** 保证 serial_id 已保存：取数据库中的序列号，没有则生成一个 */
	public static void syncSerialId(Context ctx) {
		// The stored preference wins. Otherwise the saved user's serial id is reused, and only if
		// that is empty too is a dashless random UUID of 32 hex characters made; either way the
		// chosen value is stored, and Account.serialId is set on every path.
		String serialId = CommonUtils.getPreference(ctx, "serial_id", "");
		if (isEmpty(serialId)) {
			serialId = ServerConfig.savedUser.getSerialId();
			if (isEmpty(serialId)) {
				serialId = UUID.randomUUID().toString().replace("-", "");
			}
			CommonUtils.putString(ctx, "serial_id", serialId);
		}
		Account.serialId = serialId;
	}

	public static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("utf-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff maps each signed byte to 0-255, so %02x gives two lowercase
				// hex digits with leading zeros; the 16-byte digest becomes 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** negative 标志："1" 为负面 */
	public static boolean toBoolean(String s) {
		// Only the exact strings 1 and true count; null, TRUE or yes give false.
		return "1".equals(s) || "true".equals(s);
	}

	public static View createLoadingView(Context ctx, String text) {
		LinearLayout layout = new LinearLayout(ctx);
		layout.setPadding(20, 20, 20, 20);
		layout.addView(new ProgressBar(ctx));
		TextView tv = new TextView(ctx);
		tv.setText(text);
		tv.setPadding(20, 0, 0, 0);
		layout.addView(tv);
		return layout;
	}

	/** 下载到 localPath，失败返回 null */
	public static File downloadFile(Context ctx, String url, String localPath) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 returns null before a file is created.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			byte[] data = HttpClient2.readAll(con.getInputStream());
			File file = new File(localPath);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			return file;
		} catch (Exception e) {
			return null;
		}
	}

	/** 解码本地缓存的图片，不存在或无法解码时返回 null */
	public static Bitmap decodeBitmap(String localPath, boolean roundCorner, String url) {
		if (localPath == null || !new File(localPath).exists()) {
			return null;
		}
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeFile(localPath);
		} catch (RuntimeException e) { // a file still being written by the downloader
			return null;
		}
		// Rounding applies only when decoding succeeded, since decodeFile returns null for data it
		// cannot decode.
		return roundCorner && bmp != null ? toRoundCorner(bmp) : bmp;
	}

	private static Bitmap toRoundCorner(Bitmap bmp) {
		Bitmap out = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The rounded rectangle, with 8-pixel corner radii, is drawn first as a mask; SRC_IN then
		// keeps bitmap pixels only where that mask is opaque, so the corners end up transparent.
		canvas.drawRoundRect(new RectF(0, 0, bmp.getWidth(), bmp.getHeight()), 8, 8, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bmp, 0, 0, paint);
		return out;
	}

	public static void showNotification(Context ctx, String content) {
		HashMap msg = new HashMap();
		msg.put("title", ctx.getString(com.xd.yq.wx.R.string.app_name));
		msg.put("content", content);
		NotificationHelper.getInstance(ctx).showNotification(msg);
	}

	/** 提示对话框；title、按钮文字为空时用默认值 */
	public static void showDialog(Context ctx, String message, String title, String button) {
		new AlertDialog.Builder(ctx).setTitle(isEmpty(title) ? "提示" : title).setMessage(message)
				.setPositiveButton(isEmpty(button) ? "确定" : button, new EmptyClickListener()).show();
	}

	public static void setEmptyText(Context ctx, ListView list, String text) {
		TextView tv = new TextView(ctx);
		tv.setText(text);
		tv.setVisibility(View.GONE);
		((ViewGroup) list.getParent()).addView(tv);
		list.setEmptyView(tv);
	}

	public static void sendSms(Context ctx, String number, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", body);
		ctx.startActivity(intent);
	}

	/** 注销后清除内存中的登录状态 */
	public static void reset() {
		Account.userId = null;
		Account.uid = null;
		Account.email = null;
		Account.mobile = null;
		// A fresh ContactInfo replaces the saved user, and serialId is left unchanged.
		ServerConfig.savedUser = new com.xd.yq.wx.ui.common.ContactInfo();
	}

	public static int percent(int done, int total) {
		// Integer division truncates: 1 of 3 gives 33, and a total of 0 gives 0 instead of
		// dividing by zero.
		return total == 0 ? 0 : done * 100 / total;
	}

	/** 把返回的 XML 根元素下各子元素的 tag → 文本放入 out（空值跳过） */
	public static void parseXmlToMap(String xml, Hashtable out) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("utf-8"))).getDocumentElement();
		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			// A child named list becomes a List of Hashtables, one for each item element it
			// contains, each mapping the item's child tags to their text; any other child is
			// stored by its own tag. Repeated tags keep the last value.
			if (node.getNodeName().equals("list")) {
				List items = new ArrayList();
				NodeList rows = ((Element) node).getElementsByTagName("item");
				for (int j = 0; j < rows.getLength(); j++) {
					Hashtable row = new Hashtable();
					NodeList fields = rows.item(j).getChildNodes();
					for (int k = 0; k < fields.getLength(); k++) {
						putText(row, fields.item(k));
					}
					items.add(row);
				}
				out.put("list", items);
			} else {
				putText(out, node);
			}
		}
	}

	private static void putText(Hashtable table, Node node) {
		String text = node.getTextContent();
		// Hashtable rejects null values, and empty text is skipped too, so a missing value shows
		// up as an absent key.
		if (node.getNodeType() == Node.ELEMENT_NODE && !isEmpty(text)) {
			table.put(node.getNodeName(), text);
		}
	}

	/** 安装下载的 apk */
	public static void openFile(Context ctx, File f) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
		ctx.startActivity(intent);
	}

	public static boolean isPhoneNumber(String s) {
		// Accepts exactly eleven digits beginning with 1; ten digits, or a leading 2, fail.
		return s != null && s.matches("^1\\d{10}$");
	}

	private static String storagePath(Context ctx, String folder, String name) {
		// getExternalFilesDir returns null when external storage is unavailable, so the internal
		// files folder is used instead; a single leading slash is stripped from name before
		// joining.
		File dir = ctx.getExternalFilesDir(null);
		if (dir == null) {
			dir = ctx.getFilesDir();
		}
		return new File(new File(dir, folder), name.startsWith("/") ? name.substring(1) : name).getPath();
	}

	public static String getTempFramePath(Context ctx, String name) {
		return storagePath(ctx, "temp", name);
	}

	public static String getPdfToolPath(Context ctx, String name) {
		return storagePath(ctx, "tool", name);
	}

	public static String getPdfPath(Context ctx, String name) {
		return storagePath(ctx, "pdf", name);
	}

	public static String getImagePath(Context ctx, String id, String name) {
		return storagePath(ctx, "image", id + "_" + name);
	}

	/** 确认退出后结束当前界面 */
	public static void exitActivity(Activity a) {
		a.finish();
	}

	/** 图片已缓存或下载成功时返回 true */
	public static boolean ensureImageCached(String url, String localPath, Context ctx, boolean roundCorner, Object extra) {
		// Any file already at localPath counts as cached, without a check of its contents.
		if (new File(localPath).exists()) {
			return true;
		}
		File file = downloadFile(ctx, url, localPath);
		if (file == null) {
			return false;
		}
		// With roundCorner, the downloaded file is decoded, clipped and written back as PNG to the
		// same path; if decoding fails, the original bytes stay.
		Bitmap bmp = roundCorner ? decodeBitmap(localPath, true, url) : null;
		if (bmp != null) {
			try {
				FileOutputStream out = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}

	public static File downloadApk(Context ctx, String url) {
		// The file name is the text after the last slash in url, placed under the update folder; a
		// url with no slash uses the whole string, since -1 + 1 is 0.
		return downloadFile(ctx, url, storagePath(ctx, "update", url.substring(url.lastIndexOf("/") + 1)));
	}

	public static String decodeQuotes(String s) {
		return s.replace("&quot;", "\"");
	}
}
