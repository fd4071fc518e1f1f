/*
 * Assigns the four view fields of a LikeListAdapter row holder from the row by id, and nulls them
 * again on unbind. All lookups are required, so a missing id or wrong view type fails while the
 * holder is built, with the quoted field name in the error.
 */
package com.brivofen.loreley.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikeListAdapter$ViewHolder$$ViewBinder<T extends LikeListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.civ_head, "field 'mCivHead'");
		target.mCivHead = finder.castView(view, R.id.civ_head, "field 'mCivHead'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
		target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
		view = finder.findRequiredView(source, R.id.iv_sex, "field 'mIvSex'");
		target.mIvSex = finder.castView(view, R.id.iv_sex, "field 'mIvSex'");
		view = finder.findRequiredView(source, R.id.tv_nice_count, "field 'mTvNiceCount'");
		target.mTvNiceCount = finder.castView(view, R.id.tv_nice_count, "field 'mTvNiceCount'");
	}

	/**
	 * Clears exactly the four fields that bind set, so bind must run again before they are used.
	 */
	@Override public void unbind(T target) {
		target.mCivHead = null;
		target.mTvName = null;
		target.mIvSex = null;
		target.mTvNiceCount = null;
	}
}
