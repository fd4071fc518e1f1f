/*
 * Lists exchange records with pull-to-refresh. initViews builds the adapter over records and
 * installs refresh, scroll and item listeners. loadRecords asks apiService.history for records,
 * passing lastId. While it does, swipeRefreshLayout's refreshing state marks a request in flight,
 * and noMoreRecordPosition must be -1 for any request to go out. showImage opens
 * PhotoDetailActivity for a record's photo and flags whether its owner uid matches the stored
 * "my_uid".
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.adapter.ExchangeRecordAdapter;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.GalleryItem;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordActivity extends NoTitleFragAct {

    /**
     * Created in initViews and handed to the adapter's constructor.
     */
    List<GalleryItem> records;
    /**
     * Starts empty and is passed to every history call.
     */
    String lastId;
    ExchangeRecordAdapter adapter;
    /**
     * While this is -1, loadRecords sends requests; any other value makes it return without one.
     * initViews sets it to -1.
     */
    int noMoreRecordPosition;
    @Bind(R.id.recyclerview)              RecyclerView          recyclerview;
    @Bind(R.id.swipeRefreshLayout)        SwipeRefreshLayout          swipeRefreshLayout;
    @Bind(R.id.iv_empty_view)        ImageView          ivEmptyView;

    public ExchangeRecordActivity(){
        apiConnection = new ExchangeRecordServiceConnection(this);
        handler = new ExchangeRecordHandler(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        anchorView = getLayoutInflater().inflate(R.layout.layout_activity_exchange_record, null);
        setContentView(anchorView);
        setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back, true, getResources().getString(R.string.exchange_record), null, false, null, -1);
        bindApiService();
    }

    /**
     * Binds the views and builds the list. This must run before loadRecords, which uses
     * swipeRefreshLayout. It resets noMoreRecordPosition to -1 and lastId to "".
     */
    final void initViews() {
        ButterKnife.bind(this);
        noMoreRecordPosition = -1;
        swipeRefreshLayout.setOnRefreshListener(new ExchangeRecordRefreshListener(this));
        records = new ArrayList<>();
        adapter = new ExchangeRecordAdapter(records, this, new ExchangeRecordItemClickListener(this));
        recyclerview.setLayoutManager(new LinearLayoutManager(ExchangeRecordActivity.this));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new ExchangeRecordScrollListener(this));
        lastId = "";
    }

    @Override
    public void releaseResources() {
        unbindServices();
        handler = null;
        ButterKnife.unbind(this);
    }

    @Override
    public boolean handleBackPressed() {
        finishWithTransition(TransitionType.FADE2RIGHT, true);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    @OnClick({R.id.llTitleLeft})
    public void onClick(View v) {
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.llTitleLeft:
                finishWithTransition(TransitionType.FADE2RIGHT, true);
                break;
            default:
                break;
        }
    }

    /**
     * Returns early while no API service is connected. Setting refreshing to true just before the
     * request makes later calls with isRefresh false skip until the refreshing state is cleared.
     */
    public void loadRecords(final boolean isRefresh) {
        if (getApiService() == null) {
            return;
        }

        // isRefresh bypasses the isRefreshing() check but not the noMoreRecordPosition check.
        if (!swipeRefreshLayout.isRefreshing() || isRefresh) {
            if (noMoreRecordPosition == -1) {
                swipeRefreshLayout.setRefreshing(true);
                // The screen's name is passed as the tag string, as the other screens pass their
                // own names; the callback receives isRefresh.
                getApiService().history(
                        "ExchangeRecordActivity",
                        lastId, new ExchangeRecordLoadCallback(ExchangeRecordActivity.this, isRefresh));
            }
        }
    }

    void showImage(final GalleryItem.PicInfo picInfo) {

        // Compares the photo owner's uid with "my_uid" from the "spNameUser" preferences. The two
        // branches differ only in the photoIsMine extra.
        String strProfileId = picInfo.getProfile().getUid();
        String strMyUidId = PreferenceUtils.getString(ExchangeRecordActivity.this, "spNameUser", "my_uid", "");
        if(strProfileId.equals(strMyUidId)) {
            Intent intent = new Intent(ExchangeRecordActivity.this, PhotoDetailActivity.class);
            intent.putExtra("pid", picInfo.getPhoto().getPid());
            intent.putExtra("photofrom", "ExchangeRecordActivity");
            intent.putExtra("photoIsMine", true);
            startActivity(intent);
            // The detail screen is started without requesting a result, and this one finishes with
            // a left fade, as in the other forward navigations.
            finishWithTransition(TransitionType.FADE2LEFT, false);
        } else {
            Intent intent = new Intent(ExchangeRecordActivity.this, PhotoDetailActivity.class);
            intent.putExtra("pid", picInfo.getPhoto().getPid());
            intent.putExtra("photofrom", "ExchangeRecordActivity");
            intent.putExtra("photoIsMine", false);
            startActivity(intent);
            finishWithTransition(TransitionType.FADE2LEFT, false);
            Log.e("TAG", "other!");
        }
    }

}
