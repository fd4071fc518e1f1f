/*
 * Rebuilds ImageItem objects from a Parcel for Android's Parcelable machinery. Both interface
 * methods delegate to public helpers, which call ImageItem's Parcel constructor or allocate an
 * empty array of the requested size.
 */
package com.brivofen.bz.loreley.imgutl.imgloader2;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageItemCreator implements Parcelable.Creator<ImageItem> {
	@Override
	public ImageItem[] newArray(int size) {
		return createArray(size);
	}

	@Override
	public ImageItem createFromParcel(Parcel source) {
		return createItem(source);
	}

	public ImageItem createItem(Parcel source) {
		return new ImageItem(source);

	}

	public ImageItem[] createArray(int size) {
		return new ImageItem[size];
	}
}
