package com.brivofen.bz.loreley.imageutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;

import java.io.File;

public class CameraHelper
{
	private File	captureFile;
	private Context	context;

	public CameraHelper(Context context)
	{
		super();
		this.context = context;
	}

	/**
	 * This parameter shadows the field. It is the activity that receives the result, while the
	 * field supplies the file directory.
	 */
	public void startCapture(NoTitleFragAct context)
	{
		Intent imgCaptureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The path is kept so getCaptureFile can return the file the camera writes to once the
		// result arrives. The camera gets it as a content Uri of the app's FileProvider, since a
		// file Uri may not leave the app.
		captureFile = createImageFile("camera");
		Uri captureUri = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".fileprovider", captureFile);
		imgCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
		imgCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// 523 is the request code for the camera result
		context.startActivityForResult(imgCaptureIntent, 523);
	}

	/**
	 * Builds a timestamped jpg file in the app's file directory.
	 */
	public File createImageFile(String prefix)
	{
		// The name is appended straight to the directory string, so getFileDir must end with a
		// separator.
		String fileName = prefix + System.currentTimeMillis() + ".jpg";
		File imageFile = null;
		try
		{
			imageFile = new File(AppUtils.getFileDir(context) + fileName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (imageFile.exists())
		{
			imageFile = createImageFile(prefix);
		}

		return imageFile;
	}

	public File getCaptureFile()
	{
		return captureFile;
	}
}
