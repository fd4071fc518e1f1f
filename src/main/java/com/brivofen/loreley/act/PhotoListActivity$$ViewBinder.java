/*
 * Connects PhotoListActivity's three view fields to views in its layout and clears them again.
 * bind finds each id under source, casts the view to the field's type and stores it; unbind sets
 * the same three fields back to null.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

public class PhotoListActivity$$ViewBinder<T extends PhotoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string when source has no
    // view with this id, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.iv_empty_view, "field 'mIvEmptyView'");
    target.mIvEmptyView = finder.castView(view, R.id.iv_empty_view, "field 'mIvEmptyView'");
    view = finder.findRequiredView(source, R.id.rv_data, "field 'mRvData'");
    target.mRvData = finder.castView(view, R.id.rv_data, "field 'mRvData'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mIvEmptyView = null;
    target.mRvData = null;
    target.mSwipeRefreshLayout = null;
  }
}
