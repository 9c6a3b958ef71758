/*
 * LRU cache that weighs each bitmap in kilobytes, row bytes times height divided by 1024, so
 * maxSize must be in kilobytes too.
 */
package com.wj.data;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class MemoryCache extends LruCache {

	MemoryCache(int maxSize) {
		super(maxSize);
	}

	protected int sizeOfBitmap(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
	}

	@Override
	protected int sizeOf(Object key, Object bitmap) {
		return sizeOfBitmap((String) key, (Bitmap) bitmap);
	}

}
