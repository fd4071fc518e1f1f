/*
 * Lists users in a RecyclerView, one row per OtherUserInfo with avatar, nickname, gender icon,
 * photo and like counts, and a follow-state badge. Each bind creates a CollectItemClickListener
 * holding the holder and the position. Clicks on the whole row and on the follow area therefore
 * both reach the adapter's listener with that position. The users list is kept by reference,
 * returned by getUsers and read directly by getItemCount.
 */
package com.brivofen.loreley.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.OnItemSelectListener;
import com.brivofen.loreley.im.extra.OtherUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CollectUserAdapter extends RecyclerView.Adapter {
	private LayoutInflater inflater;
	private List<OtherUserInfo> users;
	/**
	 * Package-private so CollectItemClickListener can reach it through the holder's adapter field;
	 * when null, clicks do nothing.
	 */
	OnItemSelectListener listener;
	private DisplayImageOptions imageOptions;
	
	public List<OtherUserInfo> getUsers() {
		return users;
	}

	public CollectUserAdapter(LayoutInflater inflater, List<OtherUserInfo> users,OnItemSelectListener listener) {
		this.inflater=inflater;
		this.users=users;
		this.listener=listener;
		
        // Avatars are cached in memory and on disk, and a failed load shows ic_download_failed.
        imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageOnFail(R.mipmap.ic_download_failed)
				.build();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createCollectViewHolder(parent,viewType);
	}

	public CollectViewHolder createCollectViewHolder(ViewGroup parent, int viewType){
		return new CollectViewHolder(inflater.inflate(R.layout.layout_item_swip_collect_del,parent,false));
	}

	public void bindViewHolder(CollectViewHolder holder, int position) {
		holder.bindUser(position);
	}
	
	class CollectViewHolder extends RecyclerView.ViewHolder{
		// 所属的适配器
		final CollectUserAdapter adapter = CollectUserAdapter.this;
		private View itemView;
		private CircleImageView avatarView;
		private TextView nameView;
		private ImageView sexView;
		private LinearLayout followLayout;
		private ImageView followStateView;
		private TextView collectStateView;
		private TextView countView;
		
		public CollectViewHolder(View itemView) {
			super(itemView);
			this.itemView=itemView;
			
			avatarView=(CircleImageView)itemView.findViewById(R.id.ivHead);
			nameView=(TextView)itemView.findViewById(R.id.tvNickName);
			sexView=(ImageView)itemView.findViewById(R.id.ivSex);
			followLayout=(LinearLayout)itemView.findViewById(R.id.llFollowOrUnfollow);
			followStateView=(ImageView)itemView.findViewById(R.id.ivFollowState);
			collectStateView=(TextView)itemView.findViewById(R.id.tvCollectState);
			countView=(TextView)itemView.findViewById(R.id.tvPhotoAndLickCount);
		}

		/**
		 * Every field is set on each bind because holders are recycled; sexView is made visible
		 * again so a row never keeps an earlier state.
		 */
		public void bindUser(int position) {
			CollectItemClickListener itemClickListener=new CollectItemClickListener(this,position);
			
			// photoAndLikeCount is used as a format string that takes the photo count, then the
			// like count.
			countView.setText(String.format(inflater.getContext().getResources().getString(R.string.photoAndLikeCount),
	        		users.get(position).getPhotosCount(),users.get(position).getLikesCount()));
	        
	        sexView.setVisibility(View.VISIBLE);
	        ImageLoader.getInstance().displayImage(users.get(position).getAvatarUrl(), avatarView,imageOptions);
	        nameView.setText(users.get(position).getNickname());

	        // Only the exact string male selects the male icon; any other value, null included,
	        // shows the female icon.
	        if ("male".equals(users.get(position).getGender())) {
	        	sexView.setImageResource(R.mipmap.ic_male_small);
	        } else {
	        	sexView.setImageResource(R.mipmap.ic_female_small);
	        }

	        // There are three states. If isFollowed is not yes, null included, the collectHim
	        // label shows in ceebd44. If isFollowed and followedEachOther are both yes, the mutual
	        // badge shows. If only isFollowed is yes, the collected badge shows.
	        if ("yes".equals(users.get(position).getIsFollowed())) {
	        	if ("yes".equals(users.get(position).getFollowedEachOther())) {
	        		followLayout.setBackgroundResource(R.drawable.shape_arc5_c_ceebd44_stroke);
	        		followStateView.setBackgroundResource(R.mipmap.ic_attention_yes);

	        		collectStateView.setText(inflater.getContext().getResources().getString(R.string.collectEachOther));
	    			collectStateView.setTextColor(inflater.getContext().getResources().getColor(R.color.cc7c6cd));
	        	} else {
	        		followLayout.setBackgroundResource(R.drawable.shape_arc_5_c_dddddd_stroke);
	        		followStateView.setBackgroundResource(R.mipmap.ic_attention_no);

	        		collectStateView.setText(inflater.getContext().getResources().getString(R.string.collected));
	    			collectStateView.setTextColor(inflater.getContext().getResources().getColor(R.color.cc7c6cd));
	        	}
	        } else {
        		followStateView.setBackgroundResource(R.mipmap.ic_new_friend_yellow);
	        	followLayout.setBackgroundResource(R.drawable.shape_arc_5_c_dddddd_stroke);

	    		collectStateView.setText(inflater.getContext().getResources().getString(R.string.collectHim));
				collectStateView.setTextColor(inflater.getContext().getResources().getColor(R.color.ceebd44));
	        }

	        // The follow area and the whole row share one listener, so the receiver can tell them
	        // apart only by the view it is given.
	        followLayout.setOnClickListener(itemClickListener);
			itemView.setOnClickListener(itemClickListener);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((CollectViewHolder)holder, position);
	}

	@Override
	public int getItemCount() {
		return users.size();
	}
	
}
