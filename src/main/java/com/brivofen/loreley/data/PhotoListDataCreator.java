/*
 * Creates PhotoListData from a Parcel as a ClassLoaderCreator. Both createFromParcel overloads end
 * in the PhotoListData(Parcel) constructor, which does all the field reading.
 */
package com.brivofen.loreley.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoListDataCreator implements Parcelable.ClassLoaderCreator<PhotoListData> {

@Override
public PhotoListData createFromParcel(Parcel in) {
	return readFromParcel(in);
}
@Override
public PhotoListData createFromParcel(Parcel in, ClassLoader loader) {
	return readFromParcelWithLoader(in, loader);
}

@Override
public PhotoListData[] newArray(int size) {
	return createArray(size);
}

public PhotoListData readFromParcelWithLoader(Parcel in, ClassLoader loader) {
	return new PhotoListData(in);
}

public PhotoListData readFromParcel(Parcel in) {
	return new PhotoListData(in);
}

public PhotoListData[] createArray(int size) {
	return new PhotoListData[size];
}
}
