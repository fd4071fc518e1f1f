/*
 * Builds photo albums from the device's MediaStore. loadAlbums is the entry point: on the first
 * call, or when flushed, it runs loadImages. loadImages first fills pathsById from the thumbnail
 * table, then walks the image rows, drops unwanted ones, and appends an ImageItem to the Album of
 * each row's bucket. The albums and pathsById maps live on the single instance and persist between
 * calls. init must have set resolver before any query runs.
 */
package com.brivofen.bz.loreley.imgutl.imgloader2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that groups MediaStore JPEG images into albums keyed by bucket id. Results stay cached
 * until loadAlbums is called with flush.
 */
public class MediaAlbumLoader {
	/**
	 * Created lazily on the first getInstance call and shared by every caller afterwards.
	 */
	private static MediaAlbumLoader instance;
	final String tag = getClass().getSimpleName();
	private MediaAlbumLoader() {
	}

	public static MediaAlbumLoader getInstance() {
		if (instance == null) {
			instance = new MediaAlbumLoader();
		}
		return instance;
	}

	/**
	 * Only the first context is kept, and later calls are ignored. This must run before loadAlbums,
	 * because both queries use resolver.
	 */
	public void init(Context context) {
		if (this.context == null) {
			this.context = context;
			resolver = context.getContentResolver();
		}
	}

	Context context;
	ContentResolver resolver;

	// 查询系统的缩放图列表
	private void queryThumbnails() {
		Uri images = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
		String[] columns = { Thumbnails._ID, Thumbnails.IMAGE_ID, Thumbnails.DATA };
		// Rows come back sorted by image id, descending. When several thumbnails share an image
		// id, the last one read replaces the earlier entries in pathsById.
		Cursor cursor = resolver.query(images, columns, null, null, Thumbnails.IMAGE_ID + " DESC");
		readThumbnails(cursor);
	}

	private void readThumbnails(Cursor cursor) {
		if (cursor.moveToFirst()) {
			int id_index = cursor.getColumnIndex(Thumbnails._ID);
			int imId_index = cursor.getColumnIndex(Thumbnails.IMAGE_ID);
			int dt_index = cursor.getColumnIndex(Thumbnails.DATA);
			do {
				int id = cursor.getInt(id_index);
				int imId = cursor.getInt(imId_index);
				String data = cursor.getString(dt_index);
				// Keyed by the image id as a string, so loadImages can look up a thumbnail with
				// the image row's _ID string.
				pathsById.put(String.valueOf(imId), data);
			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	/**
	 * Maps image id to thumbnail file path. It is rebuilt on every loadImages call and cleared on
	 * a flush.
	 */
	HashMap<String, String> pathsById = new HashMap<String, String>();

	/**
	 * Set once loadImages finishes. Until a flush, later loadAlbums calls then return the cached
	 * albums without querying again.
	 */
	boolean loaded = false;

	List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
	HashMap<String, Album> albums = new HashMap<String, Album>();

	void loadImages(int minSize) {
		queryThumbnails();
		// Caps the threshold at 300: a request of 800 becomes 300, while 200 stays 200. Both width
		// and height must be strictly greater than it.
		minSize = Math.min(minSize, 300);
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String where = "width>? and height>?";
		String[] selectionArgs = { String.valueOf(minSize), String.valueOf(minSize) };
		String[] columns = { Media._ID, Media.BUCKET_ID, Media.WIDTH, Media.HEIGHT, Media.PICASA_ID, Media.DATA, Media.DISPLAY_NAME, Media.TITLE, Media.SIZE,
				Media.BUCKET_DISPLAY_NAME };
		// Newest ids come first, so each album's items list is in descending _ID order.
		Cursor cursor = resolver.query(images, columns, where, selectionArgs, Media._ID + " DESC");
		if (cursor.moveToFirst()) {
			final int col_id = cursor.getColumnIndexOrThrow(Media._ID);
			final int col_data = cursor.getColumnIndexOrThrow(Media.DATA);
			final int col_display_name = cursor.getColumnIndexOrThrow(Media.DISPLAY_NAME);
			final int col_title = cursor.getColumnIndexOrThrow(Media.TITLE);
			final int col_size = cursor.getColumnIndexOrThrow(Media.SIZE);
			final int col_bname = cursor.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
			final int col_bid = cursor.getColumnIndexOrThrow(Media.BUCKET_ID);
			final int col_pid = cursor.getColumnIndexOrThrow(Media.PICASA_ID);
			final int col_width = cursor.getColumnIndexOrThrow(Media.WIDTH);
			final int col_height = cursor.getColumnIndexOrThrow(Media.HEIGHT);
			int cnt = cursor.getCount();
			do {
				String id = cursor.getString(col_id);
				String name = cursor.getString(col_display_name);
				String path = cursor.getString(col_data);
				String title = cursor.getString(col_title);
				String size = cursor.getString(col_size);
				String bname = cursor.getString(col_bname);
				String bid = cursor.getString(col_bid);
				String pid = cursor.getString(col_pid);
				int width = cursor.getInt(col_width);
				int height = cursor.getInt(col_height);
				// Skips rows whose file is gone or is at most 500 bytes, before any name or size
				// checks.
				File target = new File(path);
				if (!target.exists() || target.length() <= 500) {
					continue;
				}
				try {
					if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
						continue;
					}
					// Keeps only names ending in .jpg or .jpeg, in any case, and only rows with a
					// non-empty size column.
					if (!(name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".jpeg")) || TextUtils.isEmpty(size)) {
						continue;
					}
					// A size of "0" is skipped. A non-numeric or out-of-int-range size throws
					// NumberFormatException, which the catch below turns into a skip.
					if (Integer.parseInt(size) <= 0) {
						continue;
					}

				} catch (NumberFormatException e) {
					continue;
				}
				// Albums are keyed by bucket id. The first image seen in a bucket creates the
				// album and takes its name from that row's bucket display name.
				Album album = albums.get(bid);
				if (album == null) {
					album = new Album();
					albums.put(bid, album);
					album.items = new ArrayList<ImageItem>();
					album.name = bname;
				}
				// count is incremented together with each add, so it matches items.size().
				album.count++;
				ImageItem item = new ImageItem();
				item.imageId = id;
				item.imagePath = path;
				item.width = width;
				item.height = height;
				// Stays null when no thumbnail row exists for this image id.
				item.thumbnailPath = pathsById.get(id);
				album.items.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		for (Map.Entry<String, Album> alb : albums.entrySet()) {
			Album album = alb.getValue();
			for (int i = 0; i < album.items.size(); i++) {
				ImageItem item = album.items.get(i);
			}
		}
		loaded = true;
	}

	/**
	 * @param flush
	 *            是否刷新
	 * @param minSize
	 *            图片长宽的最小值
	 */
	public List<Album> loadAlbums(boolean flush, int minSize) {
		// Clears the caches before requerying; without this, a reload would append duplicate items
		// to the existing albums.
		if (flush && loaded) {
			albums.clear();
			rows.clear();
			pathsById.clear();
		}
		// Reduces to flush || !loaded: it queries on the first call or when a flush is requested.
		if (flush || (!flush && !loaded)) {
			loadImages(minSize);
		}
		// Album order follows HashMap iteration over bucket ids, so it is not sorted or stable by
		// name.
		List<Album> list = new ArrayList<Album>();
		for (Map.Entry<String, Album> alb : albums.entrySet()) {
			list.add(alb.getValue());
		}
		return list;
	}
}
