/*
 * Rebuilds HomeGalleryData from a Parcel for Android's Parcelable machinery. All field reading is
 * left to the HomeGalleryData(Parcel) constructor.
 */
package com.brivofen.loreley.data;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeGalleryDataCreator implements Parcelable.Creator<HomeGalleryData> {

@Override
public HomeGalleryData createFromParcel(Parcel in) {
	return readFromParcel(in);
}

@Override
public HomeGalleryData[] newArray(int size) {
	return createArray(size);
}


public HomeGalleryData readFromParcel(Parcel in) {

	return new HomeGalleryData(in);
}

public HomeGalleryData[] createArray(int size) {
	// Java fills the new array with nulls for the caller to fill.
	return new HomeGalleryData[size];
}
}
