package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.adapter.PhotoListAdapter;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.ImageDetailData;
import com.brivofen.loreley.data.PhotoListData;
import com.brivofen.bz.loreley.view.StopLoadingImageRecylerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged photo list. Results from child screens are merged back by matching pid, not by row
 * position.
 */
public class PhotoListActivity extends NoTitleFragAct {

	public static String TAG = "PhotoListActivity";

	@Bind(R.id.iv_empty_view)
	ImageView mIvEmptyView;
	@Bind(R.id.rv_data)
	StopLoadingImageRecylerView mRvData;
	@Bind(R.id.swipeRefreshLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;

	PhotoListAdapter adapter;

	List<PhotoListData> photoList;

	private final int requestEditPhoto   = 1001;
	private final int requestDeletePhoto = 1002;
	
	private final int resultEditPhoto	= 100;
	private final int resultDeletePhoto	= 101;

	private final int resultCodeOk = 102;
	private final int resultCodeCancel = 103;

	boolean allLoaded;
	String lastTimeStamp;

	public PhotoListActivity() {
		apiConnection = new PhotoListServiceConnection(this);
		handler = new PhotoListHandler(this);
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// The list changes only on a success code with non-null data. Cancelled or empty results
		// leave the list and adapter untouched.
		switch (requestCode) {
			case requestEditPhoto:
				// ToRecordAct hands back ListenRecordAct's upload code 528006 as it is.
				if (resultCode == 528006 && data != null) {
					ImageDetailData.PhotoEntity photoEntity = data.getParcelableExtra("uploadVoiceSuc");

					// Searches by pid because the row index is not carried in the result. Only the
					// first match is updated.
					for(int j = 0; j<photoList.size(); j++){
						if(photoList.get(j).getPid().equals(photoEntity.getPid())){
							// The row keeps the recorded voice in voiceUrl too, which the record
							// button reads to ask before overwriting it.
							photoList.get(j).setVoiceUrl(photoEntity.getRecordVoice());
							photoList.get(j).setRecordVoice(photoEntity.getRecordVoice());
							adapter.notifyItemChanged(j);
							break;
						}
					}

				}
				break;
			case requestDeletePhoto:
				if(resultCode == RESULT_OK && data != null){
					PhotoListData photoListData = data.getParcelableExtra("photoListData");

					// Removes only the first entry with this pid. An unknown pid leaves the list
					// and adapter unchanged.
					for(int j = 0; j<photoList.size(); j++){
						if(photoList.get(j).getPid().equals(photoListData.getPid())){
							photoList.remove(j);
							// The adapter is notified at the same index j that was just removed
							// from photoList.
							adapter.notifyItemRemoved(j);
							adapter.notifyItemChanged(j);
							break;
						}
					}
				}
				break;
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		anchorView = getLayoutInflater().inflate(R.layout.layout_activity_photo_list, null);
		setContentView(anchorView);

		bindApiService();
	}

	/**
	 * Binds views and builds photoList, the adapter and the listeners. lastTimeStamp restarts empty.
	 * Must run before loadPhotos or handleActivityResult, which use these fields.
	 */
	final void initList() {
		ButterKnife.bind(this);
		lastTimeStamp = "";
		setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back, true, getResources().getString(R.string.myPhoto), null, false, null, -1);
		photoList = new ArrayList<PhotoListData>();
		adapter = new PhotoListAdapter(photoList, this, new PhotoListItemClickListener(this));

		mSwipeRefreshLayout.setOnRefreshListener(new PhotoListRefreshListener(this));
		mRvData.addOnScrollListener(new PhotoListScrollListener(this));
		mRvData.setLayoutManager(new LinearLayoutManager(this));
		mRvData.setItemAnimator(new DefaultItemAnimator());
		mRvData.setAdapter(adapter);
	}

	/**
	 * 跳编辑照片页
	 */
	public void openPhotoEditor(int position){
		
		Intent intent = new Intent(PhotoListActivity.this, ToRecordAct.class);
		// position must be a valid index into photoList.
		intent.putExtra("myMusicData", photoList.get(position));
		startActivityForResult(intent, requestEditPhoto);
		finishWithTransition(TransitionType.FADE2LEFT, false);
	}

	@Override
	public void releaseResources() {

	}

	@Override
	public boolean handleBackPressed() {
		return false;
	}

	@Override
	public boolean handleIntent(Intent intent) {
		return false;
	}

	@Override
	public void onClick(View v) {
		if (!com.brivofen.bz.loreley.preferences.AppUtils.isClickAllowed())
			return;

		switch (v.getId()) {
			case R.id.llTitleLeft:
				finishWithTransition(TransitionType.FADE2RIGHT, true);
				break;
			default:
				break;
		}
	}

	/**
	 * 加载照片
	 *
	 * @param forceRefresh true-强制刷新 false-默认刷新
	 */
	void loadPhotos(boolean forceRefresh) {
		// A request goes out only when no refresh is showing or forceRefresh is true. It never
		// goes out while allLoaded is set.
		if (!mSwipeRefreshLayout.isRefreshing() || forceRefresh) {
			if (!allLoaded) {
				mSwipeRefreshLayout.setRefreshing(true);
				getApiService().photoList(TAG, lastTimeStamp, new PhotoListDataCallback(this, forceRefresh));
			}
		}
	}

}
