/*
 * Counts down on a captcha button: ticks disable it, apply a grey waiting style once and show the
 * seconds left, and finishing re-enables it with its normal style and send label. getTicking
 * reports whether a countdown is running.
 */
package com.brivofen.bz.loreley.request;

import android.os.CountDownTimer;
import android.widget.Button;

import com.brivofen.bz.loreley.R;

/**
 * 点击获取验证码后，倒计时
 */
public class CaptchaTimer extends CountDownTimer {

    private Button button;

    /**
     * Set true on every tick and false in onFinish; it stays false until onTick first runs.
     */
    private boolean ticking = false;

    public CaptchaTimer(Button btn, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        ticking = true;

        // The style swap happens only while the button is still enabled, so in practice only on
        // the first tick.
        if (button.isEnabled()) {
            button.setEnabled(false);
            button.setBackgroundResource(R.drawable.shape_arc_5_c_dee0e4_solid);
            button.setTextColor(button.getContext().getResources().getColor(R.color.c7d7a89));
        }
        // Integer division truncates, so 59,400 ms left shows as 59.
        button.setText(String.format(button.getContext().getResources().getString(R.string.CaptchaTime)
                , millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {

        ticking = false;

        if (!button.isEnabled()) {
            button.setEnabled(true);
            button.setBackgroundResource(R.drawable.selector_arc_5_c_8bc1d4_solid);
            button.setTextColor(button.getContext().getResources().getColor(R.color.cWhite));
        }
        button.setText(button.getContext().getResources().getString(R.string.sendCaptcha));
    }


    public boolean getTicking() {
        return ticking;
    }

}
