/*
 * Fills the annotated view fields of PhotoTagListAdapter.ViewHolder from a row view and clears
 * them again. bind looks up each id in the source with findRequiredView, which fails when a
 * required view is absent, and castView converts the result to the field's type. unbind sets every
 * field back to null so the holder stops referencing the views.
 */
package com.brivofen.loreley.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

public class PhotoTagListAdapter$ViewHolder$$ViewBinder<T extends PhotoTagListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder and source come from ButterKnife.bind(this, view) in the holder's constructor.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTagType, "field 'mTvTagType'");
    target.mTvTagType = finder.castView(view, R.id.tvTagType, "field 'mTvTagType'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tvCount, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.ivDiction, "field 'mIvDiction'");
    target.mIvDiction = finder.castView(view, R.id.ivDiction, "field 'mIvDiction'");
    view = finder.findRequiredView(source, R.id.rlTagGroup, "field 'mRlTagGroup'");
    target.mRlTagGroup = finder.castView(view, R.id.rlTagGroup, "field 'mRlTagGroup'");
    view = finder.findRequiredView(source, R.id.flTag, "field 'mFlTag'");
    target.mFlTag = finder.castView(view, R.id.flTag, "field 'mFlTag'");
    view = finder.findRequiredView(source, R.id.llPhotoTag, "field 'mLlPhotoTag'");
    target.mLlPhotoTag = finder.castView(view, R.id.llPhotoTag, "field 'mLlPhotoTag'");
  }

  @Override public void unbind(T target) {
    target.mTvTagType = null;
    target.mTvCount = null;
    target.mIvDiction = null;
    target.mRlTagGroup = null;
    target.mFlTag = null;
    target.mLlPhotoTag = null;
  }
}
