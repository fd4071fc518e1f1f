/*
 * Binds MotionFragment's nine view fields from its layout and attaches click listeners to the
 * three play-bar views, for ButterKnife to call with the fragment as target. Each lookup uses
 * findRequiredView, so a missing id stops bind with an exception naming the field. unbind nulls
 * the same nine fields.
 */
package com.brivofen.loreley.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

public class MotionFragment$$ViewBinder<T extends MotionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first six views (list, empty image, swipe layout, two time labels, progress bar) are
    // plain fields with no listener.
    view = finder.findRequiredView(source, R.id.rv_data, "field 'rvData'");
    target.rvData = finder.castView(view, R.id.rv_data, "field 'rvData'");
    view = finder.findRequiredView(source, R.id.iv_empty_view, "field 'mIvEmptyView'");
    target.mIvEmptyView = finder.castView(view, R.id.iv_empty_view, "field 'mIvEmptyView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvCurrentTime, "field 'mTvCurrentTime'");
    target.mTvCurrentTime = finder.castView(view, R.id.tvCurrentTime, "field 'mTvCurrentTime'");
    view = finder.findRequiredView(source, R.id.tvDurationTime, "field 'mTvDurationTime'");
    target.mTvDurationTime = finder.castView(view, R.id.tvDurationTime, "field 'mTvDurationTime'");
    view = finder.findRequiredView(source, R.id.pbProgress, "field 'mPbProgress'");
    target.mPbProgress = finder.castView(view, R.id.pbProgress, "field 'mPbProgress'");
    // Each of the three clickable views gets its own listener, built from this binder and the
    // target.
    view = finder.findRequiredView(source, R.id.iv_music_bar_play, "field 'mIvMusicBarPlay' and method 'onClick'");
    target.mIvMusicBarPlay = finder.castView(view, R.id.iv_music_bar_play, "field 'mIvMusicBarPlay'");
    view.setOnClickListener(
      new MusicBarPlayClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.rl_play_bar, "field 'mRlPlayBar' and method 'onClick'");
    target.mRlPlayBar = finder.castView(view, R.id.rl_play_bar, "field 'mRlPlayBar'");
    view.setOnClickListener(
      new PlayBarClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.iv_play_bar, "field 'mIvPlayBar' and method 'onClick'");
    target.mIvPlayBar = finder.castView(view, R.id.iv_play_bar, "field 'mIvPlayBar'");
    view.setOnClickListener(
      new PlayBarIconClickListener(this, target)
    );
  }

  /**
   * Only the field references are cleared; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.rvData = null;
    target.mIvEmptyView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvCurrentTime = null;
    target.mTvDurationTime = null;
    target.mPbProgress = null;
    target.mIvMusicBarPlay = null;
    target.mRlPlayBar = null;
    target.mIvPlayBar = null;
  }
}
