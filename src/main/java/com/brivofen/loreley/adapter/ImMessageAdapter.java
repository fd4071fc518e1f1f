/*
 * Backs the message session list. Each row shows the latest message with another user, that user's
 * avatar, nickname, gender and follow state, collect and delete actions, and an unread badge.
 * Messages are sorted newest first inside notifyDataSetChanged, so every refresh, including
 * updateUnreadCounts, re-sorts the shared list in place before redrawing. getView matches each
 * message's other uid against users to fill the details, falls back to blank defaults when nothing
 * matches, and removes the actions for system uids.
 */
package com.brivofen.loreley.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.app.loreley.base.OnItemSelectListener;
import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.im.extra.OtherUserInfo;
import com.brivofen.bz.loreley.view.BadgeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImMessageAdapter extends BaseAdapter{

	private ArrayList<ImTextDb> messages;
	
	private List<OtherUserInfo> users;
	
	private LayoutInflater inflater;
	
	private DisplayImageOptions displayOptions;
	
	// 未读消息数
    private Map<String, Integer> unreadCounts = new HashMap<String, Integer>();
    
    // 消息页面宿主用户id
    private String currentUserId;
	
	class ImMessageViewHolder{
		private RelativeLayout leftViews;
		private CircleImageView headView;
		private TextView nicknameView, messageView, dateView, collectView, deleteView;
		private ImageView sexView, attentionView;
		private BadgeView badgeView;
		private View leapBadgeAnchor;
	}
	
	OnItemSelectListener itemClickListener;
	
	public ImMessageAdapter(LayoutInflater inflater, ArrayList<ImTextDb> messages, List<OtherUserInfo> users, 
			String currentUserId, OnItemSelectListener listener) {
		this.inflater = inflater;
		this.messages = messages;
		this.users = users;
		itemClickListener = listener;
		this.currentUserId = currentUserId;
		// Avatars are cached in memory and on disk; a failed load shows the download-failed icon.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).
				showImageOnFail(R.mipmap.ic_download_failed).build();
	}

	public ArrayList<ImTextDb> getMessages() {
		// Returns the live list, so changes made through it show after the next
		// notifyDataSetChanged, which also re-sorts it.
		return messages;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Sorts in place by msgTime, parsed as an int, in descending order. Each slot i takes the
		// largest time among i to the end by swapping whenever a later entry is newer. E.g. times
		// 30, 10, 20: pass 0 keeps 30, pass 1 swaps 10 and 20, giving 30, 20, 10.
		if(messages!=null)
			for(int i = 0; i < messages.size()-1; i++){
				int date;
				// A time that is not a valid int ends the scan for the current slot and leaves
				// that slot as it stands; sorting then moves on to the next slot.
				try{
					date = Integer.parseInt(messages.get(i).getMsgTime());
					for(int j = i+1; j < messages.size(); j++){
						// tip 按日期降序
						if(date < Integer.parseInt(messages.get(j).getMsgTime())){
							ImTextDb temp = messages.get(i);
							ImTextDb next = messages.get(j);
							messages.set(i, next);
							messages.set(j, temp);
							// After a swap the comparison value becomes the new occupant's time,
							// so the slot keeps climbing to the maximum.
							date = Integer.parseInt(next.getMsgTime());
						}
					}
				}catch(NumberFormatException e){
					
				}
			}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int pos) {
		return messages.get(pos);
	}
	
	public void updateUnreadCounts(Map<String, Integer> unreadCounts) {
    	super.notifyDataSetChanged();
		// Entries are copied rather than the map kept, so later changes to the caller's map do not
		// affect the badges.
		this.unreadCounts.clear();
		this.unreadCounts.putAll(unreadCounts);
		// This call goes through the overriding notifyDataSetChanged, so the list is re-sorted and
		// redrawn with the new counts.
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup parent) {
		ImMessageViewHolder holder = null;
		if(v==null){
			holder = new ImMessageViewHolder();
			v = inflater.inflate(R.layout.layout_item_swip_msg_collect_del, null);
			holder.leftViews = (RelativeLayout) v.findViewById(R.id.rlLeftViews);
			holder.collectView = (TextView) v.findViewById(R.id.tvCollectionOrNot);
			holder.dateView = (TextView) v.findViewById(R.id.tvDate);
			holder.deleteView = (TextView) v.findViewById(R.id.tvDeleteSession);
			holder.messageView = (TextView) v.findViewById(R.id.tvMsg);
			holder.nicknameView = (TextView) v.findViewById(R.id.tvNickName);
			holder.headView = (CircleImageView) v.findViewById(R.id.ivHead);
			holder.leapBadgeAnchor = v.findViewById(R.id.vBadgeLeap);
			// The badge is created once per inflated row and attached to the anchor view. Its
			// style is fixed here, and only its text changes when the row is rebound.
			holder.badgeView = new BadgeView(inflater.getContext());
	        holder.badgeView.setTargetView(holder.leapBadgeAnchor);
	        FrameLayout.LayoutParams badgeParams = (FrameLayout.LayoutParams) holder.badgeView.getLayoutParams();
	        holder.badgeView.setLayoutParams(badgeParams);
	        holder.badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
	        holder.badgeView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
	        holder.badgeView.setShadowLayer(2, -1, -1, Color.GRAY);
	        holder.badgeView.setText(null);
	        holder.badgeView.setTextSize(10);
	        holder.badgeView.setTextColor(Color.WHITE);
	        holder.badgeView.setEnabled(false);
			holder.sexView = (ImageView) v.findViewById(R.id.ivSex);
			holder.attentionView = (ImageView) v.findViewById(R.id.ivFollowOrNot);
			v.setTag(holder);
		}else{
			holder = (ImMessageViewHolder) v.getTag();
		}
		// Listeners are recreated on each bind, so recycled views report the position they now
		// show.
		holder.leftViews.setOnClickListener(new ImMessageClickListener(this, pos));
		holder.dateView.setText(AppUtils.formatDate(messages.get(pos).getMsgTime(), '-'));
		holder.messageView.setText(messages.get(pos).getMsgContent());
		// A recycled row keeps its old visibility and text, so the branches below set each view's
		// state explicitly.
		String uid = messages.get(pos).getOtherUid(currentUserId);
		holder.attentionView.setVisibility(View.VISIBLE);
		int i = 0;
		// Linear search for the user with a matching uid; the loop breaks on a match, so i ==
		// users.size() afterwards means no user was found.
		for(; i < users.size(); i++)
            if(uid.equals(users.get(i).getUid())){
            	OtherUserInfo user = users.get(i);
            	holder.sexView.setVisibility(View.VISIBLE);
    			holder.collectView.setVisibility(View.VISIBLE);
    			holder.deleteView.setVisibility(View.VISIBLE);
    			holder.attentionView.setVisibility(View.VISIBLE);
    			holder.collectView.setEnabled(true);
    			holder.deleteView.setEnabled(true);
    			holder.collectView.setOnClickListener(new ImMessageClickListener(this, pos));
    			holder.deleteView.setOnClickListener(new ImMessageClickListener(this, pos));
            	// System uids keep nickname, avatar and follow icon but lose the collect and
            	// delete actions; the block after the loop then hides and disables them fully.
            	if(AppUtils.isSystemUid(uid)){
            		holder.deleteView.setVisibility(View.INVISIBLE);
            		holder.collectView.setVisibility(View.INVISIBLE);
            	}else{
            		holder.deleteView.setVisibility(View.VISIBLE);
            		holder.collectView.setVisibility(View.VISIBLE);
            	}
            	// Followed users get weights 3:2 and the cancel-collection label; others get 1:1
            	// and the collect label.
            	if("yes".equals(user.getIsFollowed())){
            		LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams) holder.collectView.getLayoutParams();
            		layParams.weight = 3;
            		holder.collectView.setLayoutParams(layParams);
            		layParams = (LinearLayout.LayoutParams) holder.deleteView.getLayoutParams();
            		layParams.weight = 2;
            		holder.deleteView.setLayoutParams(layParams);
            		holder.attentionView.setImageResource(R.mipmap.ic_attention_yes);
            		holder.collectView.setText(inflater.getContext().getResources().getString(R.string.cancelCollection));
            	}else{
            		LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams) holder.collectView.getLayoutParams();
            		layParams.weight = 1;
            		holder.collectView.setLayoutParams(layParams);
            		layParams = (LinearLayout.LayoutParams) holder.deleteView.getLayoutParams();
            		layParams.weight = 1;
            		holder.deleteView.setLayoutParams(layParams);
            		holder.attentionView.setImageResource(R.mipmap.ic_attention_no);
            		holder.collectView.setText(inflater.getContext().getResources().getString(R.string.collect));
            	}
            	ImageLoader.getInstance().displayImage(user.getAvatarUrl(), holder.headView
                        , displayOptions);
            	holder.nicknameView.setText(user.getNickname());
            	// Any gender other than "male", including null, shows the female icon.
            	if("male".equals(user.getGender()))holder.sexView.setImageResource(R.mipmap.ic_male_small);
            	else holder.sexView.setImageResource(R.mipmap.ic_female_small);
            	break;
            }
		// For an unknown user or a system uid, the gender icon, follow icon and both actions are
		// hidden, and the actions are disabled.
		if(i==users.size() || AppUtils.isSystemUid(uid)){
        	holder.sexView.setVisibility(View.GONE);
			holder.collectView.setVisibility(View.GONE);
			holder.deleteView.setVisibility(View.GONE);
			holder.attentionView.setVisibility(View.GONE);
			holder.collectView.setEnabled(false);
			holder.deleteView.setEnabled(false);
        }
		if(i==users.size()){
			holder.nicknameView.setText(null);
			// Cancelling the pending load keeps an avatar requested for the row's previous user
			// from replacing the default set here.
			ImageLoader.getInstance().cancelDisplayTask(holder.headView);
			holder.headView.setImageResource(R.mipmap.ic_male_default);
		}
		// A count from 1 to 99 shows the number; 100 or more shows "99+" (e.g. 150 becomes "99+").
		// Zero, negative or absent counts clear the badge.
		if(unreadCounts.containsKey(messages.get(pos).getOtherUid(currentUserId))){
			int count = unreadCounts.get(messages.get(pos).getOtherUid(currentUserId));
			if (count > 0) {
                if (count < 100) {
                    holder.badgeView.setBadgeCount(count);
                } else {
                    holder.badgeView.setText("99+");
                }
			}else{
				holder.badgeView.setText(null);
			}
		}else{
			holder.badgeView.setText(null);
		}
		return v;
	}

}
