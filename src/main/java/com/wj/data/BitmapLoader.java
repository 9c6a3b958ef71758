package com.wj.data;

import android.graphics.Bitmap;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Resolves one bitmap on construction, trying memory, then weak refs, then the sdcard file, then
 * the network.
 */
public class BitmapLoader{

	public Bitmap bitmap;
	final BitmapCache cache;

	public BitmapLoader(BitmapCache arg3, String arg4, String arg5, int arg6, int arg7) throws IOException {

		cache = arg3;
		Bitmap b = null;
		// Memory and weak keys are the prefix concatenated with the URL, matching how the network
		// result is stored below.
		b = cache.getFromMemory(new StringBuilder(String.valueOf(arg4)).append(arg5).toString());
		bitmap = b;
		if (bitmap == null) {
			b = cache.getWeak(new StringBuilder(String.valueOf(arg4)).append(arg5).toString());
			bitmap = b;
			if (bitmap == null) {
				b = cache.loadFromSdcard(arg4, arg5, arg6, arg7);
				bitmap = b;
				if (b == null) {
					bitmap = (new HttpFetcher('i')).loadBitmap(arg5, arg6, arg7);
					// Only a fresh network result is cached; hits from the sdcard are not put back
					// into memory.
					if (bitmap != null) {
						arg3.putToMemory(new StringBuilder(String.valueOf(arg4)).append(arg5).toString(), bitmap);
						arg3.putWeak(new StringBuilder(String.valueOf(arg4)).append(arg5).toString(), new WeakReference(bitmap));
						arg3.saveToSdcard(arg4, arg5, bitmap);
					}
				}
			}
		}
	}
}
