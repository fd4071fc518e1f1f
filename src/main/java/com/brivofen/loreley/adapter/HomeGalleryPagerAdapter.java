/*
 * Supplies the pages of a ViewPager: one square circular image per HomeGalleryData entry, loaded
 * from the entry's blurred picture URL through Universal Image Loader. instantiateItem inflates
 * and sizes each page, adds it to the container and returns the layout itself as the page key.
 * isViewFromObject and destroyItem rely on that key. setPrimaryItem records the front page so
 * getCurrentView can return it, and taps go through HomeGalleryClickListener to the stored
 * listener.
 */
package com.brivofen.loreley.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.OnItemSelectListener;
import com.brivofen.loreley.data.HomeGalleryData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeGalleryPagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;

	private DisplayImageOptions displayOptions;

	private List<HomeGalleryData> galleryData;

	/**
	 * Shared by all instances and computed lazily the first time it is needed; 0 means not yet
	 * measured.
	 */
	private static int thumbWidth;

	private ViewPager viewPager;

	private View currentView;

	OnItemSelectListener itemClickListener;

	public HomeGalleryPagerAdapter(LayoutInflater inflater, ViewPager viewPager, List<HomeGalleryData> galleryData,
			OnItemSelectListener listener) {
		this.inflater = inflater;
		this.galleryData = galleryData;
		this.viewPager = viewPager;
		// Images are cached in memory and on disk and follow EXIF orientation. An empty URL or a
		// failed load shows the download-failed icon, and the default image shows while loading.
		displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).considerExifParams(true)
				.showImageForEmptyUri(R.mipmap.ic_download_failed).showImageOnFail(R.mipmap.ic_download_failed)
				.showImageOnLoading(R.mipmap.ic_image_default).build();
		itemClickListener = listener;
	}

	@Override
	public int getCount() {
		return galleryData.size();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// ViewPager calls this whenever the front page changes; object is the layout returned by
		// instantiateItem, so the cast holds.
		currentView = (View) object;
	}

	public View getCurrentView() {
		return currentView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public static int getThumbWidth(Context context) {
		// The width is 70% of the screen width, truncated; e.g. 1080 px gives 756. Once set it is
		// never recomputed, even if the screen width later changes.
		if (thumbWidth == 0)
			thumbWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7f);
		return thumbWidth;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// 从布局映射View
		RelativeLayout itemLay = (RelativeLayout) inflater.inflate(R.layout.lay_item_home_gallery, null);
		// Width and height both use the thumb width, so each page and its image are square.
		ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(getThumbWidth(inflater.getContext()),
				getThumbWidth(inflater.getContext()));
		itemLay.setLayoutParams(layParams);
		CircleImageView iv = (CircleImageView) itemLay.findViewById(R.id.ivItemMidVp);
		RelativeLayout.LayoutParams ivLayParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
		ivLayParams.width = layParams.width;
		ivLayParams.height = layParams.height;
		iv.setLayoutParams(ivLayParams);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setOnClickListener(new HomeGalleryClickListener(this, position));
		// With an empty blurred URL no load starts, and the image keeps the layout's own drawable.
		if (!TextUtils.isEmpty(galleryData.get(position).getPhoto().getPicBlurredUrl())) {
			ImageLoader.getInstance().displayImage(galleryData.get(position).getPhoto().getPicBlurredUrl(), iv, displayOptions);
		}
		container.addView(itemLay);
		// 返回View对象给外面,与isViewFromObject关联
		return itemLay;
	}

}
