/*
 * Parcelable creator for OtherUserInfo. The untyped createFromParcel forwards to readFromParcel,
 * which calls OtherUserInfo's Parcel constructor, and the untyped newArray forwards to
 * createArray, which returns a typed array.
 */
package com.brivofen.loreley.im.extra;

import android.os.Parcel;
import android.os.Parcelable;

final class OtherUserInfoCreator implements Parcelable.Creator
{

	@Override
	public Object createFromParcel(Parcel parcel)
	{
		return readFromParcel(parcel);
	}

	@Override
	public Object[] newArray(int size)
	{
		return createArray(size);
	}

	public OtherUserInfo[] createArray(int size)
	{
		return new OtherUserInfo[size];
	}

	public OtherUserInfo readFromParcel(Parcel parcel)
	{
		return new OtherUserInfo(parcel);
	}
}
