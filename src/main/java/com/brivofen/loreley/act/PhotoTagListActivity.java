/*
 * Shows tag groups in a list whose rows can open to show their tags, and returns the tags the user
 * picked. initRecyclerView builds the adapter over the shared tagList. loadTags asks the API
 * service for tags through a callback. toggleTagItem opens or closes a visible row. The right
 * title button joins the selected tags into the activity result. tagList stays null until
 * initRecyclerView runs, so the tap handlers need that call first.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.Bind;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.adapter.PhotoTagListAdapter;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.TagGroup;
import com.brivofen.bz.loreley.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PhotoTagListActivity extends NoTitleFragAct {

    @Bind(R.id.rv_data)
    RecyclerView mRvData;

    PhotoTagListAdapter adapter;
    List<TagGroup> tagList;

    /**
     * Fills the inherited apiConnection and handler fields at construction, before initData runs.
     */
    public PhotoTagListActivity() {
        apiConnection = new PhotoTagListServiceConnection(this);
        handler = new PhotoTagListHandler(this);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        anchorView = getLayoutInflater().inflate(R.layout.layout_activity_with_recyclerview_title, null);
        setContentView(anchorView);
        bindApiService();
        setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back, true, getResources().getString(R.string.phototag),
            null, true, getResources().getString(R.string.complete), -1);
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
            case R.id.llTitleRight:
                // Walks every group and every tag in list order, joining selected names with
                // commas and their paths with pipes. For example, selected tags A (path p1) and B
                // (path p2) give tagSelect "A,B" and tagPath "p1|p2". With none selected, both
                // stay empty. Whether tagSelect is still empty decides if a separator goes in.
                String tagSelect = "";
                String tagPath = "";
                for (int i = 0; i < tagList.size(); i++) {
                    for (int j = 0; j < tagList.get(i).getTags().size(); j++) {
                        if (tagList.get(i).getTags().get(j).isSelected()) {
                            if (!tagSelect.equals("")) {
                                tagSelect = tagSelect + "," + tagList.get(i).getTags().get(j).getName();
                                tagPath =
                                    tagPath + "|" + tagList.get(i).getTags().get(j).getPath();
                            } else {
                                tagSelect =
                                    tagSelect + tagList.get(i).getTags().get(j).getName();
                                tagPath = tagPath + tagList.get(i).getTags().get(j).getPath();
                            }
                        }
                    }
                }
                // The result goes back as RESULT_OK with both strings even when nothing is
                // selected. PublishActivity reads these two extras for its request 1000.
                Intent intent = new Intent();
                intent.putExtra("tagSelect", tagSelect);
                intent.putExtra("tagPath", tagPath);
                setResult(RESULT_OK, intent);

                finishWithTransition(TransitionType.FADE2RIGHT, true);
                break;
            default:
                break;
        }
    }

    /**
     * Creates tagList empty and gives the same list object to the adapter, so later changes to
     * tagList appear once the adapter is notified.
     */
    final void initRecyclerView() {
        mRvData.setItemAnimator(new DefaultItemAnimator());
        mRvData.setLayoutManager(new WrapContentLinearLayoutManager(this));
        tagList = new ArrayList<TagGroup>();

        adapter = new PhotoTagListAdapter(tagList, this, new PhotoTagItemClickListener(this));
        mRvData.setAdapter(adapter);
    }

    /**
     * The tags come back through PhotoTagListDataCallback, not as a return value.
     */
    public void loadTags() {
        String tag = "PhotoTagListActivity";
        getApiService().showTags(tag, new PhotoTagListDataCallback(this));
    }

    /**
     * Works only on rows that are on screen. The child index is position minus the first visible
     * position; for example, position 5 with first visible item 3 gives child 2. A position above
     * the first visible row, or a missing child, changes nothing.
     */
    public void toggleTagItem(int position) {
        int firstItem = ((LinearLayoutManager) mRvData.getLayoutManager()).findFirstVisibleItemPosition();
        int lastItem = ((LinearLayoutManager) mRvData.getLayoutManager()).findLastVisibleItemPosition();
        if (position - (firstItem) >= 0) {
            View view = mRvData.getChildAt(position - (firstItem));
            if (view != null) {
                // Wraps the existing row view in a new ViewHolder only to reach the child views
                // changed below.
                PhotoTagListAdapter.ViewHolder holder = new PhotoTagListAdapter.ViewHolder(view);
                // An unchecked group opens at once and is marked checked. A checked one plays the
                // hiding animation and hands the holder and position to TagHideAnimListener; the
                // flag is not changed here.
                if (!tagList.get(position).isChecked()) {
                    holder.mIvDiction.setImageResource(R.mipmap.ic_diction_bottom);
                    holder.mLlPhotoTag.setVisibility(View.VISIBLE);
                    holder.mFlTag.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_t20));
                    adapter.notifyItemInserted(position);
                    adapter.notifyItemRemoved(position);
                    tagList.get(position).setChecked(true);
                }else{
                    Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_02t);
                    anim.setAnimationListener(new TagHideAnimListener(this, holder, position));
                    holder.mFlTag.startAnimation(anim);
                }
            }
        }
    }

}
