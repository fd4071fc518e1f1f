/*
 * Upgrade details read once from a JSON object and passed between components as a Parcelable.
 * optString gives an empty string rather than null for a missing key, so fields from the JSON
 * constructor are never null.
 */
package com.brivofen.loreley.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 版本升级信息: 下载地址, 版本名, 是否强制升级("yes"/"no")
 */
public class UpgradeData implements Parcelable {
	private String downloadUrl;
	private String versionName;
	private String forceUpdate;

	public UpgradeData(JSONObject json) {
		downloadUrl = json.optString("download_url");
		versionName = json.optString("version_name");
		forceUpdate = json.optString("force_update");
	}

	/**
	 * Reads the fields in the same order that writeToParcel writes them. Changing one order
	 * without the other swaps fields silently.
	 */
	public UpgradeData(Parcel in) {
		downloadUrl = in.readString();
		versionName = in.readString();
		forceUpdate = in.readString();
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getForceUpdate() {
		return forceUpdate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(downloadUrl);
		dest.writeString(versionName);
		dest.writeString(forceUpdate);
	}

	/**
	 * Android's Parcelable machinery finds this field by its exact name, CREATOR, so it must stay
	 * public, static and final.
	 */
	public static final Parcelable.Creator<UpgradeData> CREATOR = new UpgradeDataCreator();
}
