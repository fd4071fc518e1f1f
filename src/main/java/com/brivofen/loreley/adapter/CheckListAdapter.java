/*
 * Backs a ListView of titled rows. Each row has a check icon, shown or hidden by a parallel list
 * of flags, and a divider under every row except the last. getView builds or reuses a row through
 * the view holder and fills it by position from titles and selectedFlags. It also gives the title
 * a CheckListClickListener that reports taps to the OnItemSelectListener kept here.
 */
package com.brivofen.loreley.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.OnItemSelectListener;

import java.util.List;

public class CheckListAdapter extends BaseAdapter{

	/**用于创建子列表项View的布局填充器*/
	private LayoutInflater inflater;
	
	/**子列表项标题数组*/
	private String[] titles;
	
	/**标示子列表项是否选择的标志*/
	private List<Boolean> selectedFlags;
	
	/**子列表项标题_图片_持有类*/
	class CheckListViewHolder{
		
		/**子列表项标题View*/
		private TextView titleView;
		
		/**子列表项选中与否图标View*/
		private ImageView selectedView;
		
		/**分割线*/
		private View lineView;
		
	}
	
	/**选择时的图标*/
	private int checkIconRes;
	
	/**外部点击监听接口*/
	OnItemSelectListener itemClickListener;
	
	/**构造器*/
	public CheckListAdapter(LayoutInflater inflater, String[] titles, List<Boolean> selectedFlags, 
			int checkIcon, OnItemSelectListener listener) {
		this.inflater = inflater;
		// The flags list is kept by reference, so changes the caller makes show on the next
		// redraw; it may be null when rows need no check state.
		this.selectedFlags = selectedFlags; 
		this.titles = titles;
		this.checkIconRes = checkIcon;
		itemClickListener = listener;
	}

	@Override
	public int getCount() {
		// When flags are given, their size must equal titles.length or the list shows no rows;
		// e.g. 3 titles with 2 flags gives a count of 0.
		if(selectedFlags != null)return selectedFlags.size() != titles.length ? 0 : titles.length;
		else return titles.length;
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		CheckListViewHolder holder = null;
		if(v==null){
			holder = new CheckListViewHolder();
			v = inflater.inflate(R.layout.lay_item_title_img_lv, null);
			holder.titleView = (TextView) v.findViewById(R.id.tvTitle);
			holder.selectedView = (ImageView) v.findViewById(R.id.ivSelected);
			holder.lineView = v.findViewById(R.id.vLine);
			v.setTag(holder);
		}else{
			holder = (CheckListViewHolder) v.getTag();
		}
		// With null flags the icon's visibility is left as the layout or a recycled row had it.
		if(selectedFlags != null) // 用于处理不需要选择的子条目
			if(selectedFlags.get(pos))holder.selectedView.setVisibility(View.VISIBLE);
			else holder.selectedView.setVisibility(View.GONE);
		// The divider is hidden only for the last title, so rows 0 to n-2 show it.
		if(pos == titles.length-1)holder.lineView.setVisibility(View.GONE);
		else holder.lineView.setVisibility(View.VISIBLE);
		holder.selectedView.setImageResource(checkIconRes);
		holder.titleView.setText(titles[pos]);
		// A new listener is made on every bind, so a recycled title view always reports the
		// position it now shows.
		holder.titleView.setOnClickListener(new CheckListClickListener(this, pos));
		return v;
	}

}
