/*
 * Paints two translucent white fills on each onDraw, the rear wave first and the front wave over
 * it, clipped to the largest centred circle when the shape is CIRCLE. Each wave is a polyline
 * sampled every 2px and closed down to the bottom edge, so everything below the curve is filled.
 * Each setter redraws.
 */
package com.brivofen.bz.loreley.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波纹
 * 
 * Two sine waves filled from a water level up to the given shape (a circle or the whole
 * square). WaveHelper moves them sideways through setWaveShiftRatio (0 to 1 is one wave length).
 */
public class WaveView extends View {
    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    /**
     * Example: in a view 200px tall, the waves swing 10px above and below the level.
     */
    private static final float AMPLITUDE_RATIO = 0.05f;
    private static final float WATER_LEVEL_RATIO = 0.5f;
    private ShapeType shapeType = ShapeType.CIRCLE;
    private float waveShiftRatio = 0;
    private Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path wavePath = new Path();
    private Path clipPath = new Path();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frontPaint.setColor(Color.argb(60, 255, 255, 255));
        behindPaint.setColor(Color.argb(40, 255, 255, 255));
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.save();
        if (shapeType == ShapeType.CIRCLE) {
            clipPath.reset();
            // The radius is half the shorter side, so a view that is not square still shows a
            // circle.
            clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        // The wave behind runs a quarter length ahead of the front one.
        drawWave(canvas, behindPaint, waveShiftRatio + 0.25f);
        drawWave(canvas, frontPaint, waveShiftRatio);
        canvas.restore();
    }

    private void drawWave(Canvas canvas, Paint paint, float shift) {
        int width = getWidth();
        int height = getHeight();
        float level = height * WATER_LEVEL_RATIO;
        float amplitude = height * AMPLITUDE_RATIO;
        // One full sine period spans the width of the view.
        double angularFrequency = 2 * Math.PI / width;
        wavePath.reset();
        // Starting at the bottom-left corner makes the first segment rise up the left edge to the
        // curve.
        wavePath.moveTo(0, height);
        for (int x = 0; x <= width; x += 2) {
            // Adding 2π·shift moves the wave sideways. Shift 0.25 moves it a quarter period, and
            // shift 1 draws the same as 0, so the animator's 0-to-1 loop has no visible seam.
            float y = (float) (level + amplitude * Math.sin(angularFrequency * x + 2 * Math.PI * shift));
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }
}
