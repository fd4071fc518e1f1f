/*
 * Binds the four view fields of MusicStyleAdapter.ViewHolder to one inflated row by id, and nulls
 * the same four in unbind. findRequiredView fails when an id is missing and castView checks the
 * view against the field's type; the quoted label names the field in either error.
 */
package com.brivofen.loreley.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

public class MusicStyleAdapter$ViewHolder$$ViewBinder<T extends MusicStyleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cvMusicType, "field 'mCvMusicType'");
    target.mCvMusicType = finder.castView(view, R.id.cvMusicType, "field 'mCvMusicType'");
    view = finder.findRequiredView(source, R.id.tvMusicType, "field 'mTvMusicType'");
    target.mTvMusicType = finder.castView(view, R.id.tvMusicType, "field 'mTvMusicType'");
    view = finder.findRequiredView(source, R.id.ivSelected, "field 'mIvSelected'");
    target.mIvSelected = finder.castView(view, R.id.ivSelected, "field 'mIvSelected'");
    view = finder.findRequiredView(source, R.id.llItem, "field 'mLlItem'");
    target.mLlItem = finder.castView(view, R.id.llItem, "field 'mLlItem'");
  }

  @Override public void unbind(T target) {
    target.mCvMusicType = null;
    target.mTvMusicType = null;
    target.mIvSelected = null;
    target.mLlItem = null;
  }
}
