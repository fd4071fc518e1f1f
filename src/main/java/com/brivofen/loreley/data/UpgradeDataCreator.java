/*
 * Rebuilds UpgradeData from a Parcel for Android's Parcelable machinery. All field reading is left
 * to the UpgradeData(Parcel) constructor.
 */
package com.brivofen.loreley.data;

import android.os.Parcel;
import android.os.Parcelable;

final class UpgradeDataCreator implements Parcelable.Creator<UpgradeData> {

	@Override
	public UpgradeData createFromParcel(Parcel in) {
		return readFromParcel(in);
	}

	@Override
	public UpgradeData[] newArray(int size) {
		return createArray(size);
	}

	public UpgradeData readFromParcel(Parcel in) {
		return new UpgradeData(in);
	}

	public UpgradeData[] createArray(int size) {
		return new UpgradeData[size];
	}
}
