/*
 * Location record that holds names and index initials in three language forms, plus its level in
 * the hierarchy. One constructor takes all thirteen values, and the Parcel constructor feeds it
 * values read in the order writeToParcel writes them. getName and getInitial pick a form by
 * language type, and any value other than 0 or 1 falls through to English. The no-argument getName
 * uses the app's current language setting.
 */
package com.brivofen.loreley.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivofen.bz.loreley.LoreleyApp;

/**
 * 地区: 国家(level 2), 省(3), 市(4). 名称和索引字母分简体, 繁体, 英文三种语言
 */
public class LocationDb implements Parcelable {
	private int id;
	private int pid;
	private String path;
	private int level;
	private String zhHans;
	private String zhHant;
	private String en;
	/**
	 * The three initials are stored as ints and cast to char when read, so 65 comes back as 'A',
	 * and anything above 65535 keeps only its low 16 bits.
	 */
	private int enChar;
	private int zhHansChar;
	private int zhHantChar;
	private String enPinyin;
	private String zhHansPinyin;
	private String zhHantPinyin;

	public LocationDb(int id, int pid, String path, int level, String zhHans, String zhHant, String en,
			int enChar, int zhHansChar, int zhHantChar, String enPinyin, String zhHansPinyin, String zhHantPinyin) {
		this.id = id;
		this.pid = pid;
		this.path = path;
		this.level = level;
		this.zhHans = zhHans;
		this.zhHant = zhHant;
		this.en = en;
		this.enChar = enChar;
		this.zhHansChar = zhHansChar;
		this.zhHantChar = zhHantChar;
		this.enPinyin = enPinyin;
		this.zhHansPinyin = zhHansPinyin;
		this.zhHantPinyin = zhHantPinyin;
	}

	public LocationDb(Parcel in) {
		// Java evaluates these reads left to right, which lines them up with both the parameter
		// order above and the write order in writeToParcel.
		this(in.readInt(), in.readInt(), in.readString(), in.readInt(), in.readString(), in.readString(),
				in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readString(),
				in.readString());
	}

	public int getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	/** @param languageType 0简体, 1繁体, 其它英文 */
	public String getName(int languageType) {
		// Example: getName(2) and getName(-1) both return en.
		switch (languageType) {
			case 0:
				return zhHans;
			case 1:
				return zhHant;
			default:
				return en;
		}
	}

	/** 当前语言的名称 */
	public String getName() {
		// Resolved on every call, so a language change shows up on the next call without
		// rebuilding the object.
		return getName(LoreleyApp.getLanguage());
	}

	/** @param languageType 0简体, 1繁体, 其它英文 */
	public char getInitial(int languageType) {
		switch (languageType) {
			case 0:
				return (char) zhHansChar;
			case 1:
				return (char) zhHantChar;
			default:
				return (char) enChar;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each write must match, field by field, the read at the same position in the Parcel
		// constructor.
		dest.writeInt(id);
		dest.writeInt(pid);
		dest.writeString(path);
		dest.writeInt(level);
		dest.writeString(zhHans);
		dest.writeString(zhHant);
		dest.writeString(en);
		dest.writeInt(enChar);
		dest.writeInt(zhHansChar);
		dest.writeInt(zhHantChar);
		dest.writeString(enPinyin);
		dest.writeString(zhHansPinyin);
		dest.writeString(zhHantPinyin);
	}

	/**
	 * Android's Parcelable machinery finds this field by its exact name, CREATOR, so it must stay
	 * public, static and final.
	 */
	public static final Parcelable.Creator<LocationDb> CREATOR = new LocationDbCreator();
}
