/*
 * Android Parcelable factory for ImTextDb, served through ImTextDb.CREATOR, building messages from
 * a Parcel and allocating typed arrays.
 */
package com.brivofen.loreley.db;

import android.os.Parcel;
import android.os.Parcelable;

 final class ImTextDbCreator implements Parcelable.Creator<ImTextDb> {
		@Override
		public ImTextDb createFromParcel(Parcel source) {
			return new ImTextDb(source);
		}

		@Override
		public ImTextDb[] newArray(int size) {
			return new ImTextDb[size];
		}
	};
