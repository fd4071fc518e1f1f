/*
 * Loads the likers of one picture page by page into a four-column grid, driven by the
 * swipe-refresh and scroll listeners created in initViews. initData sets the layout, sets a title
 * with a count of zero, binds the API service and reads the picture id. initViews must run before
 * loadData, because loadData uses the refresh layout and the results go into the adapter built
 * there. loadData hands the page number and an init flag to the load callback.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.adapter.LikeListAdapter;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.UserInfo;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.view.StopLoadingImageRecylerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged four-column grid of UserInfo entries fetched by likeListsOfPointPhoto for the picture id in the
 * "pid" extra.
 */
public class LikeListForPicActivity extends NoTitleFragAct {
    @Bind(R.id.tvTitleCenter)
    TextView mTvTitleCenter;
    @Bind(R.id.iv_empty_view)
    ImageView mIvEmptyView;
    @Bind(R.id.rv_data)
    StopLoadingImageRecylerView mRvData;
    @Bind(R.id.swipeRefreshLayout)
    android.support.v4.widget.SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Read from the "pid" intent extra and sent with every page request; it is null when the extra
     * is absent.
     */
    private String pid;
    LikeListAdapter adapter;
    List<UserInfo> items;
    int totalLikeCount=0;
    int totalExchangeCount=0;
    int page;
    /**
     * Checked by loadData before any request is sent; initData resets it to false.
     */
    boolean loading;

    public LikeListForPicActivity() {
        this.apiConnection=new LikeListPicServiceConnection(LikeListForPicActivity.this);
        this.handler=new LikeListPicHandler(LikeListForPicActivity.this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        anchorView=getLayoutInflater().inflate(R.layout.layout_activity_like_list, null);
        setContentView(anchorView);//在获取anchorView之后设置这个内容
        // The title starts from the nice_count_title format filled with 0.
        setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back, true, String.format(getResources().getString(R.string.nice_count_title), 0), null, false, null, -1);
        bindApiService();
        pid = getIntent().getStringExtra("pid");
        loading=false;
    }

    final void initViews(){
        mSwipeRefreshLayout.setOnRefreshListener(new LikeListPicRefreshListener(LikeListForPicActivity.this));
        // items is created before the adapter is built around it.
        items = new ArrayList<>();
        adapter = new LikeListAdapter(items,LikeListForPicActivity.this);
        mRvData.setLayoutManager(new GridLayoutManager(LikeListForPicActivity.this,4));//gridView
        mRvData.setAdapter(adapter);
        mRvData.setItemAnimator(new DefaultItemAnimator());
        mRvData.addOnScrollListener(new LikeListPicScrollListener(LikeListForPicActivity.this));
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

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
    public void onClick(View view) {
        // Only the title bar's left area reacts, closing the screen with a fade-to-right
        // transition; other ids are ignored.
        if(AppUtils.isClickAllowed()) {
            switch (view.getId()) {
                case R.id.llTitleLeft:
                    finishWithTransition(TransitionType.FADE2RIGHT, true);
                    break;
                default:
                    break;
            }
        }
    }

    void loadData(boolean init) {
        // A non-init call is skipped while the spinner shows, so scrolling during a pull refresh
        // sends nothing; an init call passes this check but is still blocked while loading is
        // true.
        if (!mSwipeRefreshLayout.isRefreshing() || init) {
            if (!loading) {
                mSwipeRefreshLayout.setRefreshing(true);
                // The page goes as a decimal string, so page 3 becomes "3", and the init flag
                // travels with the callback.
                getApiService().likeListsOfPointPhoto(LikeListForUserActivity.class.getSimpleName(), pid, "" + page, new LikeListPicLoadCallback(LikeListForPicActivity.this, init));
                }
            }
    }
}
