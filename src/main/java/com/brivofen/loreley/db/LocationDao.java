/*
 * Reads a location hierarchy from one SQLite table, opening the database file once in the
 * constructor and keeping that connection in a field shared by every query. The three list queries
 * select rows by parent id and level: level 2 under parent 1, then level 3 or level 4 under a
 * given parent. They sort by a pinyin column picked from a language code and map each row through
 * readLocation. The two has-methods ask for at most one matching row to test whether a parent has
 * children at a level.
 */
package com.brivofen.loreley.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class LocationDao {

	/**
	 * Table queried by every method; the column name fields below must match its schema because
	 * rows are read by column name.
	 */
	private final String tableName = "location";
	private final boolean enabled = true;

	/**
	 * Null until the constructor calls openDatabase; all queries use it and none of them closes
	 * it.
	 */
	private SQLiteDatabase database;


	private String idColumn = "loc_id";
	private String pidColumn = "loc_pid";
	private String pathColumn = "loc_path";
	private String levelColumn = "loc_level";
	private String zhHansColumn= "loc_zh_hans";
	private String zhHansCharColumn = "loc_zh_hans_char";
	private String zhHantColumn = "loc_zh_Hant";
	private String zhHantCharColumn = "loc_zh_hant_char";
	private String enColumn = "loc_en";
	private String enCharColumn = "loc_en_char";
	private String enPinyinColumn = "loc_en_ping_yin";
	private String zhHansPinyinColumn = "loc_zh_hans_ping_yin";
	private String zhHantPinyinColumn= "loc_zh_hant_ping_yin";

	public LocationDao(File dbFile) {
		openDatabase(dbFile);
	}


	/**
	 * Opens the file only on the first call; later calls return the existing connection and ignore
	 * their argument. openOrCreateDatabase creates an empty database when the file is absent, so
	 * the location table must already be in the file for the queries to return rows.
	 */
	public SQLiteDatabase openDatabase(File dbFile) {
		if (database == null) {
			database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		}
		return database;
	}


	public List<LocationDb> queryProvinces(int languageType) {
		List<LocationDb> list = new ArrayList<LocationDb>();
		// Top-level rows are those with parent id 1 at level 2, both bound as string arguments; no
		// match gives an empty list.
		Cursor cursor = database.query(tableName, null, pidColumn + " =? and "+levelColumn+"=?", new String[] { "1","2"}, null, null,sortOrder(languageType));
		if (cursor != null) {
			// The count check keeps the do-while from reading a row out of an empty cursor, since
			// its body runs once before the first moveToNext.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					LocationDb location = readLocation(cursor);
					list.add(location);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return list;
	}


	public List<LocationDb> queryCities(int languageType,int parentId) {
		List<LocationDb> list = new ArrayList<LocationDb>();
		// Same query shape as queryProvinces but for level 3 children of parentId, e.g. parentId 5
		// binds the arguments "5" and "3".
		Cursor cursor = database.query(tableName, null, pidColumn + " =? and "+levelColumn+"=?", new String[] { String.valueOf(parentId),"3"}, null, null, sortOrder(languageType));
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					LocationDb location = readLocation(cursor);
					list.add(location);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return list;
	}


	public List<LocationDb> queryDistricts(int languageType, int parentId) {
		List<LocationDb> list = new ArrayList<LocationDb>();
		// Level 4 children of parentId, read and sorted the same way.
		Cursor cursor = database.query(tableName, null, pidColumn + " =? and "+levelColumn+"=?", new String[] { String.valueOf(parentId),"4"}, null, null, sortOrder(languageType));
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					LocationDb location = readLocation(cursor);
					list.add(location);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return list;
	}


	public boolean hasCities(int parentId) {
		// A limit of "1" and a single-column projection are enough to test existence; hasDistricts
		// below does the same at level 4.
		Cursor cursor = database.query(tableName,  new String[] { levelColumn }, pidColumn + "=? and "+levelColumn+"=?", new String[] { String.valueOf(parentId),"3"}, null, null, null,String.valueOf(1));
		boolean hasCity;
		if (cursor != null && cursor.getCount() > 0) {
			hasCity = true;
			cursor.close();
		} else {
			hasCity = false;
			cursor.close();
		}
		return hasCity;
	}


	public boolean hasDistricts(int parentId) {
		Cursor cursor = database.query(tableName, new String[] { levelColumn }, pidColumn + "=? and "+levelColumn+"=?", new String[] { String.valueOf(parentId),"4"}, null, null, null,String.valueOf(1));
		boolean hasDistrict;
		if (cursor != null && cursor.getCount() > 0) {
			hasDistrict = true;
			cursor.close();
		} else {
			hasDistrict = false;
			cursor.close();
		}
		return hasDistrict;
	}

	/**
	 * Maps a language code to an ORDER BY clause: 0 sorts by the simplified pinyin column, 1 by
	 * the traditional one and any other value by the English one, so sortOrder(7) returns
	 * "loc_en_ping_yin asc".
	 */
	public String sortOrder(int languageType){
		String column;
		switch (languageType) {
			case 0:
				column = zhHansPinyinColumn;
				break;
			case 1:
				column = zhHantPinyinColumn;
				break;
			default:
				column = enPinyinColumn;
				break;
		}
		return column+ " asc";
	}

	/**
	 * Reads the cursor's current row, looking up each column index by name, so the caller must
	 * already have moved the cursor onto a row.
	 */
	private LocationDb readLocation(Cursor cursor) {
		int _id = cursor.getInt(cursor.getColumnIndex(idColumn));
		int _pid = cursor.getInt(cursor.getColumnIndex(pidColumn));
		String _path = cursor.getString(cursor.getColumnIndex(pathColumn));
		int _level = cursor.getInt(cursor.getColumnIndex(levelColumn));
		String _zhHans = cursor.getString(cursor.getColumnIndex(zhHansColumn));
		String _zhHant = cursor.getString(cursor.getColumnIndex(zhHantColumn));
		String _en = cursor.getString(cursor.getColumnIndex(enColumn));
		int _enChar = cursor.getInt(cursor.getColumnIndex(enCharColumn));
		int _zhHansChar = cursor.getInt(cursor.getColumnIndex(zhHansCharColumn));
		int _zhHantChar = cursor.getInt(cursor.getColumnIndex(zhHantCharColumn));
		String _enPinyin = cursor.getString(cursor.getColumnIndex(enPinyinColumn));
		String _zhHansPinYIn = cursor.getString(cursor.getColumnIndex(zhHansPinyinColumn));
		String _zhHantPinYIn = cursor.getString(cursor.getColumnIndex(zhHantPinyinColumn));



		// Arguments are positional and must follow the LocationDb constructor's parameter order;
		// the three char columns are read as ints.
		return new LocationDb(_id, _pid, _path, _level, _zhHans, _zhHant, _en, _enChar, _zhHansChar, _zhHantChar, _enPinyin,_zhHansPinYIn,_zhHantPinYIn);
	}

}
