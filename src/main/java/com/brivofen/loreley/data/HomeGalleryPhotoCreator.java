/*
 * Parcelable creator for HomeGalleryData.PhotoEntity. createFromParcel and newArray only forward
 * to readFromParcel and createArray, and the entity's Parcel constructor does all the field
 * reading.
 */
package com.brivofen.loreley.data;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeGalleryPhotoCreator implements Parcelable.Creator<HomeGalleryData.PhotoEntity> {

@Override
public HomeGalleryData.PhotoEntity createFromParcel(Parcel in) {
	return readFromParcel(in);
}

@Override
public HomeGalleryData.PhotoEntity[] newArray(int size) {
	return createArray(size);
}

public HomeGalleryData.PhotoEntity readFromParcel(Parcel in) {
	return new HomeGalleryData.PhotoEntity(in);
}

public HomeGalleryData.PhotoEntity[] createArray(int size) {
	return new HomeGalleryData.PhotoEntity[size];
}
}
