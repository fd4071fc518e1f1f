/*
 * Keeps only an amplitude and a phase: updateAmplitude clamps the amplitude, advances the phase by
 * PHASE_SHIFT and redraws. onDraw then strokes WAVE_COUNT curves of FREQUENCY periods each across
 * the width, scaled by that amplitude. Calling updateAmplitude at a steady rate is what makes the
 * waves travel.
 */
package com.brivofen.bz.loreley.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.brivofen.bz.loreley.R;

/**
 * 录音/播放的声波
 * 
 * Draws a few sine waves across the middle of the view. updateAmplitude sets their height as a
 * share of half the view height (0 = a flat line, 1 = full, larger values count as 1) and moves
 * them on by one step.
 */
public class WaveformView extends View {
    private static final int WAVE_COUNT = 5;
    private static final float FREQUENCY = 1.5f;
    private static final float PHASE_SHIFT = -0.15f;
    private static final float IDLE_AMPLITUDE = 0.01f;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    private float amplitude = IDLE_AMPLITUDE;
    private float phase = 0;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The record screens are white, so the wave takes the app's accent colour.
        paint.setColor(getResources().getColor(R.color.ceebd44));
    }

    public void updateAmplitude(float amplitude) {
        // Example: 2 becomes 1, and 0 or a negative value becomes 0.01, so the line never lies
        // fully flat.
        this.amplitude = Math.max(IDLE_AMPLITUDE, Math.min(amplitude, 1f));
        this.phase += PHASE_SHIFT;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float mid = getHeight() / 2f;
        // Keeps the peaks 4px inside the top and bottom edges.
        float maxAmplitude = mid - 4;
        for (int i = 0; i < WAVE_COUNT; i++) {
            // The first wave is the strongest; the others are thinner, fainter and lower.
            float progress = 1f - (float) i / WAVE_COUNT;
            // Example with amplitude 1: wave 0 gets 1.0, and wave 4 gets 1.5 × 0.2 − 0.5 = −0.2, a
            // small upside-down wave.
            float normed = (1.5f * progress - 0.5f) * amplitude;
            paint.setStrokeWidth(i == 0 ? 3 : 1);
            // Alpha runs from 255 for wave 0 down to 255 × 0.36, about 91, for wave 4.
            paint.setAlpha((int) (255 * Math.min(1f, progress * 0.8f + 0.2f)));
            path.reset();
            for (int x = 0; x <= width; x += 2) {
                // Scaling tapers the wave to nothing at both ends.
                float scaling = (float) (-Math.pow(1f / (width / 2f) * (x - width / 2f), 2) + 1);
                float y = (float) (scaling * maxAmplitude * normed
                        * Math.sin(2 * Math.PI * (x / (float) width) * FREQUENCY + phase)) + mid;
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
