/*
 * Binds EditNicknameActivity's views. The nickname field gets a text watcher built from this
 * binder and the target, and the right title area gets a click listener. The left title area also
 * gets a click listener but no stored field. unbind clears the three fields that bind set.
 */
package com.brivofen.loreley.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

// Generated code from Butter Knife. Do not modify!
public class EditNicknameActivity$$ViewBinder<T extends EditNicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickName' and method 'onTextChanged'");
    target.etNickName = finder.castView(view, R.id.et_nickname, "field 'etNickName'");
    ((TextView) view).addTextChangedListener(
      new NicknameTextWatcher(this, target));
    // tvTitleRight is stored without a listener; the activity recolours it as the nickname text
    // changes.
    target.tvTitleRight = finder.castView(finder.findRequiredView(source, R.id.tvTitleRight, "field 'tvTitleRight'"), R.id.tvTitleRight, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.llTitleRight, "field 'llTitleRight' and method 'onClick'");
    target.llTitleRight = finder.castView(view, R.id.llTitleRight, "field 'llTitleRight'");
    view.setOnClickListener(
      new EditNicknameSaveClickListener(this, target));
    view = finder.findRequiredView(source, R.id.llTitleLeft, "method 'onClick'");
    view.setOnClickListener(
      new EditNicknameBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.etNickName = null;
    target.tvTitleRight = null;
    target.llTitleRight = null;
  }
}
