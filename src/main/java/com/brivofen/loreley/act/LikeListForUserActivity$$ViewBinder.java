/*
 * Looks up the empty-state image, recycler view, swipe-refresh layout and centred title of the
 * user like list by id and casts each into the activity's fields. unbind clears them again. A
 * missing id stops binding with the quoted field description.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

public class LikeListForUserActivity$$ViewBinder<T extends LikeListForUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_empty_view, "field 'mIvEmptyView'");
    target.mIvEmptyView = finder.castView(view, R.id.iv_empty_view, "field 'mIvEmptyView'");
    view = finder.findRequiredView(source, R.id.rv_data, "field 'mRvData'");
    target.mRvData = finder.castView(view, R.id.rv_data, "field 'mRvData'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvTitleCenter, "field 'mTvTitleCenter'");
    target.mTvTitleCenter = finder.castView(view, R.id.tvTitleCenter, "field 'mTvTitleCenter'");
  }

  /**
   * Clearing the fields leaves the views and their state untouched.
   */
  @Override public void unbind(T target) {
    target.mIvEmptyView = null;
    target.mRvData = null;
    target.mSwipeRefreshLayout = null;
    target.mTvTitleCenter = null;
  }
}
