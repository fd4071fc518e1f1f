/*
 * Shows one level of a location list and passes the user's pick back to the caller. The country,
 * province and city already chosen arrive as intent extras. loadLocations hands openLocationDb a
 * LocationSelectCallback. openLocationDb copies the bundled raw location database into app storage
 * if no usable copy exists, opens a LocationDao on it, and reports through the callback. setupList
 * then queries the level below the deepest choice and fills a RecyclerView. A result returned by a
 * screen launched from here is forwarded unchanged as this activity's own result.
 */
package com.brivofen.loreley.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.view.GuideSeekBar;
import android.support.v7.widget.DividerItemDecoration;
import com.brivofen.app.loreley.base.ActionListener;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.app.loreley.base.ValueCallback;
import com.brivofen.loreley.adapter.LocationAdapter;
import com.brivofen.loreley.db.LocationDao;
import com.brivofen.loreley.db.LocationDb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：地址选择界面
 */
public class LocationSelectAct extends NoTitleFragAct {

    /**
     * Taken from the "titleCenter" extra; falls back to the selectCountry string when the extra is
     * absent.
     */
    private String title;
    List<LocationDb> locations = new ArrayList<LocationDb>();
    RecyclerView recyclerView;

    /**
     * These may be null; setupList uses country and province to decide which level to list.
     */
    LocationDb country;
    LocationDb province;
    LocationDb city;

    /**
     * Stays null until openLocationDb opens the copied file; setupList dereferences it, so it must
     * run only after a successful open.
     */
    LocationDao database;

    @Override
    public void initData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("titleCenter");
        if (title == null)
            title = getResources().getString(R.string.selectCountry);
        country = getIntent().getParcelableExtra("countryCurrent");
        province = getIntent().getParcelableExtra("provinceCurrent");
        city = getIntent().getParcelableExtra("cityCurrent");

        anchorView = getLayoutInflater().inflate(R.layout.lay_act_province_city_select,
                null);
        setContentView(anchorView);
        setupTitleBarDefault(R.id.titleView,
                true,
                null,
                R.mipmap.ic_back,
                true,
                title,
                null,
                false,
                null,
                -1);
        // Runs after setContentView because setupList looks up views by id in the inflated layout.
        loadLocations();
    }

    Handler uiHandler = new LocationSelectHandler(this);

    public void loadLocations() {
        openLocationDb(new LocationSelectCallback(this));
    }

    /**
     * Reports through valueCallback.onResult as (null, success, message). When the database is not
     * yet open the callback is invoked without a null check, so it must be non-null then; once
     * open, a null callback is skipped.
     */
    public void openLocationDb(ValueCallback valueCallback) {
        getFilesDir();
        String dirPath = AppUtils.getDirPath(this,
                "loction");
        File dstCatalog = new File(dirPath);
        File dstFile = new File(dstCatalog, "location_v1");
        if (database == null) {
            // An empty file counts as missing, and a failed copy deletes what it wrote, so the
            // file is copied again.
            if (!dstFile.exists() || dstFile.length() == 0) {
                showLoading(false);
                //拷贝数据库文件
                try {
                    dstFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(dstFile);
                    InputStream inputStream = getResources().openRawResource(R.raw.location);
                    // The copy moves at most 5 KB per read; a 12 KB resource takes reads of 5, 5
                    // and 2 KB before read returns -1.
                    byte[] buffer = new byte[5 * 1024];//5kb
                    int count = -1;
                    while ((count = inputStream.read(buffer)) != -1) {
                        // Writes only count bytes, so the short final read does not copy stale
                        // buffer bytes.
                        fos.write(buffer, 0, count);
                    }
                    inputStream.close();
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Removes the partial file so the existence and length checks below fail and
                    // the next call tries the copy again.
                    dstFile.delete();
                }
            }
            // Checked again after the copy attempt; a missing or zero-length file means failure
            // and leaves database null.
            if (dstFile.exists() && dstFile.length() > 0) {
                database = new LocationDao(dstFile);
                valueCallback.onResult(null, true, null);
            } else {
                valueCallback.onResult(null, false, getResources().getString(R.string.fileOperateError));
            }
        } else {
            if (valueCallback != null) {
                valueCallback.onResult(null, true, null);
            }
        }
    }

    /**
     * Appends to locations without clearing it, so a second call would list every entry twice.
     * With no country it lists provinces; with a country but no province it lists cities of that
     * country; with both it lists districts of the province.
     */
    public void setupList() {
        if (country == null) {
            locations.addAll(database.queryProvinces(LoreleyApp.getLanguageType()));
        } else if (province == null) {
            locations.addAll(database.queryCities(LoreleyApp.getLanguageType(), country.getId()));
        } else {
            locations.addAll(database.queryDistricts(LoreleyApp.getLanguageType(), province.getId()));
        }
        guideSeekBar = (GuideSeekBar) findViewById(R.id.guideSeekBar);
        guideSeekBar.setOnGuideSeekBarListener(seekBarListener);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);;
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLinearLayoutManager.setReverseLayout(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter gets the same locations list and the same language type used for the query.
        recyclerView.setAdapter(new LocationAdapter(
                getLayoutInflater(),
                locations,
                LoreleyApp.getLanguageType(),
                new LocationItemClickListener(this)));
    }

    private GuideSeekBar guideSeekBar;

    /**
     * Created at construction, so it already exists when setupList registers it with the seek bar.
     */
    private ActionListener seekBarListener = new LocationIndexScrollListener(this);

    @Override
    public void releaseResources() {

    }

    @Override
    public void onClick(View view) {
        // Both handlers share one exit: the title's back control here and the back key in
        // handleBackPressed each finish with a FADE2RIGHT transition.
        if (!AppUtils.isClickAllowed())
            return;
        switch (view.getId()) {
            case R.id.llTitleLeft:
                finishWithTransition(TransitionType.FADE2RIGHT, true);
                break;
        }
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

    /**
     * Only RESULT_OK is handled: the received intent becomes this activity's result and the
     * activity finishes. A pick made on a deeper screen therefore travels back up through each
     * level. Other result codes are ignored.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                data.getParcelableArrayExtra("resultLocation");
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }
}
