/*
 * Parcelable creator for HomeGalleryData.ProfileEntity. Both interface methods forward to
 * readFromParcel and createArray, so the read order lives entirely in the ProfileEntity(Parcel)
 * constructor.
 */
package com.brivofen.loreley.data;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeGalleryProfileCreator implements Parcelable.Creator<HomeGalleryData.ProfileEntity> {

@Override
public HomeGalleryData.ProfileEntity createFromParcel(Parcel in) {
	return readFromParcel(in);
}

@Override
public HomeGalleryData.ProfileEntity[] newArray(int size) {
	return createArray(size);
}

public HomeGalleryData.ProfileEntity readFromParcel(Parcel in) {
	return new HomeGalleryData.ProfileEntity(in);
}

public HomeGalleryData.ProfileEntity[] createArray(int size) {
	return new HomeGalleryData.ProfileEntity[size];
}
}
