/*
 * Backs a RecyclerView of locations, each row showing a name. The first row of each group also
 * shows a header with the group's initial. dataType is passed to every getInitial and getName
 * call. Taps go through LocationClickListener, which reaches the stored listener via the holder's
 * reference to this adapter.
 */
package com.brivofen.loreley.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.OnItemSelectListener;
import com.brivofen.loreley.db.LocationDb;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder>{

	private LayoutInflater inflater;
	
	private List<LocationDb> locations;
	
	private int dataType;
	
	OnItemSelectListener itemClickListener;
	
	public LocationAdapter(LayoutInflater inflater, List<LocationDb> locations, int dataType, OnItemSelectListener listener) {
		this.locations = locations;
		this.inflater = inflater;
		this.dataType = dataType;
		itemClickListener = listener;
	}

	@Override
	public int getItemCount() {
		return locations.size();
	}

	
	class LocationViewHolder extends RecyclerView.ViewHolder{
		
		/**
		 * Shadows ViewHolder.itemView with the same view; LocationClickListener reports this view.
		 */
		View itemView;
		private LinearLayout guideLayout;
		private TextView locationText, guideText;
		/**外部类的实例*/
		final LocationAdapter adapter = LocationAdapter.this; 

		public LocationViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			guideLayout = (LinearLayout) itemView.findViewById(R.id.llGuide);
			guideText = (TextView) itemView.findViewById(R.id.tvGuide);
			locationText = (TextView) itemView.findViewById(R.id.tvLocation);
		}
		
		public void bind(final int position){
			// The listener captures the position at bind time, so it is rebuilt on every bind.
			itemView.setOnClickListener(new LocationClickListener(this, position));
			LocationDb location = locations.get(position);
			// The header shows at position 0 and wherever the initial, compared with ==, differs
			// from the previous row's; e.g. initials A, A, B show headers at 0 and 2 only. The
			// list must already be grouped by initial, or an initial repeats its header.
			if(position>0){
				if(locations.get(position-1).getInitial(dataType)==location.getInitial(dataType))
					guideLayout.setVisibility(View.GONE);
				else guideLayout.setVisibility(View.VISIBLE);
			}else guideLayout.setVisibility(View.VISIBLE);
			guideText.setText(String.valueOf(location.getInitial(dataType)));
			locationText.setText(location.getName(dataType));
		}
		
	}

	@Override
	public void onBindViewHolder(LocationViewHolder holder, int position) {
		holder.bind(position);
	}

	@Override
	public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.lay_item_location_select, parent, false);
		return new LocationViewHolder(itemView);
	}
	
}
