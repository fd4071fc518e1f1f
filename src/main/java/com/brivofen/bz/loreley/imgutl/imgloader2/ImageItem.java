/*
 * Plain data record for one local image: id, full path, thumbnail path, width and height. It can
 * be written to and rebuilt from a Parcel. All fields are public and may be null or zero.
 */
package com.brivofen.bz.loreley.imgutl.imgloader2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张本地图片
 * 
 * MediaAlbumLoader fills the fields from MediaStore. The Parcel constructor reads them in the
 * order writeToParcel writes them.
 */
public class ImageItem implements Parcelable {
	/**
	 * Parcel uses this creator to rebuild ImageItem objects and arrays when unparcelling.
	 */
	public static final Parcelable.Creator<ImageItem> CREATOR = new ImageItemCreator();

	public String imageId;
	public String imagePath;
	public String thumbnailPath;
	public int width;
	public int height;

	public ImageItem() {
	}

	ImageItem(Parcel source) {
		imageId = source.readString();
		imagePath = source.readString();
		thumbnailPath = source.readString();
		width = source.readInt();
		height = source.readInt();
	}

	public String getPath() {
		return imagePath;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imageId);
		dest.writeString(imagePath);
		dest.writeString(thumbnailPath);
		dest.writeInt(width);
		dest.writeInt(height);
	}
}
