/*
 * Parcelable creator for MotionData.ProfileEntity. It forwards createFromParcel and newArray to
 * readFromParcel and createArray; the ProfileEntity(Parcel) constructor does the actual reading.
 */
package com.brivofen.loreley.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MotionProfileCreator implements Parcelable.Creator<MotionData.ProfileEntity> {

	@Override
	public MotionData.ProfileEntity createFromParcel(Parcel in) {
		return readFromParcel(in);
	}

	@Override
	public MotionData.ProfileEntity[] newArray(int size) {
		return createArray(size);
	}

	public MotionData.ProfileEntity readFromParcel(Parcel in) {
		return new MotionData.ProfileEntity(in);
	}

	public MotionData.ProfileEntity[] createArray(int size) {
		return new MotionData.ProfileEntity[size];
	}
}
