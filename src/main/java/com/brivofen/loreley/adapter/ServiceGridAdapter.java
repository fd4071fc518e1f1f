/*
 * Backs a grid of photo thumbnails, each loaded by Universal Image Loader from a PhotoRecord's
 * thumb URL with memory and disk caching. A tag icon marks each cell whose matching entry in
 * selectedFlags is true. Cells are built once and reused through the view holder. getItem and
 * getItemId return null and 0, so callers work by position.
 */
package com.brivofen.loreley.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.data.PhotoRecord;

import java.util.List;

public class ServiceGridAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	
	private List<PhotoRecord> services;
	
	private DisplayImageOptions displayOptions;
	
	/**
	 * Read by position alongside services, so it needs at least as many entries as services; it is
	 * kept by reference, so the caller's changes show after a refresh.
	 */
	private List<Boolean> selectedFlags;
	
	class ServiceViewHolder{
		private ImageView icon, tagView;
	}

	public ServiceGridAdapter(List<PhotoRecord> services, LayoutInflater inflater, List<Boolean> flags) {
		this.inflater = inflater;
		this.services = services;
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		selectedFlags = flags;
	}

	@Override
	public int getCount() {
		return services.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		ServiceViewHolder holder = null;
		if(v==null){
			holder = new ServiceViewHolder();
			v = inflater.inflate(R.layout.lay_item_mine_gv_service, null);
			holder.icon = (ImageView) v.findViewById(R.id.ivMineGvItemService);
			holder.tagView = (ImageView) v.findViewById(R.id.ivMineGvItemServiceTag);
			v.setTag(holder);
		}else{
			holder = (ServiceViewHolder) v.getTag();
		}
		ImageLoader.getInstance().displayImage(services.get(pos).getPicThumbUrl(), 
				holder.icon, displayOptions);
		// True shows the tag and false removes it from layout; this is set on every bind because
		// recycled cells keep their previous state.
		if(selectedFlags.get(pos))holder.tagView.setVisibility(View.VISIBLE);
		else holder.tagView.setVisibility(View.GONE);
		return v;
	}

}
