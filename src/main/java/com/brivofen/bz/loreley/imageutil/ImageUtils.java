/*
 * Turns a photo file into a smaller JPEG that fits a byte budget. compressImage first checks the
 * EXIF orientation. If the picture is rotated and a scratch path is given, it writes an upright
 * copy there and restarts from that copy. It then decodes a downsampled bitmap through
 * decodeSampledBitmap and calculateInSampleSize, saves it with saveJpeg, and saves it again at
 * lower quality while the file is still too big. Each bitmap it decodes is recycled before it
 * returns.
 */
package com.brivofen.bz.loreley.imageutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils
{
	/**
	 * Writes the bitmap at JPEG quality 100 and returns false only when opening or writing the
	 * stream throws; a failure while closing is ignored and still counts as success.
	 */
	public static boolean saveBitmap(Bitmap bitmap, File savePath)
	{
		FileOutputStream stream = null;
		try
		{
			stream = new FileOutputStream(savePath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			stream.flush();
		}
		catch (IOException e)
		{
			return false;
		}
		finally
		{
			if (stream != null)
			{
				try
				{
					stream.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		return true;
	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees; any other tag value, a missing tag,
	 * or a file that cannot be read yields 0.
	 */
	private static final int readExifRotation(String path)
	{
		ExifInterface exifInterface;
		int rotation = 0;
		try
		{
			exifInterface = new ExifInterface(path);
			int res = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (res)
			{
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			default:
				rotation = 0;
				break;
			}
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}

		return rotation;
	}

	/**
	 * A null bitmap is returned as it is; otherwise the result is a filtered copy turned by the
	 * given degrees, and the caller still owns the source.
	 */
	private static Bitmap rotateBitmap(Bitmap bitmap, int rotation)
	{
		if (bitmap != null)
		{
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		return bitmap;
	}

	/**
	 * Returns true once destPath holds the result, and false when the source cannot be decoded or
	 * a file cannot be written. A requested width or height of 0 skips downsampling.
	 */
	public static final boolean compressImage(String sourcePath,
			String rotationPath, String destPath, int reqWidth,
			int reqHeight, int maxBytes)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		int rotation = readExifRotation(sourcePath);
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sourcePath, options);

		// The upright copy is made only when there is a rotation and somewhere to put it; with no
		// rotationPath the image is compressed as stored.
		if (rotation != 0 && !TextUtils.isEmpty(rotationPath))
		{
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
			if (bitmap == null)
				return false;
			Bitmap bitRotated = rotateBitmap(bitmap, rotation);
			bitmap.recycle();
			boolean ok = saveBitmap(bitRotated, new File(rotationPath));
			bitRotated.recycle();
			if (!ok)
				return false;
			// Passing null for rotationPath means the second pass cannot rotate again and goes
			// straight to the plain compression branch.
			return compressImage(rotationPath, null, destPath,
					reqWidth, reqHeight, maxBytes);
		}

		Bitmap bitmap = decodeSampledBitmap(sourcePath, reqWidth,
				reqHeight);
		// A source that is missing or not a picture decodes to null.
		if (bitmap == null)
			return false;
		// Each pass of the loop below lowers quality by 10 while the file is larger than maxBytes
		// and quality is above 50, so the tries are 85, 75, 65, 55 and at most 45. The last try is
		// kept even if it is still too large.
		int quality = 85;

		File file = new File(destPath);
		if (!saveJpeg(file, bitmap, quality))
		{
			bitmap.recycle();
			return false;
		}

		// lower the quality step by step until the file fits or quality reaches 50
		while (file.exists() && file.length() > maxBytes && quality > 50)
		{
			quality -= 10;
			if (!saveJpeg(file, bitmap, quality))
			{
				bitmap.recycle();
				return false;
			}
		}
		bitmap.recycle();
		return true;
	}

	/**
	 * Removes any previous file first, so each pass of the quality loop replaces the last attempt;
	 * returns false only if opening or writing the stream throws.
	 */
	static boolean saveJpeg(File file, Bitmap bitmap, int quality)
	{
		file.delete();
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		}
		catch (IOException e)
		{
			return false;
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		return true;
	}

	/**
	 * The first decode reads only the dimensions into options and allocates no pixels; the second
	 * decodes the pixels with the sample size worked out from those dimensions.
	 */
	public static final Bitmap decodeSampledBitmap(String pathName, int reqWidth,
			int reqHeight)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, options);
	}

	/**
	 * Returns 1 when either requested size is 0 or the image already fits both. Otherwise it takes
	 * the smaller of the two rounded ratios, adds one, and moves the result to a power of two.
	 * Example: 4000x3000 to 1000x1000 gives ratios 4 and 3, so 3 + 1 = 4; the loop tries 2 and 4,
	 * neither of which is above 4, then picks 8.
	 */
	public static final int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight)
	{
		int inSampleSize = 1;
		final int height = options.outHeight;
		final int width = options.outWidth;
		if (reqWidth == 0 || reqHeight == 0)
			return inSampleSize;
		if (height > reqHeight || width > reqWidth)
		{
			final int heightRatio = Math.round((float) height / reqHeight);
			final int widthRatio = Math.round((float) width / reqWidth);
			// A value of 2 stays 2, because the loop ends before it reaches any power above it.
			inSampleSize = (heightRatio < widthRatio) ? (heightRatio + 1)
					: (widthRatio + 1);
			// round up to the next power of two above the ratio
			for (int i = 1; i < inSampleSize; i++)
			{
				int tmp = (int) (Math.pow(2d, i));
				if (tmp > inSampleSize)
				{
					inSampleSize = tmp;
					break;
				}
			}
		}
		return inSampleSize;
	}
}
