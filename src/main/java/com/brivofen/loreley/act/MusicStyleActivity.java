/*
 * Screen that lists music styles and returns the chosen one to its caller. The constructor creates
 * the API connection and handler, and initData builds the layout, binds the API service and sets
 * up the title bar. initRecyclerView attaches the adapter to an empty list, and the
 * MusicListCallback created by loadStyles is handed this activity. The back and Complete taps
 * arrive in onClick. The selection fields are what Complete packs into the result intent.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.adapter.MusicStyleAdapter;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.MusicStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Music style picker. One style at most is selected; Complete returns its code under "musicStyle"
 * and its name under "musicStyleName" through setResult.
 */
public class MusicStyleActivity extends NoTitleFragAct {

    @Bind(R.id.rv_data)
    RecyclerView mRvData;

    MusicStyleAdapter adapter;
    List<MusicStyle> styleList;

    /**
     * -1 while nothing is selected. selectedStyle and selectedStyleName stay empty, never null,
     * while no style is chosen.
     */
    int selectedIndex = -1;
    String selectedStyle = "";
    String selectedStyleName = "";

    public MusicStyleActivity() {
        // Both objects exist before any lifecycle callback runs, so they are in place when
        // initData binds the API service.
        apiConnection = new MusicServiceConnection(this);
        handler = new MusicHandler(this);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The view is inflated with no parent and kept in anchorView before it becomes the content
        // view.
        anchorView = getLayoutInflater().inflate(R.layout.layout_activity_with_recyclerview_title, null);
        setContentView(anchorView);
        bindApiService();
        // The title text and the Complete text come from string resources. onClick handles taps on
        // the llTitleLeft and llTitleRight views.
        setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back, true, getResources().getString(R.string.musicStyle),
            null, true, getResources().getString(R.string.complete), -1);
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public boolean handleBackPressed() {
        // Both return false, so this screen claims neither back presses nor new intents.
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // A rejected click returns before any id is checked, so neither back nor Complete runs.
        if (!com.brivofen.bz.loreley.preferences.AppUtils.isClickAllowed())
            return;
        switch (v.getId()) {
            case R.id.llTitleLeft:
                // Back finishes without calling setResult, so the caller gets RESULT_CANCELED
                // unless a result was set earlier.
                finishWithTransition(TransitionType.FADE2RIGHT, true);
                break;
            case R.id.llTitleRight:
                Intent intent = new Intent();
                // With no style chosen, the caller still gets RESULT_OK, so it has to treat an
                // empty code as no selection.
                intent.putExtra("musicStyle", selectedStyle);
                intent.putExtra("musicStyleName", selectedStyleName);
                // The result must be set before finishing so that it reaches the caller's
                // handleActivityResult.
                setResult(RESULT_OK, intent);

                finishWithTransition(TransitionType.FADE2RIGHT, true);
                break;
            default:
                break;
        }
    }

    /**
     * Must run before loadStyles, whose callback fills styleList and notifies the adapter.
     */
    final void initRecyclerView() {
        mRvData.setItemAnimator(new DefaultItemAnimator());
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on this list instance, so filling it in place keeps the two in
        // step.
        styleList = new ArrayList<MusicStyle>();

        adapter = new MusicStyleAdapter(styleList, this, new MusicItemClickListener(this));
        mRvData.setAdapter(adapter);
    }

    final void loadStyles() {
        // The screen name is passed as the request tag.
        String tag = "MusicStyleActivity";
        getApiService().getMusicStyles(tag, new MusicListCallback(this));
    }

    /**
     * The code of the selected style, or "" while none is; the adapter marks the row that matches.
     */
    public String getSelectedStyle() {
        return selectedStyle;
    }
}
