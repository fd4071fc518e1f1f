/*
 * Shows a list of photos in a RecyclerView. Each row has a thumbnail, a formatted time, a
 * description, a share control and a record control that is enabled only when the photo has a
 * music URL. Rows are inflated from layout_item_my_photo and filled on bind from photos. One
 * PhotoListClickListener, holding this adapter and the row's position, handles clicks on the whole
 * item, the share area and, when enabled, the record area.
 */
package com.brivofen.loreley.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.app.loreley.base.OnItemSelectListener;
import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.loreley.data.PhotoListData;
import com.brivofen.bz.loreley.view.RoundImageView;

import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Stored with package visibility; this class never calls it.
     */
    OnItemSelectListener listener;
    /**
     * The caller's list, held by reference; item count and binds read it directly.
     */
    private List<PhotoListData> photos;
    /**
     * Sets only a failure image, so an empty thumbnail URL shows no placeholder.
     */
    private DisplayImageOptions options;

    public PhotoListAdapter(List<PhotoListData> data, Context context, OnItemSelectListener listener) {
        this.photos = data;
        this.context = context;
        this.listener = listener;
        this.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(R.mipmap.ic_download_failed)
                .build();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.riv_photo)
        RoundImageView mRivPhoto;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.tv_description)
        TextView mTvDescription;
        @Bind(R.id.ll_record)
        LinearLayout mLlRecord;
        @Bind(R.id.ll_share)
        LinearLayout mLlShare;
        @Bind(R.id.tv_record)
        TextView mTvRecord;
        @Bind(R.id.iv_record)
        ImageView mIvRecord;
        @Bind(R.id.llPhotoItem)
        LinearLayout llPhotoItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_item_my_photo, parent, false));
    }

    /**
     * Each call reads the entry at position afresh, so the row reflects the list as it is when
     * bound.
     */
    public void bindViewHolder(ViewHolder holder, final int position) {
        ImageLoader.getInstance().displayImage(photos.get(position).getPicThumbUrl(), holder.mRivPhoto, options);
        holder.mTvTime.setText(AppUtils.formatTime(photos.get(position).getTimeStamp(), context));
        holder.mTvDescription.setText(photos.get(position).getDescription());
        PhotoListClickListener photoListClickListener = new PhotoListClickListener(this, position);
        // With no music URL the record area is disabled and its label takes c908d9b. With one, it
        // is enabled, takes c7d7a89 and gets the listener.
        if (TextUtils.isEmpty(photos.get(position).getMusicUrl())) {
            holder.mLlRecord.setEnabled(false);
            holder.mTvRecord.setTextColor(context.getResources().getColor(R.color.c908d9b));
        } else {
            holder.mLlRecord.setEnabled(true);
            holder.mTvRecord.setTextColor(context.getResources().getColor(R.color.c7d7a89));
            holder.mLlRecord.setOnClickListener(photoListClickListener);
        }
        // Share and the whole item get the listener whether or not there is music.
        holder.mLlShare.setOnClickListener(photoListClickListener);
        holder.llPhotoItem.setOnClickListener(photoListClickListener);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
