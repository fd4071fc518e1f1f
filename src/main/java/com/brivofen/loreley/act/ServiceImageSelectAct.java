package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.adapter.ServiceGridAdapter;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.PhotoRecord;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台图片选择
 */
public class ServiceImageSelectAct extends NoTitleFragAct implements SwipyRefreshLayout.OnRefreshListener {
    private GridView gridView;
    List<PhotoRecord> photoRecords;
    List<Boolean> selectedStates;
    ServiceGridAdapter adapter;
    /**
     * Page index sent to getCloudPhotos: the next page to load. A top refresh resets it to 0 and
     * each loaded page moves it on.
     */
    int pageNo = 0;
    /**
     * Time stamp of the last loaded photo, kept by the handler.
     */
    int lastTimeStamp;
    SwipyRefreshLayout swipeLayout;
    View emptyView;

    public ServiceImageSelectAct() {
        apiConnection = new ServiceImageSelectServiceConnection(this);
        handler = new ServiceImageSelectHandler(this);
    }

    private final int requestCodeA = 100;
    private final int requestCodeB = 101;
    private final int requestCodeC = 102;
    private final int requestCodeD = 103;

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    public void initData(Bundle bundle) {
        anchorView = getLayoutInflater().inflate(R.layout.lay_act_service_image_select, null);
        setContentView(anchorView);
        setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back, true, getResources().getString(R.string.selectPhotoFromService), null, true, getResources().getString(R.string.exchange), -1);
        bindApiService();
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public boolean handleBackPressed() {
        finishWithTransition(TransitionType.FADE2RIGHT, true);
        return true;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.llTitleLeft:
                finishWithTransition(TransitionType.FADE2RIGHT, true);
                break;
            case R.id.llTitleRight:
                // Only the first selected photo is returned: its pid goes back as the "pid" extra
                // with RESULT_OK. With nothing selected, the screen stays open and no result is
                // set.
                for (int i = 0; i < selectedStates.size(); i++) {
                    if (selectedStates.get(i)) {
                        Intent intent = new Intent();
                        intent.putExtra("pid", photoRecords.get(i).getPid());
                        setResult(RESULT_OK, intent);
                        finishWithTransition(TransitionType.FADE2RIGHT, true);
                        // This break leaves only the for loop; the break below ends the switch
                        // case.
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Creates the lists and the adapter that reads them. onClick and loadCloudPhotos use these lists,
     * so this must run before either.
     */
    public void initImageList() {
        photoRecords = new ArrayList<>();
        selectedStates = new ArrayList<>();
        emptyView = findViewById(R.id.ivEmpty);
        // The adapter receives these same list instances. loadCloudPhotos clears them in place so the
        // adapter keeps seeing them.
        adapter = new ServiceGridAdapter(photoRecords, getLayoutInflater(), selectedStates);
        swipeLayout = (SwipyRefreshLayout) findViewById(R.id.swipe_layout);
        swipeLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        gridView = (GridView) findViewById(R.id.GridView);
        gridView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        gridView.setOnItemClickListener(new ServiceImageItemClickListener(this));
    }

    /**
     * refreshAll empties both lists before requesting; otherwise new results join the current
     * items. Both lists are cleared together so that onClick's shared index into photoRecords and
     * selectedStates stays aligned.
     */
    public void loadCloudPhotos(boolean refreshAll) {
        if (refreshAll) {
            photoRecords.clear();
            selectedStates.clear();
        }
        showLoading(false);
        apiService.getCloudPhotos("ServiceImageSelectAct", pageNo + "", new ServiceImageListCallback(this));
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull restarts at page 0 with a full clear. A bottom pull requests the next page
        // and keeps the current items.
        switch (direction) {
            case TOP:
                pageNo = 0;
                loadCloudPhotos(true);
                break;
            case BOTTOM:
                loadCloudPhotos(false);
                break;
        }
    }
}
