/*
 * Feeds a RecyclerView with motion entries. Each row shows the poster's avatar and sex icon, a
 * large photo, a like count, a description with a location icon and city, a formatted time, and a
 * play control that is enabled only when the entry has a music URL. onCreateViewHolder inflates
 * layout_item_motion into a ViewHolder whose fields ButterKnife binds, and onBindViewHolder fills
 * that holder from motions at the given position. The three DisplayImageOptions are built once in
 * the constructor and shared by every bind. Clicks on the photo, share, like and play areas all go
 * to one MotionClickListener, made on each bind from this adapter and the position.
 */
package com.brivofen.loreley.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.app.loreley.base.OnItemSelectListener;
import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.loreley.data.MotionData;
import com.brivofen.bz.loreley.view.likeanimation.LikeButtonView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MotionAdapter extends RecyclerView.Adapter {

    /**
     * Used on every bind to read drawables and colors and to format the time.
     */
    private Context context;
    /**
     * Stored with package visibility; nothing in this class calls it.
     */
    OnItemSelectListener listener;
    /**
     * Holds the caller's list by reference. Changes made to it show up on the next bind or
     * getItemCount, once the RecyclerView is notified of them.
     */
    List<MotionData> motions;

    /**
     * Avatar options for male entries and for any gender that is neither "male" nor "female"; the
     * default male avatar covers both an empty URL and a failed load.
     */
    private DisplayImageOptions maleOptions;
    private DisplayImageOptions femaleOptions;
    private DisplayImageOptions photoOptions;

    public MotionAdapter(List<MotionData> data, Context context, OnItemSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.femaleOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.mipmap.ic_female_default)
                .showImageOnFail(R.mipmap.ic_female_default)
                .build();
        this.maleOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.mipmap.ic_male_default)
                .showImageOnFail(R.mipmap.ic_male_default)
                .build();
        // Unlike the avatar options, this one shows a placeholder while loading, honours the EXIF
        // orientation, and uses a different image for a failed load than for an empty URL.
        this.photoOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnLoading(R.mipmap.ic_image_default)
                .showImageForEmptyUri(R.mipmap.ic_image_default)
                .showImageOnFail(R.mipmap.ic_download_failed)
                .build();
        motions = data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    /**
     * Holds the views of one motion row; the ButterKnife binder fills the annotated fields by id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ci_head)
        CircleImageView mCiHead;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.iv_sex)
        ImageView mIvSex;
        @Bind(R.id.lbv_like)
        LikeButtonView mLikeButtonView;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.iv_photo)
        ImageView mIvPhoto;
        @Bind(R.id.ll_nice)
        RelativeLayout mLlNice;
        @Bind(R.id.tv_description)
        TextView mTvDescription;
        @Bind(R.id.ll_share)
        LinearLayout mLlShare;
        @Bind(R.id.iv_play)
        ImageView mIvPlay;
        @Bind(R.id.tv_play)
        TextView mTvPlay;
        @Bind(R.id.ll_play)
        LinearLayout mLlPlay;
        @Bind(R.id.tv_nice_count)
        TextView mTvNiceCount;

        /**
         * Binding in the constructor means every holder has its fields set before it is first
         * bound or read.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_item_motion, parent, false));
    }

    /**
     * Every branch of the gender check sets both the avatar and the sex icon, so a recycled row
     * never keeps the previous entry's icon. getProfile and getPhoto are dereferenced without
     * checks.
     */
    public void bindViewHolder(ViewHolder holder, final int position) {
        // Any other sex, null too, falls back to the male default avatar and shows no icon, as a new
        // row does.
        if ("male".equals(motions.get(position).getProfile().getGender())) {
            ImageLoader.getInstance().displayImage(motions.get(position).getProfile().getAvatarUrl(),
                    holder.mCiHead, maleOptions);
            holder.mIvSex.setImageResource(R.mipmap.ic_male_small);
        } else if ("female".equals(motions.get(position).getProfile().getGender())) {
            ImageLoader.getInstance().displayImage(motions.get(position).getProfile().getAvatarUrl(),
                    holder.mCiHead, femaleOptions);
            holder.mIvSex.setImageResource(R.mipmap.ic_female_small);
        } else {
            ImageLoader.getInstance().displayImage(motions.get(position).getProfile().getAvatarUrl(),
                    holder.mCiHead, maleOptions);
            holder.mIvSex.setImageDrawable(null);
        }
        ImageLoader.getInstance().displayImage(motions.get(position).getPhoto().getPicBigUrl(), holder.mIvPhoto, photoOptions);
        // Appending "" turns the count into a String for setText; a bare int would be read as a
        // string resource id.
        holder.mTvNiceCount.setText(motions.get(position).getPhoto().getTotalLikeCount() + "");

        // Description, then a location icon in place of "[location]", then the location in a lighter color
        Drawable locationIc = context.getResources().getDrawable(R.mipmap.ic_location_gray);
        // An ImageSpan draws its drawable within the drawable's bounds, which are empty until set,
        // so without this line the icon would not appear.
        locationIc.setBounds(0, 0, locationIc.getIntrinsicWidth(), locationIc.getIntrinsicHeight());
        // ALIGN_BASELINE sits the icon on the text baseline.
        ImageSpan imageSpan = new ImageSpan(locationIc, ImageSpan.ALIGN_BASELINE);
        // Example: description "Sunset" and city "Oslo" give "Sunset [location] Oslo", 22
        // characters. The icon replaces characters 7 to 17, which is the ten-character
        // "[location]", and the city at 18 to 22 is tinted. A null description or city shows up as
        // the text "null".
        SpannableString spannableString = new SpannableString(
                motions.get(position).getPhoto().getDescription() + " [location] " + motions.get(position).getPhoto().getCity());
        // The tint starts after "description [location] " and runs to the end of the text, so it
        // covers only the city.
        spannableString.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(R.color.cc7c6cd)),
                (motions.get(position).getPhoto().getDescription() + " [location] ").length(),
                (motions.get(position).getPhoto().getDescription() + " [location] " + motions.get(position).getPhoto().getCity()).length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers exactly the "[location]" placeholder, from just after "description " to the end
        // of "description [location]", so the icon shows in its place.
        spannableString.setSpan(imageSpan, (motions.get(position).getPhoto().getDescription() + " ").length(),
                (motions.get(position).getPhoto().getDescription() + " [location]").length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.mTvDescription.setText(spannableString);

        holder.mTvName.setText(motions.get(position).getProfile().getNickname());
        holder.mTvTime.setText(AppUtils.formatTime(motions.get(position).getPhoto().getTimeStamp(), context));
        // One listener, holding this adapter and the position bound now, serves every clickable
        // area of the row.
        MotionClickListener motionClickListener = new MotionClickListener(this, position);
        holder.mIvPhoto.setOnClickListener(motionClickListener);
        // A null or empty music URL disables the play area and dims its label; only the other
        // branch attaches the listener to it.
        if (TextUtils.isEmpty(motions.get(position).getPhoto().getMusicUrl())) {
            holder.mLlPlay.setEnabled(false);
            holder.mTvPlay.setTextColor(context.getResources().getColor(R.color.c7d7a89));
        } else {
            holder.mLlPlay.setEnabled(true);
            holder.mTvPlay.setTextColor(context.getResources().getColor(R.color.c908d9b));
            holder.mLlPlay.setOnClickListener(motionClickListener);
        }
        // Share and like take the listener whatever the music URL.
        holder.mLlShare.setOnClickListener(motionClickListener);
        holder.mLlNice.setOnClickListener(motionClickListener);
    }

    @Override
    public int getItemCount() {
        return motions.size();
    }

    /**
     * Wraps the given view in a new ViewHolder just to reach its photo ImageView. The view must be
     * a layout_item_motion row, or the required-view lookup in the ViewHolder constructor fails.
     */
    public ImageView getPhotoView(View view) {
        ViewHolder holder = new ViewHolder(view);
        return holder == null ? null : holder.mIvPhoto;
    }
}
