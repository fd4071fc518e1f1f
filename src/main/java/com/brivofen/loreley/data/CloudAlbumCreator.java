package com.brivofen.loreley.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A raw Creator whose untyped methods forward to the typed CloudAlbum methods below.
 */
final class CloudAlbumCreator
implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createCloudAlbum(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newCloudAlbumArray(size);
    }

    public CloudAlbum createCloudAlbum(Parcel parcel) {
        return new CloudAlbum(parcel);
    }

    public CloudAlbum[] newCloudAlbumArray(int size) {
        return new CloudAlbum[size];
    }
}
