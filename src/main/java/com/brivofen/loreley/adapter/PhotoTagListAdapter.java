/*
 * Shows tag groups in a RecyclerView. Each row has a header with the group name and a count of
 * selected tags, plus a FlowLayout of one TextView per tag that is visible only while the group is
 * checked. Each bind clears and rebuilds the tag views, filling selected tags and outlining the
 * rest. Header clicks go to a PhotoTagClickListener and tag clicks to a
 * PhotoTagPositionClickListener; both are built with this adapter and the group position, and the
 * tag listener also gets the tag index.
 */
package com.brivofen.loreley.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.OnItemSelectListener;
import com.brivofen.loreley.data.TagGroup;
import com.brivofen.bz.loreley.view.FlowLayout;

import java.util.List;

public class PhotoTagListAdapter extends RecyclerView.Adapter {
	private List<TagGroup> tagList;
	private Context context;
	OnItemSelectListener listener;
	
	public PhotoTagListAdapter(List<TagGroup> tagList ,Context context ,OnItemSelectListener listener){
		super();
		this.tagList = tagList;
		this.context=context;
		this.listener=listener;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createTagViewHolder(parent, viewType);
	}
	public ViewHolder createTagViewHolder(ViewGroup parent, int viewType){
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_photo_tag, parent,false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((ViewHolder)holder, position);	
	}

	public void bindViewHolder(ViewHolder holder , int position){
		TagGroup tag=tagList.get(position);
		holder.mTvTagType.setText(tag.getGroup());
		
		PhotoTagClickListener groupClick=new PhotoTagClickListener(this,position);
		holder.mRlTagGroup.setOnClickListener(groupClick);
		
		// A count of 0 hides the badge instead of showing 0.
		if(tagList.get(position).getSelectedCount()==0){
			holder.mTvCount.setVisibility(View.GONE);
		}else{
			holder.mTvCount.setVisibility(View.VISIBLE);
			holder.mTvCount.setText(tagList.get(position).getSelectedCount()+"");
		}
		
		if(tagList.get(position).isChecked()){
			holder.mLlPhotoTag.setVisibility(View.VISIBLE);
		}else{
			holder.mLlPhotoTag.setVisibility(View.GONE);
		}
		
		// A recycled holder still holds the previous group's tag views, so all are removed before
		// this group's are added. Removing from the last index down keeps the remaining indices
		// valid.
		if(holder.mFlTag.getChildCount()>0){
			for(int i=holder.mFlTag.getChildCount()-1;i>=0;i--){
				holder.mFlTag.removeViewAt(i);
			}
		}
		for(int i=0;i<tag.getTags().size();i++){
			PhotoTagPositionClickListener tagClick=new PhotoTagPositionClickListener(this, position, i);
			TextView tvTag=new TextView(context);
			// The id is the tag's index within its group.
			tvTag.setId(i);
			// Text size 17 is in sp, while the padding and margins set here are raw pixels.
			tvTag.setTextSize(17);
			tvTag.setText(tag.getTags().get(i).getName());
			tvTag.setPadding(20, 10, 20, 10);
			// addView comes before getLayoutParams because the parent assigns default layout
			// params when the child is added. The cast below needs the FlowLayout's params to be
			// MarginLayoutParams.
			holder.mFlTag.addView(tvTag);
			tvTag.setOnClickListener(tagClick);
			
			ViewGroup.MarginLayoutParams layoutParams=  (ViewGroup.MarginLayoutParams)tvTag.getLayoutParams();
			layoutParams.setMargins(20, 15, 20, 15);
			layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;  
			layoutParams.width=ViewGroup.LayoutParams.WRAP_CONTENT;  
			tvTag.setLayoutParams(layoutParams);
			
			if(tag.getTags().get(i).isSelected()){
				tvTag.setBackgroundResource(R.drawable.shape_arc5_c_908d9b_solid);
				tvTag.setTextColor(context.getResources().getColor(R.color.cWhite));
			}else{
				tvTag.setBackgroundResource(R.drawable.shape_arc5_c_908d9b);
				tvTag.setTextColor(context.getResources().getColor(R.color.c908d9b));
			}
			
		}
		
	}
	
	@Override
	public int getItemCount() {
		return tagList.size();
	}
	/**
	 * Fields are filled by ButterKnife.bind in the constructor and cannot be private, because the
	 * binder assigns them directly.
	 */
	static public class ViewHolder extends RecyclerView.ViewHolder{
		@Bind(R.id.tvTagType)
		public TextView mTvTagType;
		@Bind(R.id.tvCount)
		public TextView mTvCount;
		@Bind(R.id.ivDiction)
		public ImageView mIvDiction;
		@Bind(R.id.rlTagGroup)
		public RelativeLayout mRlTagGroup;
		@Bind(R.id.flTag)
		public FlowLayout mFlTag;
		@Bind(R.id.llPhotoTag)
		public LinearLayout mLlPhotoTag;
		
		
		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

}
