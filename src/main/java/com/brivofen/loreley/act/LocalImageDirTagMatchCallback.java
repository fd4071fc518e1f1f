/*
 * Image-load callback for the directory list adapter that applies a loaded bitmap only while the
 * view still carries the requested tag.
 */
package com.brivofen.loreley.act;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brivofen.bz.loreley.imgutl.imgloader2.LocalImageLoader;

class LocalImageDirTagMatchCallback implements LocalImageLoader.ImageCallback {

	final LocalImageDirSelectAct.DirAdapter host;

	LocalImageDirTagMatchCallback(LocalImageDirSelectAct.DirAdapter host) {
		this.host = host;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
		if (imageView != null && bitmap != null) {
			String url = (String) params[0];
			// params[0] is the requested path, so a view whose tag has since changed keeps its
			// current image instead of the late bitmap.
			if (url != null && url.equals((String) imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
