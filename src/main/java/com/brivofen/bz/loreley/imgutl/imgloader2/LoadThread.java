package com.brivofen.bz.loreley.imgutl.imgloader2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * One thread per uncached request. It decodes the bitmap, caches it, and posts the result to the
 * owner's handler.
 */
class LoadThread extends Thread {
	final boolean fromFile;
	final String path;
	final String url;
	final String key;
	final ImageView view;
	final LocalImageLoader.ImageCallback callback;
	final LocalImageLoader owner;
	 Bitmap bitmap;

	LoadThread(LocalImageLoader owner, boolean fromFile, String path, String url, String key, LocalImageLoader.ImageCallback callback, ImageView view) {
		this.owner = owner;
		this.fromFile = fromFile;
		this.path = path;
		this.url = url;
		this.key = key;
		this.callback = callback;
		this.view = view;
	}

	public void run() {
		try {
			if (fromFile) {
				// Tries a sampled decode of path first, as a full decode of every photo in a grid
				// runs out of memory. On null, it falls back to a sampled decode of url.
				bitmap = owner.decodeSampled(path);
				if (bitmap == null) {
					bitmap = owner.decodeSampled(url);
				}
			} else {
				bitmap = owner.decodeSampled(url);
			}
		} catch (Exception e) {
			// decoding failed, bitmap stays null
		}
		if (bitmap == null) {
		}
		// A null bitmap is not stored, so the next displayImage retries.
		owner.putBitmap(key, bitmap);
		// The callback receives a null bitmap when decoding failed. Without a callback the bitmap
		// is set on the view.
		owner.handler.post(new PostRunnable(this));

	}

}
