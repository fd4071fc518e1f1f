/*
 * Plain holder for one album's display name, image count and image items, filled in by
 * MediaAlbumLoader.
 */
package com.brivofen.bz.loreley.imgutl.imgloader2;

import java.util.ArrayList;

/**
 * 相册辅助类
 * 
 * 
 */

public class Album {
	public int count = 0;

	public ArrayList<ImageItem> items;

	public String name;
}
