/*
 * Connects the SMS registration layout to a SmsRegisterActivity. bind looks up each required view
 * by id and casts it into the target's matching field. It attaches a listener that calls back into
 * the target: a text watcher on each input, and a click listener on each button and the
 * mail-register link. unbind nulls the same six fields. bind has to run after the target's content
 * view exists, because ButterKnife's findRequiredView fails when a view is absent.
 */
package com.brivofen.loreley.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

public class SmsRegisterActivity$$ViewBinder<T extends SmsRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onTextChange'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    ((TextView) view).addTextChangedListener(new SmsRegisterPhoneTextWatcher(this, target));
    view = finder.findRequiredView(source, R.id.et_captcha, "field 'etCaptcha' and method 'onTextChange'");
    target.etCaptcha = finder.castView(view, R.id.et_captcha, "field 'etCaptcha'");
    ((TextView) view).addTextChangedListener(new SmsRegisterCaptchaTextWatcher(this, target));
    view = finder.findRequiredView(source, R.id.btn_send_captcha, "field 'btnSendCaptcha' and method 'onClick'");
    target.btnSendCaptcha = finder.castView(view, R.id.btn_send_captcha, "field 'btnSendCaptcha'");
    view.setOnClickListener(new SmsRegisterSendCaptchaClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new SmsRegisterNextClickListener(this, target));
    // The verification image is only stored; it gets no listener here and is shown or hidden by
    // the activity's text-change logic.
    target.ivVerification = finder.castView((View) finder.findRequiredView(source, R.id.iv_verification, "field 'ivVerification'"), R.id.iv_verification, "field 'ivVerification'");
    view = finder.findRequiredView(source, R.id.tv_mail_register, "field 'tvMailRegister' and method 'onClick'");
    target.tvMailRegister = finder.castView(view, R.id.tv_mail_register, "field 'tvMailRegister'");
    view.setOnClickListener(new SmsRegisterMailRegisterClickListener(this, target));
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etCaptcha = null;
    target.btnSendCaptcha = null;
    target.btnNext = null;
    target.ivVerification = null;
    target.tvMailRegister = null;
  }
}
