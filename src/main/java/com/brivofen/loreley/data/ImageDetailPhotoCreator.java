/*
 * Parcelable creator for ImageDetailData.PhotoEntity. createFromParcel forwards to readFromParcel,
 * which leaves every field read to the entity's Parcel constructor; newArray returns an array of
 * nulls.
 */
package com.brivofen.loreley.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageDetailPhotoCreator implements Parcelable.Creator<ImageDetailData.PhotoEntity> {

@Override
public ImageDetailData.PhotoEntity createFromParcel(Parcel in) {
	return readFromParcel(in);
}

@Override
public ImageDetailData.PhotoEntity[] newArray(int size) {
	return createArray(size);
}

public ImageDetailData.PhotoEntity readFromParcel(Parcel in) {
	return new ImageDetailData.PhotoEntity(in);
}

public ImageDetailData.PhotoEntity[] createArray(int size) {
	return new ImageDetailData.PhotoEntity[size];
}
}
