/*
 * Rebuilds MotionData from a Parcel for Android's Parcelable machinery. All field reading is left
 * to the MotionData(Parcel) constructor.
 */
package com.brivofen.loreley.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MotionDataCreator implements Parcelable.Creator<MotionData> {

	@Override
	public MotionData createFromParcel(Parcel in) {
		return readFromParcel(in);
	}

	@Override
	public MotionData[] newArray(int size) {
		return createArray(size);
	}


	public MotionData readFromParcel(Parcel in) {

		return new MotionData(in);
	}

	public MotionData[] createArray(int size) {
		// The new array holds only nulls.
		return new MotionData[size];
	}
}
