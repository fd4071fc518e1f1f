package com.brivofen.loreley.data;

/**
 * Every field is set once in the constructor and only read through getters. None of the values are
 * checked for null.
 */
public class PhotoInfo {
	private int id;
	private String title;
	private String imageUrl;
	private String thumbUrl;
	private String extra;

	public PhotoInfo(int id, String title, String imageUrl, String thumbUrl,
			String extra) {
		this.id = id;
		this.title = title;
		this.imageUrl = imageUrl;
		this.thumbUrl = thumbUrl;
		this.extra = extra;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getExtra() {
		return extra;
	}

	public String getTitle() {
		return title;
	}

	public int getId() {
		return id;
	}
}
