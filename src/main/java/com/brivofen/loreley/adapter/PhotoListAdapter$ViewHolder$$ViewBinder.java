/*
 * Binds the eight view fields of PhotoListAdapter.ViewHolder to one inflated row by id, and nulls
 * them in unbind. bind looks each view up with findRequiredView, which fails when the id is
 * missing, then castView checks it against the field's type. The quoted label names the field in
 * either error, so it must stay in step with the field it describes.
 */
package com.brivofen.loreley.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

public class PhotoListAdapter$ViewHolder$$ViewBinder<T extends PhotoListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.riv_photo, "field 'mRivPhoto'");
    target.mRivPhoto = finder.castView(view, R.id.riv_photo, "field 'mRivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
    target.mTvDescription = finder.castView(view, R.id.tv_description, "field 'mTvDescription'");
    view = finder.findRequiredView(source, R.id.ll_record, "field 'mLlRecord'");
    target.mLlRecord = finder.castView(view, R.id.ll_record, "field 'mLlRecord'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'mLlShare'");
    target.mLlShare = finder.castView(view, R.id.ll_share, "field 'mLlShare'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'mTvRecord'");
    target.mTvRecord = finder.castView(view, R.id.tv_record, "field 'mTvRecord'");
    view = finder.findRequiredView(source, R.id.iv_record, "field 'mIvRecord'");
    target.mIvRecord = finder.castView(view, R.id.iv_record, "field 'mIvRecord'");
    // Like every other pair, the id here is the one the ViewHolder's annotation gives for this
    // field; a row layout without it makes bind fail.
    view = finder.findRequiredView(source, R.id.llPhotoItem, "field 'llPhotoItem'");
    target.llPhotoItem = finder.castView(view, R.id.llPhotoItem, "field 'llPhotoItem'");
  }

  /**
   * Nulls the same eight fields that bind set; they stay null until the next bind.
   */
  @Override public void unbind(T target) {
    target.mRivPhoto = null;
    target.mTvTime = null;
    target.mTvDescription = null;
    target.mLlRecord = null;
    target.mLlShare = null;
    target.mTvRecord = null;
    target.mIvRecord = null;
    target.llPhotoItem = null;
  }
}
