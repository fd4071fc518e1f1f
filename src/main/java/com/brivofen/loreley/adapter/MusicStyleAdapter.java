/*
 * Lists music styles in a RecyclerView, each row showing the style's icon and name. The row whose
 * code equals the style the hosting MusicStyleActivity has selected is marked with a check icon
 * and a different background. Rows are inflated from layout_item_music_style and filled on bind
 * from styles. Each bind attaches a new MusicStyleClickListener, holding this adapter and the
 * row's position, to the whole row.
 */
package com.brivofen.loreley.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.brivofen.loreley.act.MusicStyleActivity;
import com.brivofen.loreley.data.MusicStyle;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MusicStyleAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Stored with package visibility; this class never calls it.
     */
    OnItemSelectListener listener;
    private List<MusicStyle> styles;
    /**
     * Sets only a failure image, so an empty icon URL shows no placeholder.
     */
    private DisplayImageOptions options;

    public MusicStyleAdapter(List<MusicStyle> data, Context context, OnItemSelectListener listener) {
        styles = data;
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
        @Bind(R.id.cvMusicType)
        CircleImageView mCvMusicType;
        @Bind(R.id.tvMusicType)
        TextView mTvMusicType;
        @Bind(R.id.ivSelected)
        ImageView mIvSelected;
        @Bind(R.id.llItem)
        LinearLayout mLlItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_item_music_style, parent, false));
    }

    /**
     * The selection is read from the activity only at bind time, so after it changes, rows show
     * the new state only once they are bound again.
     */
    public void bindViewHolder(ViewHolder holder, final int position) {
        MusicStyleClickListener musicStyleClickListener = new MusicStyleClickListener(this, position);
        holder.mTvMusicType.setText(styles.get(position).getName());
        ImageLoader.getInstance().displayImage(styles.get(position).getIcon(),
                holder.mCvMusicType, options);
        // Highlight the style the activity currently has selected
        if (((MusicStyleActivity) context).getSelectedStyle().equals(
                styles.get(position).getCode())) {
            // The check above casts context, so this adapter needs a MusicStyleActivity context. A
            // null code from getSelectedStyle also throws.
            holder.mIvSelected.setVisibility(View.VISIBLE);
            // Both branches set the check icon's visibility and the row background, so a recycled
            // row cannot keep the highlight of the style it showed before.
            holder.mLlItem.setBackgroundResource(R.drawable.shape_arc5_c_96cf76_stoken_c_w_solid);
        } else {
            holder.mIvSelected.setVisibility(View.GONE);
            holder.mLlItem.setBackgroundResource(R.drawable.shape_arc5_c_w_solid);
        }
        holder.mLlItem.setOnClickListener(musicStyleClickListener);
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }
}
