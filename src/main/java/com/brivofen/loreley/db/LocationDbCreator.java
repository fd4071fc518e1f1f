/*
 * Parcelable creator for LocationDb: both createFromParcel variants hand the parcel to
 * LocationDb's parcel constructor, which sets the read order, and the class loader goes unused;
 * newArray returns an array of nulls of the requested size.
 */
package com.brivofen.loreley.db;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationDbCreator implements Parcelable.ClassLoaderCreator<LocationDb> {

	@Override
	public LocationDb createFromParcel(Parcel in) {
		return parseLocationSimple(in);
	}

	@Override
	public LocationDb createFromParcel(Parcel in, ClassLoader loader) {
		return parseLocation(in, loader);
	}

	@Override
	public LocationDb[] newArray(int size) {
		return newLocationArray(size);
	}

	public LocationDb parseLocation(Parcel in, ClassLoader loader) {
		return new LocationDb(in);
	}

	public LocationDb parseLocationSimple(Parcel in) {
			return new LocationDb(in);
	}


	public LocationDb[] newLocationArray(int size) {
		return new LocationDb[size];
	}

}
