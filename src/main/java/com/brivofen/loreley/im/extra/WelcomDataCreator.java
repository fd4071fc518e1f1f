/*
 * Raw Parcelable.Creator that rebuilds IMWelcomData from a Parcel through its Parcel constructor
 * and allocates IMWelcomData arrays, the untyped overrides delegating to the typed helpers.
 */
package com.brivofen.loreley.im.extra;

import android.os.Parcel;
import android.os.Parcelable;

final class WelcomDataCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return createWelcomData(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createWelcomDataArray(size);
	}

	public IMWelcomData[] createWelcomDataArray(int size){
		return new IMWelcomData[size];
	}
	
	public IMWelcomData createWelcomData(Parcel source){
		return new IMWelcomData(source);
	}
}
