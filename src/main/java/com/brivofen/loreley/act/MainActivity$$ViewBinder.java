package com.brivofen.loreley.act;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The four tab buttons share the activity's onCheckedChanged; the message tab also routes its
   * click to onClick.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rbHome, "field 'rbHome' and method 'onCheckedChanged'");
    target.rbHome = finder.castView(view, R.id.rbHome, "field 'rbHome'");
    ((CompoundButton) view).setOnCheckedChangeListener(new MainHomeCheckedChangeListener(this, target));
    view = finder.findRequiredView(source, R.id.rbMotion, "method 'onCheckedChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(new MainMotionCheckedChangeListener(this, target));
    view = finder.findRequiredView(source, R.id.rbMsg, "method 'onCheckedChanged' and method 'onClick'");
    ((CompoundButton) view).setOnCheckedChangeListener(new MainMsgCheckedChangeListener(this, target));
    view.setOnClickListener(new MainMsgClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rbMe, "method 'onCheckedChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(new MainMeCheckedChangeListener(this, target));
  }

  @Override public void unbind(T target) {
    target.rbHome = null;
  }
}
