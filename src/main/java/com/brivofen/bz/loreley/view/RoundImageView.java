/*
 * Clips every draw of the image to a rounded rectangle covering the whole view. The path is
 * rebuilt from the current size on each onDraw, so a size change needs no extra handling.
 */
package com.brivofen.bz.loreley.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 * 
 * An ImageView whose content is clipped to a rectangle with 6dp rounded corners.
 */
public class RoundImageView extends ImageView {
    private Path clipPath = new Path();
    private RectF bounds = new RectF();
    private float radius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp in pixels; for example, density 3 gives an 18px corner radius.
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore keep the clip to the image's own drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
