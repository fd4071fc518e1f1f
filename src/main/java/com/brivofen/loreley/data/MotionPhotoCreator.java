/*
 * Parcelable creator for MotionData.PhotoEntity. Both interface methods forward to helper methods,
 * and the entity's own Parcel constructor decides what is read and in what order.
 */
package com.brivofen.loreley.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MotionPhotoCreator implements Parcelable.Creator<MotionData.PhotoEntity> {

	@Override
	public MotionData.PhotoEntity createFromParcel(Parcel in) {
		return readFromParcel(in);
	}

	@Override
	public MotionData.PhotoEntity[] newArray(int size) {
		return createArray(size);
	}

	public MotionData.PhotoEntity readFromParcel(Parcel in) {
		return new MotionData.PhotoEntity(in);
	}

	public MotionData.PhotoEntity[] createArray(int size) {
		return new MotionData.PhotoEntity[size];
	}
}
