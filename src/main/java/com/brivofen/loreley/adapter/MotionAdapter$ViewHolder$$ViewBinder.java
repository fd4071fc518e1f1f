/*
 * Connects the thirteen view fields of MotionAdapter.ViewHolder to the views of one inflated row,
 * and clears them again. bind looks up each view by id in the source with findRequiredView, then
 * casts it to the field's type with castView. The quoted label passed to both calls names the
 * field in the error raised when a view is missing or has the wrong type. unbind sets the same
 * thirteen fields back to null, so it belongs after bind, once the row's views are no longer
 * needed.
 */
package com.brivofen.loreley.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

public class MotionAdapter$ViewHolder$$ViewBinder<T extends MotionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local is reused for each pair of calls: find the view, then cast it into its field.
   * The id given to castView matches the one just found, so any failure reports the right id and
   * label.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ci_head, "field 'mCiHead'");
    target.mCiHead = finder.castView(view, R.id.ci_head, "field 'mCiHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'mIvSex'");
    target.mIvSex = finder.castView(view, R.id.iv_sex, "field 'mIvSex'");
    view = finder.findRequiredView(source, R.id.lbv_like, "field 'mLikeButtonView'");
    target.mLikeButtonView = finder.castView(view, R.id.lbv_like, "field 'mLikeButtonView'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
    view = finder.findRequiredView(source, R.id.ll_nice, "field 'mLlNice'");
    target.mLlNice = finder.castView(view, R.id.ll_nice, "field 'mLlNice'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
    target.mTvDescription = finder.castView(view, R.id.tv_description, "field 'mTvDescription'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'mLlShare'");
    target.mLlShare = finder.castView(view, R.id.ll_share, "field 'mLlShare'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay'");
    target.mIvPlay = finder.castView(view, R.id.iv_play, "field 'mIvPlay'");
    view = finder.findRequiredView(source, R.id.tv_play, "field 'mTvPlay'");
    target.mTvPlay = finder.castView(view, R.id.tv_play, "field 'mTvPlay'");
    view = finder.findRequiredView(source, R.id.ll_play, "field 'mLlPlay'");
    target.mLlPlay = finder.castView(view, R.id.ll_play, "field 'mLlPlay'");
    view = finder.findRequiredView(source, R.id.tv_nice_count, "field 'mTvNiceCount'");
    target.mTvNiceCount = finder.castView(view, R.id.tv_nice_count, "field 'mTvNiceCount'");
  }

  /**
   * Drops every reference that bind set, so the holder no longer keeps the row's views alive; the
   * fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mCiHead = null;
    target.mTvName = null;
    target.mIvSex = null;
    target.mLikeButtonView = null;
    target.mTvTime = null;
    target.mIvPhoto = null;
    target.mLlNice = null;
    target.mTvDescription = null;
    target.mLlShare = null;
    target.mIvPlay = null;
    target.mTvPlay = null;
    target.mLlPlay = null;
    target.mTvNiceCount = null;
  }
}
