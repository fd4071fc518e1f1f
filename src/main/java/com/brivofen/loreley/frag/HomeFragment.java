/*
 * Shows a swipeable gallery of photos with the selected item's owner details, and plays the music
 * tied to the current photo through MainActivity's media service under the id "HomeFragment".
 * createContentView inflates and binds the views, builds the pager over the shared galleryItems
 * list, sizes the pager and its overlays, then requests the gallery. Selecting a page refreshes
 * the name, city, time, gender and avatar views and stops this fragment's playback, while an
 * over-drag at the last page reloads the gallery. The playback callbacks drive the progress bar,
 * time labels, play icon and wave animation.
 */
package com.brivofen.loreley.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.act.MainActivity;
import com.brivofen.loreley.adapter.HomeGalleryPagerAdapter;
import com.brivofen.app.loreley.base.BaseFragment;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.HomeGalleryData;
import com.brivofen.loreley.data.PlaybackState;
import com.brivofen.bz.loreley.service.impl.MediaPlayerSrv;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.bz.loreley.view.WaveHelper;
import com.brivofen.bz.loreley.view.WaveView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

	/**
	 * Shared with photoAdapter, which receives this same instance; indexed by
	 * vpPhoto.getCurrentItem() throughout.
	 */
	List<HomeGalleryData> galleryItems;
	HomeGalleryPagerAdapter photoAdapter;
	private WaveHelper waveHelper;
	/**
	 * Set true on SETTLING and reset on DRAGGING; read at IDLE to tell an over-drag from a
	 * completed swipe.
	 */
	private boolean userScrolling;
	private DisplayImageOptions maleOptions, femaleOptions;
	/**
	 * Request code matched in handleActivityResult for the photo edit result.
	 */
	private final int requestPhotoEdit = 1000;
	private final int codeSuccess = 100;
	private final int codeFailure = 101;
	private final int codeCancelled = 102;
	private final int codeRetry = 103;
	Handler uiHandler = new HomeMessageHandler(this);

	@Override
	public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_fragment_home, null);
		setupTitleBar(R.id.titleView, false, null, -1, true, getResources().getString(R.string.app_name),
				null, false, null, -1);
		// Binding must come before any use of vpPhoto, wave or the other bound fields below, which
		// are null until then.
		ButterKnife.bind(this, rootView);

		// Both option sets fall back to a gender default image when the avatar URL is empty or
		// fails to load. onPageSelected picks which set to use.
		femaleOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageForEmptyUri(R.mipmap.ic_female_default)
				.showImageOnFail(R.mipmap.ic_female_default).build();

		maleOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageForEmptyUri(R.mipmap.ic_male_default)
				.showImageOnFail(R.mipmap.ic_male_default).build();

		// Created empty before the adapter so that the fragment and the adapter hold the same
		// list.
		galleryItems = new ArrayList<HomeGalleryData>();
		photoAdapter = new HomeGalleryPagerAdapter(inflater, vpPhoto, galleryItems, new HomeItemClickListener(this));
		vpPhoto.setAdapter(photoAdapter);
		// Keeps two pages on each side of the current one attached to the pager.
		vpPhoto.setOffscreenPageLimit(2);
		wave.setShapeType(WaveView.ShapeType.SQUARE);
		waveHelper = new WaveHelper(wave);
		waveHelper.prepare();
		layoutViews();
		loadGallery();
	}

	@Override
	public void releaseViews() {
		waveHelper.waveStop();
		ButterKnife.unbind(this);
	}

	@Override
	public void parseArguments(Bundle savedInstanceState) {
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		getActivity();
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case requestPhotoEdit:
					// Applies the returned "PhotoURL" to both blurred URLs of the current item,
					// marks it visible and redisplays the thumb in the current page's image view;
					// the result Intent must be non-null on RESULT_OK.
					ImageView ivItemMidVp = (ImageView) photoAdapter.getCurrentView().findViewById(R.id.ivItemMidVp);
					galleryItems.get(vpPhoto.getCurrentItem()).getPhoto().setPicBlurredUrl(data.getStringExtra("PhotoURL"));
					galleryItems.get(vpPhoto.getCurrentItem()).getPhoto().setPicBlurredThumbUrl(data.getStringExtra("PhotoURL"));
					galleryItems.get(vpPhoto.getCurrentItem()).getPhoto().setVisible(true);
					ImageLoader.getInstance().displayImage(galleryItems.get(vpPhoto.getCurrentItem()).getPhoto().getPicBlurredThumbUrl(), ivItemMidVp);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public String getPageName() {
		return "HomeFragment";
	}

	@Override
	@OnClick({ R.id.ivStartOrPause, R.id.iv_refresh })
	public void onClick(View button) {
		switch (button.getId()) {
			case R.id.ivStartOrPause:
				// An empty gallery has no current item to index, so the tap is ignored then.
				if(galleryItems.size() >= 1){
					AppUtils.trackEvent(getActivity(), "HomeFrag_ivStartOrPause", null, null);
					String url = galleryItems.get(vpPhoto.getCurrentItem()).getPhoto().getMusicUrl();
					if (getActivity() != null) {
						MediaPlayerSrv srv = (((MainActivity) getActivity()).getMediaPlayerService());
						if (srv != null) {
							// Toggles playback: a playing "HomeFragment" track is stopped,
							// otherwise the pause icon shows at once and the activity downloads
							// and plays the URL; onPlayStop later restores the play icon.
							if (srv.isPlayingId("HomeFragment")) {
								srv.stopPlayback(true);
							} else {
								ivStartOrPause.setImageResource(R.mipmap.ic_pause_white);
								((MainActivity) getActivity()).downloadAndPlay(url, "HomeFragment");
							}
						}
					}
				}
				break;
			case R.id.iv_refresh:
				loadGallery();
				break;
			default:
				break;
		}
	}

	@OnPageChange(value = R.id.vp_photo, callback = OnPageChange.Callback.PAGE_SELECTED)
	public void onPageSelected(int position) {
		// Changing pages stops music started here so that it does not keep playing under the next
		// photo's details.
		if(((MainActivity) getActivity()).getMediaPlayerService()!=null){
			if (((MainActivity) getActivity()).getMediaPlayerService().isPlayingId("HomeFragment")) {
				((MainActivity) getActivity()).getMediaPlayerService().stopPlayback(true);
			}
		}
		tvName.setText(galleryItems.get(position).getProfile().getNickname());
		tvCity.setText(galleryItems.get(position).getPhoto().getCity());
		// The time stamp is scaled by 1000; the long literal makes the product long, so
		// 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
		tvTime.setText(AppUtils.formatTime(galleryItems.get(position).getPhoto().getTimeStamp() * 1000L, '.'));
		// Any other gender falls back to the male default avatar and shows no icon, as the layout does.
		if ("male".equals(galleryItems.get(position).getProfile().getGender())) {
			ivGender.setImageResource(R.mipmap.ic_male_small);
			ImageLoader.getInstance().displayImage(galleryItems.get(position).getProfile().getAvatarUrl(), civAvatar, maleOptions);
		} else if ("female".equals(galleryItems.get(position).getProfile().getGender())) {
			ivGender.setImageResource(R.mipmap.ic_female_small);
			ImageLoader.getInstance().displayImage(galleryItems.get(position).getProfile().getAvatarUrl(), civAvatar, femaleOptions);
		} else {
			ivGender.setImageDrawable(null);
			ImageLoader.getInstance().displayImage(galleryItems.get(position).getProfile().getAvatarUrl(), civAvatar, maleOptions);
		}

	}

	@OnPageChange(value = R.id.vp_photo, callback = OnPageChange.Callback.PAGE_SCROLL_STATE_CHANGED)
	public void onPageScrollStateChanged(int state) {
		switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:
				// Reloads only after an over-drag at the end: dragging past the last page sets
				// userScrolling false and no SETTLING follows, so IDLE on index size-1 calls
				// loadGallery, while a swipe onto the last page passes through SETTLING and does
				// not. An empty list gives size-1 = -1, which no index matches.
				if (vpPhoto.getCurrentItem() == galleryItems.size() - 1 && !userScrolling) {
					loadGallery();
				}
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				userScrolling = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				userScrolling = true;
				break;
		}
	}

	/**
	 * Requests the gallery list, or shows the stored reason when list requests are blocked.
	 */
	public void loadGallery(){
		// A stored "yes" under this key blocks the request and shows the stored reason, default
		// "0"; an unset flag reads as "no", so the request goes out with a loading indicator and a
		// callback holding this fragment.
		if(PreferenceUtils.getString(getActivity(), "spNameUser", "api/discover/getlists", "no").equals("yes")){
			((NoTitleFragAct)getActivity()).showToast(PreferenceUtils.getString(getActivity(), "spNameUser", "api/discover/getlists/reason", "0"));
		}else{
			((NoTitleFragAct)getActivity()).showLoading(false);
			((NoTitleFragAct)getActivity()).getApiService().getLists("HomeFragment",new HomeGalleryCallback(this));
		}
	}

	private void layoutViews() {
		int itemWidth = HomeGalleryPagerAdapter.getThumbWidth(getActivity());
		// Pages are pulled together by 20% of the screen width so that neighbours overlap; a 1080
		// px screen gives pageMargin 216 and a page margin of -216.
		int pageMargin = (int) (getResources().getDisplayMetrics().widthPixels * 0.2f);
		vpPhoto.setPageMargin(-pageMargin);

		RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) vpPhoto.getLayoutParams();
		rllp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		rllp.height = HomeGalleryPagerAdapter.getThumbWidth(getActivity());
		vpPhoto.setLayoutParams(rllp);

		RelativeLayout.LayoutParams rllpr = (RelativeLayout.LayoutParams) rlGallery.getLayoutParams();
		rllpr.height = itemWidth ;
		rlGallery.setLayoutParams(rllpr);

		// Gap between a corner of an itemWidth square and the 45° point of its inscribed circle:
		// for itemWidth 800, 400 - (int)(400 * 0.7071) = 400 - 282 = 118.
		int avatarPadding = itemWidth/2  - (int) ((itemWidth/2) * Math.sqrt(2) / 2);
		// Subtracting half the view's height centres the avatar and the button on that point; max
		// clamps to 0 when the view is larger than the gap, e.g. 118 - 60/2 = 88 for a 60 px
		// avatar.
		int avatarMargin = Math.max((int)(avatarPadding - getResources().getDimension(R.dimen.ivHomeHeadHeight) / 2), 0);
		int buttonMargin = Math.max((int)(avatarPadding - getResources().getDimension(R.dimen.ivHomePauseOrStartHeight) / 2), 0);
		RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) civAvatar.getLayoutParams();
		avatarParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.vp_photo);
		avatarParams.addRule(RelativeLayout.ALIGN_TOP, R.id.vp_photo);
		// The horizontal offset adds half of pageMargin, e.g. 216/2 + 88 = 196 with the numbers
		// above.
		avatarParams.leftMargin = pageMargin / 2 + avatarMargin;
		avatarParams.topMargin = avatarMargin;
		civAvatar.setLayoutParams(avatarParams);

		RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) ivStartOrPause.getLayoutParams();
		buttonParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.vp_photo);
		buttonParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.vp_photo);
		// The button mirrors the avatar at the opposite corner of the pager.
		buttonParams.rightMargin = pageMargin / 2 + buttonMargin;
		buttonParams.bottomMargin = buttonMargin;
		ivStartOrPause.setLayoutParams(buttonParams);
	}

	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.tv_time)
	TextView tvTime;
	@Bind(R.id.tv_city)
	TextView tvCity;
	@Bind(R.id.vp_photo)
	ViewPager vpPhoto;
	@Bind(R.id.civ_avatar)
	CircleImageView civAvatar;
	@Bind(R.id.ivStartOrPause)
	ImageView ivStartOrPause;
	@Bind(R.id.rl_gallery)
	RelativeLayout rlGallery;
	@Bind(R.id.iv_gender)
	ImageView ivGender;
	@Bind(R.id.iv_refresh)
	ImageView ivRefresh;
	@Bind(R.id.wave)
	WaveView wave;
	@Bind(R.id.pbProgress)
	ProgressBar pbProgress;
	@Bind(R.id.tvDurationTime)
	TextView tvDurationTime;
	@Bind(R.id.tvCurrentTime)
	TextView tvCurrentTime;

	public void updateProgress(int progress,int duration) {
		// Max is reset only for a non-zero duration that differs from the current one, which is
		// also the only time the duration label is set to "100%".
		if(duration!= 0 && pbProgress.getMax() != duration){
			pbProgress.setMax(duration);
			tvDurationTime.setText("100%");
		}
		// The percentage is an integer and truncated: progress 30 of 120 shows "25%". A duration of
		// 0 shows "0%".
		tvCurrentTime.setText(String.valueOf(duration == 0 ? 0 : progress * 100 / duration)+"%");
		pbProgress.setProgress(progress);
	}

	public void onPlayStart(PlaybackState state) {
		waveHelper.waveStart();
		// Progress is cleared before the new max is set, so the bar starts empty for the new
		// track.
		pbProgress.setProgress(0);
		pbProgress.setMax(state.getDuration());
		ivStartOrPause.setImageResource(R.mipmap.ic_pause_white);
		tvDurationTime.setText(AppUtils.formatTime(state.getDuration()));
		tvCurrentTime.setText(AppUtils.formatTime(state.getCurrentPosition()));
	}

	public void onPlayProgress(PlaybackState state) {
		pbProgress.setProgress(state.getCurrentPosition());
		tvCurrentTime.setText(AppUtils.formatTime(state.getCurrentPosition()));
	}

	public void onPlayStop() {
		// Undoes onPlayStart: the play icon comes back, the wave stops, the bar empties with max 0
		// and both labels show the formatted zero time.
		ivStartOrPause.setImageResource(R.mipmap.ic_play_white);
		waveHelper.waveStop();
		pbProgress.setProgress(0);
		pbProgress.setMax(0);
		String text = AppUtils.formatTime(0L);
		tvCurrentTime.setText(text);
		tvDurationTime.setText(text);
	}
}
