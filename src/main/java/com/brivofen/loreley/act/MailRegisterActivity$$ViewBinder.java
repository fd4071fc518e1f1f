/*
 * Connects MailRegisterActivity's annotated fields and handlers to its layout. bind looks up each
 * required view in source, casts it, stores it in the target's field, and attaches a text watcher
 * to each of the three input fields and a click listener to the complete button and the title's
 * back control. unbind only clears the stored fields.
 */
package com.brivofen.loreley.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

public class MailRegisterActivity$$ViewBinder<T extends MailRegisterActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView fails with the given description if the id is absent from source, so
        // every bound view must exist in the layout.
        target.ivVerification = (ImageView) finder.castView(
                finder.findRequiredView(source, R.id.iv_verification, "field 'ivVerification'"),
                R.id.iv_verification, "field 'ivVerification'");
        // One View variable is reused for each lookup; listeners attach to the uncast view after
        // its field has been set.
        View view;
        view = finder.findRequiredView(source, R.id.et_mail, "field 'etMail' and method 'onTextChange'");
        target.etMail = (EditText) finder.castView(view, R.id.et_mail, "field 'etMail'");
        ((TextView) view).addTextChangedListener(new MailRegisterMailTextWatcher(this, target));
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'onTextChange'");
        target.etPwd = (EditText) finder.castView(view, R.id.et_pwd, "field 'etPwd'");
        ((TextView) view).addTextChangedListener(new MailRegisterPwdTextWatcher(this, target));
        view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'etConfirmPwd' and method 'onTextChange'");
        target.etConfirmPwd = (EditText) finder.castView(view, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
        ((TextView) view).addTextChangedListener(new MailRegisterConfirmPwdTextWatcher(this, target));
        view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
        target.btnComplete = (Button) finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
        view.setOnClickListener(new MailRegisterCompleteClickListener(this, target));
        // The title's back control gets only a click listener; it has no field in the target.
        view = finder.findRequiredView(source, R.id.llTitleLeft, "method 'onClick'");
        view.setOnClickListener(new MailRegisterBackClickListener(this, target));
    }

    /**
     * Only the five fields are nulled; the watchers and click listeners remain attached to their
     * views.
     */
    @Override
    public void unbind(T target)
    {
        target.ivVerification = null;
        target.etMail = null;
        target.etPwd = null;
        target.etConfirmPwd = null;
        target.btnComplete = null;
    }
}
