/*
 * Resolves one bitmap at construction, keyed by prefix plus URL, trying memory, then weak
 * references, then the storage file, then a network fetch; the result, possibly null, is left in
 * the public bitmap field. Only a network result is written back to all three tiers; a hit in a
 * slower tier is not copied into the faster ones.
 */
package com.wj.data;

import android.graphics.Bitmap;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class BitmapLoader{

	public Bitmap bitmap;
	final BitmapCache cache;

	public BitmapLoader(BitmapCache cache, String prefix, String url, int width, int height) throws IOException {

		this.cache = cache;
		Bitmap b = null;
		b = cache.getFromMemory(new StringBuilder(String.valueOf(prefix)).append(url).toString());
		bitmap = b;
		if (bitmap == null) {
			b = cache.getWeak(new StringBuilder(String.valueOf(prefix)).append(url).toString());
			bitmap = b;
			if (bitmap == null) {
				b = cache.loadFromSdcard(prefix, url, width, height);
				bitmap = b;
				if (b == null) {
					bitmap = (new HttpFetcher('i')).loadBitmap(url, width, height);
					if (bitmap != null) {
						cache.putToMemory(new StringBuilder(String.valueOf(prefix)).append(url).toString(), bitmap);
						cache.putWeak(new StringBuilder(String.valueOf(prefix)).append(url).toString(), new WeakReference(bitmap));
						cache.saveToSdcard(prefix, url, bitmap);
					}
				}
			}
		}
	}
}
