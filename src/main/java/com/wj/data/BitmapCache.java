/*
 * Caches bitmaps in three tiers, all keyed by a prefix plus URL: an LRU memory cache sized in
 * kilobytes, a map of weak references, and JPEG files under the external storage root in
 * cacheFolder/temp. The memory cache and the weak map are static and are created only by
 * getInstance, so getInstance must run before getWeak, getFromMemory or either put method is used.
 * BitmapLoader checks the tiers in that order and fills them after a network fetch. loadFromSdcard
 * and saveToSdcard build the same file path through toFileName.
 */
package com.wj.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

//加载数据
public class BitmapCache {
	
	//BitmapCache LRU适配器
	private static MemoryCache memCache;
	//弱引用HashMap
	private static java.util.HashMap weakRefs;
	private static int refCount = 0;
	//实例
	private static BitmapCache instance;
	
	/**
	 * Folder under the external storage root; reads and writes both follow a change, since the
	 * path is rebuilt on every call.
	 */
	public static String cacheFolder = "yq";

	//计算缩放大小,在BitmapFactory.Options传入
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		// No scaling unless the image exceeds the request in either dimension. Example: 1000 wide
		// by 800 high with 200 by 200 requested gives ratios 5 and 4; the smaller, 4, is used, so
		// the decoded image is 250 by 200.
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// Choose the smallest ratio as inSampleSize value, this will
			// guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	//取弱引用，没有取到返回null
	public static Bitmap getWeak(String key) {
		Bitmap b = null;
		// Returns null both when the key was never stored and when its bitmap has been collected.
		if (weakRefs.containsKey(key))
			b = (Bitmap)((WeakReference)weakRefs.get(key)).get();
		return b;
	}

	//取单例
	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
			//手机最大内存
			int memClass = (int)(Runtime.getRuntime().maxMemory() / 1024L);
			//LRU能使用的最大内存
			int cacheSize = memClass / 2;
			memCache = new MemoryCache(cacheSize);
			weakRefs = new HashMap();
		}
		return instance;
	}

	//从LRU取内存
	public static Bitmap getFromMemory(String key) {
		return (Bitmap) memCache.get(key);
	}

	/**
	 * Reads the file written by saveToSdcard for the same prefix and URL, scaled toward width by
	 * height; returns null when storage is not mounted, the file is absent or decoding fails.
	 */
	public static Bitmap loadFromSdcard(String prefix, String url, int width, int height) {
		Bitmap b = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass only reads the dimensions into options, so the sample size can be
				// computed without allocating pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile((new StringBuilder(String.valueOf(sdDir.toString()))).append("/").append(cacheFolder).append("/temp/").append(prefix).append(toFileName(url)).toString(), options);
				options.inSampleSize = calculateInSampleSize(options, width, height);
				options.inJustDecodeBounds = false;
				// RGB_565 stores two bytes per pixel, so the decoded bitmap takes half the memory
				// of the default ARGB_8888 config.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				b = BitmapFactory.decodeFile((new StringBuilder(String.valueOf(sdDir.toString()))).append("/").append(cacheFolder).append("/temp/").append(prefix).append(toFileName(url)).toString(), options);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	private static String toFileName(String path) {
		path = path.replace("http://", "").replace("/", ".");
		if (path.indexOf(".jpg") == -1)
			path = (new StringBuilder(String.valueOf(path))).append(".jpg").toString();
		return path;
	}

	public int saveToSdcard(String prefix, String url, Bitmap bitmap) throws IOException {
		// Returns -1 when external storage is not mounted and 0 otherwise, including when the
		// write itself fails.
		int i = 0;
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			i = -1;
		} else {
			File sdDir = Environment.getExternalStorageDirectory();
			File mkDir = new File((new StringBuilder(String.valueOf(sdDir.toString()))).append("/").append(cacheFolder).append("/temp").toString());
			if (!mkDir.exists()) {
				mkDir.mkdirs();
			}
			File targetFile = new File((new StringBuilder(String.valueOf(sdDir.toString()))).append("/").append(cacheFolder).append("/temp/").append(prefix).append(toFileName(url)).toString());
			// An existing file is kept as it is, so this method writes a key's file once and never
			// refreshes it.
			if (!targetFile.exists()) {
				targetFile.createNewFile();
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(targetFile);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				try {
					// Quality 100 is the highest JPEG setting; the file is JPEG whatever format
					// the source had.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
				} catch (IOException e3) {
					e3.printStackTrace();
				} catch (Exception e9) {
					e9.printStackTrace();
				}
				try {
					out.close();
				} catch (IOException e4) {
					e4.printStackTrace();
				}
			}
		}
		return i;
	}

	public BitmapLoader load(String prefix, String url, int width, int height) throws IOException {
		return new BitmapLoader(this, prefix, url, width, height);
	}

	public void putToMemory(String key, Bitmap bitmap) {
		// Stores only when the key has no live entry, so a cached bitmap is never replaced.
		if (getFromMemory(key) == null)
			memCache.put(key, bitmap);
	}

	public void putWeak(String key, WeakReference ref) {
		Bitmap b = null;
		if (weakRefs.containsKey(key))
			b = (Bitmap)((WeakReference)weakRefs.get(key)).get();
		// A new reference is stored only when none exists or the old referent has been cleared.
		if (b == null)
			weakRefs.put(key, ref);
	}

}
