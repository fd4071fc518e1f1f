/*
 * Drives WaveView's setWaveShiftRatio by property name through an ObjectAnimator, so that public
 * setter must keep its name. prepare must run before waveStart or waveStop, which use the animator
 * without a null check.
 */
package com.brivofen.bz.loreley.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Runs a WaveView: prepare makes the animation with the wave at rest, waveStart sets it moving (while playing) and
 * waveStop holds it still again.
 */
public class WaveHelper {
    private WaveView waveView;
    private ObjectAnimator shiftAnimator;

    public WaveHelper(WaveView waveView) {
        this.waveView = waveView;
    }

    public void prepare() {
        // 一个波长一秒，无限循环
        shiftAnimator = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shiftAnimator.setDuration(1000);
        shiftAnimator.setInterpolator(new LinearInterpolator());
    }

    public void waveStart() {
        // Calling waveStart again while the animation runs leaves it untouched.
        if (!shiftAnimator.isStarted()) {
            shiftAnimator.start();
        }
    }

    public void waveStop() {
        // cancel leaves the wave where it is
        shiftAnimator.cancel();
    }
}
