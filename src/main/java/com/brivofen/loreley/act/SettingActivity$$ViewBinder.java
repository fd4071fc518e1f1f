/*
 * Connects the views of the settings screen to SettingActivity: bind looks up each required view
 * by id in source, stores it in the activity's matching field, and routes its clicks to the
 * activity's single onClick, which tells them apart by view id. unbind clears the same ten fields
 * and leaves the click listeners attached to the views. The title-bar back area and the TuSdk row
 * get a listener but no field, so unbind has nothing to clear for them.
 */
package com.brivofen.loreley.act;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivofen.bz.loreley.R;

/**
 * The type parameter lets the same binder serve SettingActivity or any subclass, since it only
 * touches fields and the onClick method declared there.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string when the id is absent from
   * source, so a view missing from the layout shows up at bind time instead of later as a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_edit_info, "field 'rlEditInfo' and method 'onClick'");
    // castView casts to the field's declared type, RelativeLayout here, and uses the description
    // in its error if the view has another type.
    target.rlEditInfo = finder.castView(view, R.id.rl_edit_info, "field 'rlEditInfo'");
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession.
    // onClick still applies AppUtils.isClickAllowed on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The blocks below repeat the same find, cast and listener steps; only the last two skip the
    // field cast.
    view = finder.findRequiredView(source, R.id.rl_change_pwd, "field 'rlChangePwd' and method 'onClick'");
    target.rlChangePwd = finder.castView(view, R.id.rl_change_pwd, "field 'rlChangePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_language, "field 'rlLanguage' and method 'onClick'");
    target.rlLanguage = finder.castView(view, R.id.rl_language, "field 'rlLanguage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clean_cache, "field 'rlCleanCache' and method 'onClick'");
    target.rlCleanCache = finder.castView(view, R.id.rl_clean_cache, "field 'rlCleanCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlCheckVersion, "field 'rlCheckVersion' and method 'onClick'");
    target.rlCheckVersion = finder.castView(view, R.id.rlCheckVersion, "field 'rlCheckVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about_app, "field 'rlAboutApp' and method 'onClick'");
    target.rlAboutApp = finder.castView(view, R.id.rl_about_app, "field 'rlAboutApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_how_to_play, "field 'rlHowToPlay' and method 'onClick'");
    target.rlHowToPlay = finder.castView(view, R.id.rl_how_to_play, "field 'rlHowToPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onClick'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    // btnLogout is cast to Button rather than RelativeLayout, matching its field type.
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlJsBridge, "field 'rlJsBridge' and method 'onClick'");
    target.rlJsBridge = finder.castView(view, R.id.rlJsBridge, "field 'rlJsBridge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Listener only: the title-bar back area and the TuSdk row that follows have no field in the
    // activity, so the description names just the method.
    view = finder.findRequiredView(source, R.id.llTitleLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlOpenTuSdk, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops the activity's references to the views; the views and their listeners are left as they
   * are.
   */
  @Override public void unbind(T target) {
    target.rlEditInfo = null;
    target.rlChangePwd = null;
    target.rlLanguage = null;
    target.rlCleanCache = null;
    target.rlCheckVersion = null;
    target.rlAboutApp = null;
    target.rlHowToPlay = null;
    target.rlFeedback = null;
    target.btnLogout = null;
    target.rlJsBridge = null;
  }
}
