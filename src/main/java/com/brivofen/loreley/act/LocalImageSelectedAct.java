/*
 * Shows the images passed in the "imageItems" extra in a three-column grid of square cells, titled
 * from the "titleCenter" extra. Each cell loads its image through LocalImageLoader and hands taps,
 * with its position, to LocalImageItemClickListener. A child activity's result is passed back as
 * this screen's result, and a RESULT_OK under requestCodeImage closes the screen.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.imgutl.imgloader2.ImageItem;
import com.brivofen.bz.loreley.imgutl.imgloader2.LocalImageLoader;
import com.brivofen.bz.loreley.preferences.AppUtils;

import java.util.ArrayList;

/**
 * 介绍：本地图片目录已选
 */
public class LocalImageSelectedAct extends NoTitleFragAct {
    /**
     * Null when the extra is missing; initViews then sets no adapter, so getItemCount never reads
     * it.
     */
    ArrayList<ImageItem> imageItems;
    boolean isPublish = false, isChange = false;
    /**
     * Created in the constructor and shared by every cell's image load.
     */
    LocalImageLoader.ImageCallback imageLoadListener;
    private RecyclerView recyclerView;
    private SelectedAdapter adapter;
    private LocalImageLoader imageLoader;
    private String titleCenter;
    private boolean isNeedCut;

    private final int requestCodeImage = 100;

    public LocalImageSelectedAct(){
        this.handler = new LocalImageSelectedHandler(this);
        this.imageLoadListener = new LocalImageSelectedTagMatchCallback(this);
    }

    @Override
    public void initData(Bundle bundle) {
        isPublish = getIntent().getBooleanExtra("isPublish", isPublish);
        isChange = getIntent().getBooleanExtra("ischange", false);
        imageItems = getIntent().getParcelableArrayListExtra("imageItems");
        isNeedCut = getIntent().getBooleanExtra("isNeedCut", false);
        titleCenter = getIntent().getStringExtra("titleCenter");

        anchorView = getLayoutInflater().inflate(R.layout.lay_act_local_image_select, null);
        setContentView(anchorView);

        setupTitleBarDefault(R.id.titleView, true,
                null,
                R.mipmap.ic_back,
                true,
                titleCenter,
                null,false, null, -1);

        this.initViews();
    }

    public void initViews() {
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setReverseLayout(false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The loader and adapter are created only when imageItems is present; otherwise the grid
        // stays empty.
        if (imageItems != null) {
            this.imageLoader = new LocalImageLoader(this.handler);
            this.adapter = new SelectedAdapter();
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public boolean handleBackPressed() {
        this.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT,true);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Every child result becomes this screen's result even when the screen stays open, so it
        // is already in place if the screen closes later. Only RESULT_OK under requestCodeImage
        // finishes at once.
        this.setResult(resultCode, data);
        if(requestCode == requestCodeImage && resultCode == RESULT_OK){
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isClickAllowed()) {
            switch (view.getId()) {
                case R.id.llTitleLeft:
                    this.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT,true);
                    break;
            }
        }
    }

    class SelectedViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        private View rootView;

        public SelectedViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            // Each cell is a square one third of the screen width, by integer division, so a
            // 1080-pixel-wide screen gives 360 by 360 cells.
            this.rootView.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels / 3, getResources().getDisplayMetrics().widthPixels / 3));
            this.iconView = (ImageView) rootView.findViewById(R.id.ivItemLocalImageSelectBase);
        }

        public void bind(int position) {
            ImageItem item = imageItems.get(position);
            // The tag holds the same image id passed to the loader and is set before the load
            // starts, so it reflects the latest bind when the load finishes.
            this.iconView.setTag(item.imageId);
            imageLoader.displayImage(this.iconView,
                    item.imagePath,
                    item.imageId,
                    imageLoadListener
            );
        }
    }

    class SelectedAdapter extends RecyclerView.Adapter {
        final LocalImageSelectedAct activity = LocalImageSelectedAct.this;
        @Override
        public int getItemCount() {
            return imageItems.size();

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            SelectedViewHolder holder = (SelectedViewHolder) viewHolder;
            this.bindItem(holder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return this.createItemView(viewGroup, i);
        }

        /**
         * Binds first, then attaches a fresh listener carrying this position, so recycled cells
         * report their current position.
         */
        public void bindItem(SelectedViewHolder holder, int i) {
            holder.bind(i);
            holder.rootView.setOnClickListener(new LocalImageItemClickListener(this, i));
        }

        public SelectedViewHolder createItemView(ViewGroup viewGroup, int i) {
            return new SelectedViewHolder(getLayoutInflater().inflate(R.layout.lay_item_local_image_select_base, viewGroup, false));
        }
    }
}
