/*
 * Shows a RecyclerView list of users, one row per UserInfo, with nickname, avatar, gender icon and
 * a formatted likes count. onCreateViewHolder only inflates the row. onBindViewHolder fills every
 * view from the item at that position, choosing the avatar's default image and the icon by gender.
 * The item list is held by reference, so callers that change it must notify the adapter for rows
 * to redraw.
 */
package com.brivofen.loreley.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.data.UserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LikeListAdapter extends RecyclerView.Adapter<LikeListAdapter.ViewHolder> {
    private Context context;
    private DisplayImageOptions femaleOptions, maleOptions, imageOptions;
    private List<UserInfo> items;
    /**
     * The context is used only to read the count's format string, and the list is stored as given,
     * not copied.
     */
    public LikeListAdapter(List<UserInfo> items, Context context) {
        this.items = items;
        this.context = context;
        // The gender options show a matching default avatar when the URL is empty or the load
        // fails.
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
                .showImageOnLoading(R.mipmap.ic_image_default)
                .showImageForEmptyUri(R.mipmap.ic_image_default)
                .showImageOnFail(R.mipmap.ic_download_failed)
                .build();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params suited
        // to the RecyclerView, while leaving it to attach the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_nice_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTvName.setText(items.get(position).getNickname());
        // Any other gender, null too, falls back to the male default avatar and shows no icon, as a
        // new row does.
        if ("male".equals(items.get(position).getGender())) {
            ImageLoader.getInstance().displayImage(items.get(position).getAvatarThumbUrl(), holder.mCivHead, maleOptions);
            holder.mIvSex.setImageResource(R.mipmap.ic_male_small);
        } else if ("female".equals(items.get(position).getGender())) {
            ImageLoader.getInstance().displayImage( items.get(position).getAvatarThumbUrl(), holder.mCivHead, femaleOptions);
            holder.mIvSex.setImageResource(R.mipmap.ic_female_small);
        } else {
            ImageLoader.getInstance().displayImage(items.get(position).getAvatarThumbUrl(), holder.mCivHead, maleOptions);
            // Holders are recycled, so clearing the icon keeps a row with no recognised gender
            // from showing the previous row's icon.
            holder.mIvSex.setImageDrawable(null);
        }
        // The nice_count resource is used as a format string, with the likes count as its one
        // argument. Its placeholder must fit the type getLikesCount returns, or String.format
        // throws.
        holder.mTvNiceCount.setText(String.format(context.getResources().getString(R.string.nice_count),items.get(position).getLikesCount()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fields stay package-private so the binder class in this package can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.civ_head)
        CircleImageView mCivHead;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.iv_sex)
        ImageView mIvSex;
        @Bind(R.id.tv_nice_count)
        TextView mTvNiceCount;

        /**
         * Binding in the constructor readies all four views before onBindViewHolder uses them.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
