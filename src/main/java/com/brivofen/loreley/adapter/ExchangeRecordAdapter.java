/*
 * Feeds a RecyclerView with one row per GalleryItem. Each row shows one photo and the photo paired
 * with it, both owners' avatars, and the first owner's nickname and gender icon.
 * onCreateViewHolder inflates each row and sizes its two photo views once. onBindViewHolder fills
 * them per position and decides whether a day header and the end-of-list footer show. The footer's
 * row is set from outside through setNoMoreRecordPosition. The record list is held by reference,
 * so callers that change it or the footer position must notify the adapter for rows to redraw.
 */
package com.brivofen.loreley.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.OnItemSelectListener;
import com.brivofen.loreley.data.GalleryItem;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.view.RoundImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExchangeRecordAdapter extends RecyclerView.Adapter<ExchangeRecordAdapter.ViewHolder> {

    private Context context;
    private List<GalleryItem> records;
    /**
     * -1 matches no adapter position, so no row shows the footer until a real index is set.
     */
    private int noMoreRecordPosition;
    /**
     * The female and male options swap in a gender-matched default avatar when the URL is empty or
     * the load fails. imageOptions serves the two photos and also applies EXIF orientation.
     */
    private DisplayImageOptions femaleOptions, maleOptions, imageOptions;
    OnItemSelectListener listener;

    public ExchangeRecordAdapter(List<GalleryItem> records, Context context, OnItemSelectListener listener) {
        this.records = records;
        this.context = context;
        noMoreRecordPosition = -1;
        this.listener = listener;
        femaleOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)

                .showImageForEmptyUri(R.mipmap.ic_female_default)
                .showImageOnFail(R.mipmap.ic_female_default)
                .build();
        maleOptions = new DisplayImageOptions.Builder()

                .cacheInMemory(true)
                .cacheOnDisk(true)

                .showImageForEmptyUri(R.mipmap.ic_male_default)
                .showImageOnFail(R.mipmap.ic_male_default)
                .build();
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageForEmptyUri(R.mipmap.ic_image_default)
                .showImageOnFail(R.mipmap.ic_download_failed)
                .build();
    }
    /**
     * Only one row can carry the footer, and a new index moves it. Rows already on screen keep
     * their old state until they are rebound.
     */
    public void setNoMoreRecordPosition(int noMoreRecordPosition) {
        this.noMoreRecordPosition = noMoreRecordPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_exchange_record, parent, false));
        FrameLayout.LayoutParams cvLayoutParams = (FrameLayout.LayoutParams) viewHolder.cvParams.getLayoutParams();
        RelativeLayout.LayoutParams exchangeParams = (RelativeLayout.LayoutParams) viewHolder.rivExchange.getLayoutParams();
        // Each photo is a square of 0.7 * 2 / 5 of the screen width, which is 28%. On a
        // 1080-pixel-wide screen that gives 1080 * 0.28 = 302.4, truncated to 302 px. The size
        // does not depend on the row, so setting it once per holder here is enough.
        exchangeParams.height = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7 * 2 / 5.0);
        exchangeParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7 * 2 / 5.0);

        viewHolder.rivExchange.setLayoutParams(exchangeParams);
        RelativeLayout.LayoutParams exchangedParams = (RelativeLayout.LayoutParams) viewHolder.rivExchanged.getLayoutParams();
        exchangedParams.height = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7 * 2 / 5.0);
        exchangedParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7 * 2 / 5.0);

        viewHolder.rivExchanged.setLayoutParams(exchangedParams);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Both photos load from thumbnail URLs. Each record's pic, exPic, their photos and
        // profiles are dereferenced without checks, so every record must have all of them.
        ImageLoader.getInstance().displayImage(records.get(position).getPic().getPhoto().getThumbUrl(), holder.rivExchange,imageOptions);
        ImageLoader.getInstance().displayImage( records.get(position).getExPic().getPhoto().getThumbUrl(), holder.rivExchanged,imageOptions );
        // New listeners are built on every bind. They carry this adapter and the position at bind
        // time, replacing the ones a recycled holder kept from its earlier row.
        holder.rivExchange.setOnClickListener(new ExchangePicClickListener(this, position));
        holder.rivExchanged.setOnClickListener(new ExchangedPicClickListener(this, position));

        // Any other gender, null too, falls back to the male default avatar and shows no icon, as a
        // new row does.
        if ("male".equals(records.get(position).getPic().getProfile().getGender())) {
            ImageLoader.getInstance().displayImage (records.get(position).getPic().getProfile().getAvatarThumbUrl(), holder.civExchangeAvatar, maleOptions);
            holder.ivGender.setImageResource(R.mipmap.ic_male_small);


        } else if ("female".equals(records.get(position).getPic().getProfile().getGender())) {
            ImageLoader.getInstance().displayImage(records.get(position).getPic().getProfile().getAvatarThumbUrl(), holder.civExchangeAvatar, femaleOptions);
            holder.ivGender.setImageResource(R.mipmap.ic_female_small);
        } else {
            ImageLoader.getInstance().displayImage(records.get(position).getPic().getProfile().getAvatarThumbUrl(), holder.civExchangeAvatar, maleOptions);
            // Holders are recycled, so without this a row with no recognised gender would keep the
            // icon of the row the holder showed before.
            holder.ivGender.setImageDrawable(null);
        }
        // The paired owner's avatar uses the same gender choice of default image, but that owner
        // has no gender icon in the row.
        if ("male".equals(records.get(position).getExPic().getProfile().getGender())) {
            ImageLoader.getInstance().displayImage( records.get(position).getExPic().getProfile().getAvatarThumbUrl(), holder.civExchangedAvatar, maleOptions);
        } else if ("female".equals(records.get(position).getExPic().getProfile().getGender())) {
            ImageLoader.getInstance().displayImage( records.get(position).getExPic().getProfile().getAvatarThumbUrl(), holder.civExchangedAvatar, femaleOptions);
        } else {
            ImageLoader.getInstance().displayImage( records.get(position).getExPic().getProfile().getAvatarThumbUrl(), holder.civExchangedAvatar, maleOptions);
        }

        holder.tvName.setText(records.get(position).getPic().getProfile().getNickname());
        // A date header appears above the first record and wherever the day differs from the
        // previous record's.
        if (position > 0) {
            Calendar current = Calendar.getInstance();
            // getTimeStamp is read as seconds and scaled to milliseconds; the L suffix keeps the
            // product in long arithmetic. Both calendars use the device's default time zone, so
            // day boundaries are local.
            current.setTime(new Date(records.get(position).getTimeStamp() * 1000L));
            Calendar last = Calendar.getInstance();
            last.setTime(new Date(records.get(position - 1).getTimeStamp() * 1000L));
            // Day-of-year alone is not enough. Records on day 10 of two consecutive years share
            // it, and only the YEAR test then shows the header. Only the neighbour at position - 1
            // is compared, so a header marks each change of day between neighbours, whatever order
            // the list is in.
            if (last.get(Calendar.DAY_OF_YEAR) != current.get(Calendar.DAY_OF_YEAR)
                    || last.get(Calendar.YEAR) != current.get(Calendar.YEAR)) {
                holder.llExchangeTime.setVisibility(View.VISIBLE);
                holder.tvExchangeTime.setText(AppUtils.formatDate(records.get(position).getTimeStamp() * 1000L, '.'));
                // 显示
            } else {
                // GONE removes the header's space rather than just hiding it. Setting visibility
                // in every branch undoes whatever state a recycled holder brought along.
                holder.llExchangeTime.setVisibility(View.GONE);
            }

        } else {
            // Position 0 has no previous record to compare with, so it always shows its date.
            holder.llExchangeTime.setVisibility(View.VISIBLE);
            holder.tvExchangeTime.setText(AppUtils.formatDate(records.get(position).getTimeStamp() * 1000L, '.'));
        }
        // Only the row equal to noMoreRecordPosition shows the footer; with the default -1, none
        // does.
        if(noMoreRecordPosition==position){
            holder.llNoMoreRecord.setVisibility(View.VISIBLE);
        }else
            holder.llNoMoreRecord.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // Counts the caller's list as it is now, since the constructor stored it without copying.
        return records.size();
    }
    /**
     * Fields are not private so the binder class in this package can assign them. Their types must
     * match the views in layout_item_exchange_record, or binding fails when the holder is built.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ll_no_more_record)
        public LinearLayout llNoMoreRecord;
        @Bind(R.id.tv_exchange_time)
        TextView tvExchangeTime;
        @Bind(R.id.ll_exchange_time)
        LinearLayout llExchangeTime;
        @Bind(R.id.civ_exchange_avatar)
        CircleImageView civExchangeAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.ll_detail)
        LinearLayout llDetail;
        @Bind(R.id.riv_exchange)
        RoundImageView rivExchange;
        @Bind(R.id.riv_exchanged)
        RoundImageView rivExchanged;
        @Bind(R.id.civ_exchanged_avatar)
        CircleImageView civExchangedAvatar;
        @Bind(R.id.cv_params)
        RelativeLayout cvParams;
        @Bind(R.id.iv_gender)
        ImageView ivGender;


        public ViewHolder(View view) {
            super(view);
            // Binding here makes every field ready before onCreateViewHolder reads cvParams and
            // the photo views' layout params.
            ButterKnife.bind(this, view);
        }

    }
}
