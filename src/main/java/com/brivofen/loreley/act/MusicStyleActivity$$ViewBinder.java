/*
 * Connects the music style layout to its activity. bind looks the list view up by id in the given
 * source and casts it into the target's field, and unbind reverses that.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

/**
 * Binds only the list view. findRequiredView fails if rv_data is missing, and unbind clears the
 * field.
 */
public class MusicStyleActivity$$ViewBinder<T extends MusicStyleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.rv_data, "field 'mRvData'");
    target.mRvData = finder.castView(view, R.id.rv_data, "field 'mRvData'");
  }

  @Override public void unbind(T target) {
    target.mRvData = null;
  }
}
