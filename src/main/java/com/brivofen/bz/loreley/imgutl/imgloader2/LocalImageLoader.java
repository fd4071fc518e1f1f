/*
 * Shows local or remote images in ImageViews. It caches each bitmap under its file path, or under
 * its URL when there is no path. Cache hits are shown at once. Misses clear the view and start a
 * LoadThread, which gets this loader, the key and the callback so it can fill the cache and report
 * back through handler. decodeSampled reduces large files to about 256 pixels per side before
 * decoding.
 */
package com.brivofen.bz.loreley.imgutl.imgloader2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shows bitmaps loaded on a background thread and caches them by soft reference, so memory
 * pressure can drop cached entries. The load threads and the caller share the cache.
 */
public class LocalImageLoader {

	/**
	 * The field initializer makes its own Handler, which needs a Looper on the constructing
	 * thread; the constructor then replaces it with the one passed in.
	 */
	public Handler handler = new Handler();

	public LocalImageLoader(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Concurrent because LoadThread instances write entries while the UI thread reads them.
	 */
	private ConcurrentHashMap<String, SoftReference<Bitmap>> cache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

	/**
	 * Empty keys and null bitmaps are ignored, so a failed load is never cached.
	 */
	public void putBitmap(String key, Bitmap bitmap) {
		if (!TextUtils.isEmpty(key) && bitmap != null) {
			cache.put(key, new SoftReference<Bitmap>(bitmap));
		}
	}

	/**
	 * Returns at once, without touching the view, when both path and url are empty.
	 */
	public void displayImage(ImageView view, String path, String url, ImageCallback callback) {
		if (TextUtils.isEmpty(path) && TextUtils.isEmpty(url)) {
			return;
		}
		boolean isFile = false;
		String key = null;
		// A non-empty path takes precedence over url, both for the cache key and for the decode
		// mode.
		if (!TextUtils.isEmpty(path)) {
			isFile = true;
			key = path;
		} else if (!TextUtils.isEmpty(url)) {
			isFile = false;
			key = url;
		} else {
			return;
		}
		// A soft reference that has been cleared falls through to a reload.
		if (cache.containsKey(key)) {
			SoftReference<Bitmap> ref = cache.get(key);
			Bitmap bitmap = ref.get();
			if (bitmap != null) {
				if (callback != null) {
					// On a cache hit the callback runs on the caller's thread. On a miss it is
					// posted through handler instead.
					callback.onImageLoaded(view, bitmap, url);
				}
				view.setImageBitmap(bitmap);
				return;
			}
		}
		// Clears the view so a reused view does not show its previous image while loading.
		view.setImageBitmap(null);
		// Each cache miss starts its own thread, so repeated calls for the same key before the
		// first load finishes start more than one load.
		new LoadThread(this, isFile, path, url, key, callback, view).start();

	}

	public final String tag = getClass().getSimpleName();

	/**
	 * 加载一张图时的callback。
	 * 
	 */
	public static interface ImageCallback {
		/**
		 * 图片加载完成时的回调
		 * 
		 * @param view
		 *            ImageView，这个参数其实是displayImage方法的其中一个，为了直接完成一些操作和flag使用的
		 * @param bitmap
		 *            加载到的Bitmap
		 * @param args
		 *            变长参，这个参数其实是displayImage方法的其中一个，这里是为了方便直接比较区分一些。
		 * 
		 */

		void onImageLoaded(ImageView view, Bitmap bitmap, Object... args);
	}

	/**
	 * Reads the file twice: once for bounds only, then decodes it downsampled.
	 */
	public Bitmap decodeSampled(final String path) throws IOException {
		// The file is opened here; a missing file throws FileNotFoundException to the caller.
		BufferedInputStream inStream = new BufferedInputStream(new FileInputStream(new File(path)));
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inStream, null, opt);
		inStream.close();
		int i = 0 ;
		// Finds the smallest shift that brings both sides to 256 or less. For 1000x600, i=2 gives
		// 250x150, so inSampleSize is 4.
		while ((opt.outWidth >>i) > 256 || (opt.outHeight >>i) > 256) {
			i++ ;
		}
		inStream = new BufferedInputStream(new FileInputStream(new File(path)));
		// inSampleSize is always a power of two, 2 raised to the shift found above; for example, a
		// shift of 3 gives 8.
		opt.inSampleSize = (int) Math.pow(2, i);
		opt.inJustDecodeBounds = false;
		try {
			// May return null when the file cannot be decoded as an image; putBitmap then ignores
			// it.
			return BitmapFactory.decodeStream(inStream, null, opt);
		} finally {
			inStream.close();
		}
	}
}
