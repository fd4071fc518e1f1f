/*
 * Connects PwdLoginActivity's layout views to its fields and sends their events to its methods.
 * bind looks up each view by id on the given source and stores it in the matching field. It then
 * attaches listeners: text changes in the username and password fields go to OnTextChanged, and
 * clicks on the complete, SMS login and forgot-password buttons and on the title bar's right area
 * go to onClick. unbind clears the seven fields that bind set, but the listeners stay attached to
 * the views. bind must run before the activity reads any of these fields.
 */
package com.brivofen.loreley.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

public class PwdLoginActivity$$ViewBinder<T extends PwdLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes a missing id fail here instead of leaving a null field, and the
    // description string names the field and method that needed the view.
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername' and method 'OnTextChanged'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    ((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards. Both fields share one handler, and that handler rechecks
        // both fields rather than using the changed text it receives.
        target.OnTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
      }
    });
    // The row layouts are bound as fields only and get no listener.
    view = finder.findRequiredView(source, R.id.ll_username, "field 'llUsername'");
    target.llUsername = finder.castView(view, R.id.ll_username, "field 'llUsername'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'OnTextChanged'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    ((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.OnTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pwd, "field 'llPwd'");
    target.llPwd = finder.castView(view, R.id.ll_pwd, "field 'llPwd'");
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
    // DebouncingOnClickListener drops a click that comes too soon after the previous one. This is
    // in addition to the AppUtils.isClickAllowed check in onClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sms_login, "field 'btnSmsLogin' and method 'onClick'");
    target.btnSmsLogin = finder.castView(view, R.id.btn_sms_login, "field 'btnSmsLogin'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // llTitleRight gets a click listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.llTitleRight, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are nulled. The listeners set in bind stay on their views and keep a reference to
   * target.
   */
  @Override public void unbind(T target) {
    target.etUsername = null;
    target.llUsername = null;
    target.etPwd = null;
    target.llPwd = null;
    target.btnComplete = null;
    target.btnSmsLogin = null;
    target.tvForgetPwd = null;
  }
}
