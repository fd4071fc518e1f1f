package org.lasque.tusdk.impl.components.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the TuSDK image editor/camera SDK's rotate-and-crop editor (the SDK is not served).
 * It edits nothing: the picture it was given is saved as a JPEG (in the app's pictures folder when
 * saving to the album, else in its cache) and that path is handed to the delegate on the main
 * thread. A missing picture or a failed save is reported through onComponentError.
 */
public class TuEditTurnAndCutFragment extends TuFragment {

	public interface TuEditTurnAndCutFragmentDelegate extends TuSdkComponentErrorListener {

		void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result);

		boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment fragment, TuSdkResult result);
	}

	private final boolean saveToAlbum;
	private Bitmap image;
	private TuEditTurnAndCutFragmentDelegate delegate;

	TuEditTurnAndCutFragment(boolean saveToAlbum) {
		this.saveToAlbum = saveToAlbum;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setDelegate(TuEditTurnAndCutFragmentDelegate delegate) {
		this.delegate = delegate;
	}

	/**The stand-in shows no result preview.*/
	public boolean isShowResultPreview() {
		return false;
	}

	/**Saves the given picture and answers the delegate.*/
	public void edit(Context context) {
		final TuSdkResult result = new TuSdkResult();
		Error error = null;
		if (image == null) {
			error = new Error("no image");
		} else {
			File dir = saveToAlbum ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : null;
			if (dir == null) {
				dir = context.getCacheDir();
			}
			dir.mkdirs();
			File file = new File(dir, "tusdk_" + System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				try {
					image.compress(Bitmap.CompressFormat.JPEG, 90, out);
				} finally {
					out.close();
				}
				result.imageSqlInfo = new TuSdkResult.ImageSqlInfo();
				result.imageSqlInfo.path = file.getAbsolutePath();
			} catch (IOException e) {
				error = new Error(e.getMessage());
			}
		}
		final Error failure = error;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (failure != null) {
					delegate.onComponentError(TuEditTurnAndCutFragment.this, result, failure);
				} else if (!delegate.onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment.this, result)) {
					delegate.onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment.this, result);
				}
			}
		});
	}
}
