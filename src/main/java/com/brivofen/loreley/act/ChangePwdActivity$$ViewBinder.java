/*
 * Connects ChangePwdActivity's views to its fields and handlers through Butterknife: bind looks up
 * each required view in the source, stores it in the target's package-visible field and attaches a
 * listener. All three password fields forward every text change to target.onTextChanged, which
 * re-evaluates the complete button. The complete button, the forget-password link and the title's
 * left layout forward clicks to target.onClick through DebouncingOnClickListener. unbind clears
 * the five stored fields but does not remove the listeners from the views.
 */
package com.brivofen.loreley.act;

import android.view.View;
import android.widget.TextView;

import com.brivofen.bz.loreley.R;

public class ChangePwdActivity$$ViewBinder<T extends com.brivofen.loreley.act.ChangePwdActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and this description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd' and method 'onTextChanged'");
    target.etOldPwd = finder.castView(view, R.id.et_old_pwd, "field 'etOldPwd'");
    ((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }
      @Override
      public void afterTextChanged(android.text.Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd' and method 'onTextChanged'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    ((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }
      @Override
      public void afterTextChanged(android.text.Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'etConfirmPwd' and method 'onTextChanged'");
    target.etConfirmPwd = finder.castView(view, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
    ((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }
      @Override
      public void afterTextChanged(android.text.Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, on top of the
    // activity's own AppUtils.isClickAllowed check.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // The title's left layout has no field on the target, only a click handler, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.llTitleLeft, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Only the field references are nulled; after this the target must not call onTextChanged, which
   * reads these fields.
   */
  @Override public void unbind(T target) {
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;
    target.btnComplete = null;
    target.tvForgetPwd = null;
  }
}
