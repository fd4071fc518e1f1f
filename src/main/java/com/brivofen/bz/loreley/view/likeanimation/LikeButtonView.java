/*
 * Paints its heart in onDraw as two cubic curves inside the largest centred square, so the shape
 * scales with the view. likeAnimationStart animates the view's own scale properties, so any
 * children grow along with the heart.
 */
package com.brivofen.bz.loreley.view.likeanimation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

/**
 * 点赞按钮
 * 
 * Draws a red heart that fills the view. likeAnimationStart makes it jump: the heart grows by
 * half and springs back.
 */
public class LikeButtonView extends FrameLayout {
    private Paint heartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path heartPath = new Path();

    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this call the heart would never be
        // painted.
        setWillNotDraw(false);
        heartPaint.setColor(Color.rgb(0xf2, 0x4c, 0x5b));
    }

    public void likeAnimationStart() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators go from 1 to 1.5 and back to 1 over the same 400 ms, scaling about the
        // view's pivot.
        animatorSet.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.5f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.5f, 1f));
        animatorSet.setDuration(400);
        // The overshoot carries each step a little past its target before it settles.
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        // 两段贝塞尔曲线拼成心形
        heartPath.reset();
        // The tip sits 90% of the way down the square; both curves start and end there and meet at
        // the notch 25% down.
        heartPath.moveTo(left + size / 2, top + size * 0.9f);
        heartPath.cubicTo(left - size * 0.1f, top + size * 0.45f, left + size * 0.2f, top - size * 0.05f,
                left + size / 2, top + size * 0.25f);
        heartPath.cubicTo(left + size * 0.8f, top - size * 0.05f, left + size * 1.1f, top + size * 0.45f,
                left + size / 2, top + size * 0.9f);
        heartPath.close();
        canvas.drawPath(heartPath, heartPaint);
    }
}
