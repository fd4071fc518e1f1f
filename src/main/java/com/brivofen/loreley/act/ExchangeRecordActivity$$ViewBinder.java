/*
 * Binds ExchangeRecordActivity's recycler view, refresh layout and ivEmptyView image as plain
 * fields. It attaches a click listener to the left title area without keeping a field for it.
 * unbind nulls the three stored fields. ExchangeRecordActivity reaches bind through
 * ButterKnife.bind in initViews.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

// Generated code from Butter Knife. Do not modify!
public class ExchangeRecordActivity$$ViewBinder<T extends ExchangeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.recyclerview = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'"), R.id.recyclerview, "field 'recyclerview'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.ivEmptyView = finder.castView(finder.findRequiredView(source, R.id.iv_empty_view, "field 'ivEmptyView'"), R.id.iv_empty_view, "field 'ivEmptyView'");
    view = finder.findRequiredView(source, R.id.llTitleLeft, "method 'onClick'");
    view.setOnClickListener(
      new ExchangeRecordClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.swipeRefreshLayout = null;
    target.ivEmptyView = null;
  }
}
