/*
 * Shows a list of users in a RecyclerView with pull-from-top refresh: the collected list, or the
 * follower list when the intent extra "isNewFriendList" is true. initData inflates the layout and
 * builds the views and adapter over the shared userInfoList, then binds the API service and
 * registers the receiver. loadList fetches through the bound service with a CollectHttpCallback.
 * toggleFollow sends a follow or unfollow for one row with a FollowHttpCallback that also gets the
 * row position. The dataChanged flag lets list changes be redrawn on the next onResume.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.adapter.CollectUserAdapter;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.im.extra.OtherUserInfo;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class CollectListActivity extends NoTitleFragAct {
	SwipyRefreshLayout swipyRefreshLayout;
	/**
	 * Backing list handed to the adapter by reference in initViews, so changes to it show only
	 * after the adapter is notified.
	 */
	List<OtherUserInfo> userInfoList;
	CollectUserAdapter listAdapter;
	View emptyView;
	private RecyclerView recyclerView;
	/**
	 * When true, the next onResume calls notifyDataSetChanged once and then clears it.
	 */
	boolean dataChanged;
	/**
	 * Read once in initData from the intent. It picks the title and which list loadList requests.
	 */
	private boolean newFriendMode = false;
	private final int codeFirst = 100;
	private final int codeSecond = 100;
	private final int codeThird = 101;
	private final int codeFourth = 102;
	private final int codeFifth = 103;
	private final int stateFirst = 200;
	private final int stateSecond = 201;
	private final int stateThird = 202;
	private final int stateFourth = 203;
	private final int codeSixth = 110;
	private final int codeSeventh = 111;
	private final int codeEighth = 112;
	private final int codeNinth = 113;
	
	/**
	 * The inherited connection, receiver and handler are created here with this activity, so they
	 * exist before initData binds the service and registers the receiver.
	 */
	public CollectListActivity(){
		apiConnection = new CollectServiceConnection(this);
		httpReceiver = new FollowStateReceiver(this);
		handler = new CollectHandler(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		anchorView = this.getLayoutInflater().inflate(R.layout.layout_activity_collect_list, null);
		this.setContentView(anchorView);
		newFriendMode = this.getIntent().getBooleanExtra("isNewFriendList", false);
		String title = this.getResources().getString(R.string.collectList);
		this.setupTitleBarDefault(
				R.id.titleView, 
				true, null, R.mipmap.ic_back, 
				true, newFriendMode ? this.getResources().getString(R.string.new_friend) : title, 
				null, false, null, -1);
		// This builds the list views and adapter. It runs before the service is
		// bound and the receiver registered, so the adapter is not null by the time data can
		// arrive.
		initViews();
		bindApiService();
		registerHttpReceiver();
	}
	
	@Override
	public void releaseResources() {}

	@Override
	public boolean handleBackPressed() {
		finishWithTransition(TransitionType.FADE2RIGHT,true);
		return true;
	}

	@Override
	public boolean handleIntent(Intent mIntent) {
		return false;
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode,
			Intent mIntent) {
		// Passes the child's result code and intent on as this activity's own result, so whoever
		// started this screen sees them once it finishes.
		this.setResult(resultCode, mIntent);
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped when AppUtils.isClickAllowed returns false. Only the title bar's left
		// button is handled, and it closes the screen like the back key.
		if (AppUtils.isClickAllowed()) {
			switch (v.getId()) {
			case R.id.llTitleLeft:
				finishWithTransition(TransitionType.FADE2RIGHT, true);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The redraw waits until the screen is visible again. Clearing the flag keeps later
		// resumes from redrawing an unchanged list.
		if(dataChanged){
			listAdapter.notifyDataSetChanged();
			dataChanged = false;
		}
	}
	
	public void sendUserBroadcast(OtherUserInfo data){
		// The broadcast carries state codeFourth (102), this class's name as the sender and the
		// user as parcelable data, under the "HttpReceiver.*" keys.
		Intent sintent = new Intent("com.brivofen.bz.loreley.isrv.iml.HttpReceiver");
		Bundle sbundle = new Bundle();
		sbundle.putInt("HttpReceiver.State", codeFourth);
		sbundle.putString("HttpReceiver.From", "CollectListActivity");
		sbundle.putParcelable("HttpReceiver.Data", data);
		sintent.putExtras(sbundle);
		this.sendBroadcast(sintent);
	}
	
	public void initViews(){
		this.emptyView = findViewById(R.id.vEmpty);
		this.swipyRefreshLayout = (SwipyRefreshLayout)anchorView.findViewById(R.id.swipyRefreshLayout);
		this.swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
		this.swipyRefreshLayout.setOnRefreshListener(new CollectRefreshListener(this));
		this.userInfoList = new ArrayList<OtherUserInfo>();
		// The adapter gets the same list object and a click listener built with this activity.
		this.listAdapter = new CollectUserAdapter(this.getLayoutInflater(), this.userInfoList, new CollectItemClickListener(this));
		recyclerView = (RecyclerView)this.findViewById(R.id.recyclerView);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		recyclerView.addItemDecoration(dividerItemDecoration);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(this.listAdapter);
	}
	
	public void loadList(boolean mode){
		// Does nothing until the API service is bound. A true mode shows the loading indicator
		// first, and false skips it.
		if(this.apiService != null){
			if(mode)
				this.showLoading(false);
			
			CollectHttpCallback collectCallback = new CollectHttpCallback(this);
			// New-friend mode asks for the follower list, otherwise the collect list. Both results
			// go to the same callback type.
			if (newFriendMode) {
				apiService.followerList("followerlist", collectCallback);
			} else {
				apiService.collectList("collectlist", collectCallback);
			}
		}
	}
	
	public void toggleFollow(int position, OtherUserInfo itemInfo){
		// A stored "yes" under "api/profile/follow" blocks following. The stored reason (default
		// "0") is shown as a toast and no request is sent.
		String isPreventLook = PreferenceUtils.getString(this, "spNameUser", "api/profile/follow", "no");
		if(isPreventLook.equals("yes")){
			this.showToast(PreferenceUtils.getString(this, "spNameUser", "api/profile/follow/reason", "0"));
		}else{
			this.showLoading(false);
			// Any value other than "yes", null included, requests "follow"; for example,
			// isFollowed "yes" sends "unfollow". The position goes to the callback together with
			// the item.
			String state = "yes".equals(itemInfo.getIsFollowed()) ? "unfollow" : "follow";
			apiService.followOrUnfollow("followOrUnFollow", itemInfo.getUid(), state, new FollowHttpCallback(this, itemInfo, position));
		}
	}

}
