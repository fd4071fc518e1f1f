/*
 * Draws a vertical index of 27 rows, A to Z then '*', and reports the row under the user's finger.
 * init reads the text size and color attributes, builds the letters and measures each glyph.
 * onDraw splits the view height evenly into rows, centres each glyph and, while touched, paints a
 * highlight behind the current row. Touches map the y position to a row through the row height
 * onDraw last computed, send that row's text to the listener on down and move, and call onAction
 * when the touch ends.
 */
package com.brivofen.bz.loreley.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.ActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 纵向的字母选择栏,用作快速导航
 * 
 */
public class GuideSeekBar extends View {
    private List<String> letters;
    private int[] widths;
    private Paint paint;
    private Paint paint_rect;
    private int currentIndex;
    private int maxHeight;
    /**
     * Row height in pixels, set by each onDraw; -1 until then.
     */
    private int distance = -1;
    private int minDistance = -1;
    private boolean isTouching = false;
    private int textColor = -1;
    private float textSize = -1;
    private ActionListener onGuideSeekBarListener;

    public void setOnGuideSeekBarListener(
            ActionListener onGuideSeekBarListener) {
        this.onGuideSeekBarListener = onGuideSeekBarListener;
    }

    public GuideSeekBar(Context context) {
        super(context);

        init(context, null);
    }

    public GuideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public GuideSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    /**
     *
     * 初始化属性
     *
     */
    public void init(Context context, AttributeSet attrs) {

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.GuideSeekBar);

        // Falls back to 16 px when the attribute is absent.
        textSize = array.getDimensionPixelSize(
                R.styleable.GuideSeekBar_guideTextSize, 16);
        textColor = array.getColor(R.styleable.GuideSeekBar_guideTextColor,
                getResources().getColor(R.color.c585861));

        array.recycle();

        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        paint_rect = new Paint();
        paint_rect.setColor(getResources().getColor(R.color.cdddddd));

        letters = new ArrayList<String>();
        // Char codes 65 to 90 give A to Z; the 27th entry is '*'.
        for (int i = 0; i < 27; i++) {
            if (i < 26) {

                letters.add(String.valueOf((char) (i + 65)));
            } else {
                letters.add(String.valueOf('*'));

            }
        }

        widths = new int[(letters.size())];

        // Must run after paint has its text size, since the glyph bounds depend on it.
        setWidthsAndMaxHeight();
    }

    /**
     *
     * 选中的字符
     *
     */
    public void setCurrentIndex(char c) {
        for (int i = 0; i < letters.size(); i++) {
            if (c == letters.get(i).charAt(0)) {
                // A character not in the list leaves the index unchanged.
                currentIndex = i;
                break;

            }

        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        distance = getHeight() / letters.size();
        // Half the gap between a row and the tallest glyph, used to shift the highlight box down
        // within each row.
        minDistance = (distance - maxHeight) >> 1;

        if (isTouching) {
            /**
             * 画一个高亮显示矩形框
             */
            canvas.drawRect(0, currentIndex * distance + minDistance,
                    getWidth(), (currentIndex + 1) * distance + minDistance,
                    paint_rect);

        }

        for (int i = 0; i < letters.size(); i++) {
            // The baseline sits on the bottom of row i, and each glyph is centred horizontally
            // using its measured width.
            canvas.drawText(letters.get(i),
                    (getWidth() - widths[i]) >> 1, (i + 1) * distance,
                    paint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isTouching = true;

                dealDown(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_POINTER_UP:
                isTouching = false;
                if (onGuideSeekBarListener != null) {
                    onGuideSeekBarListener.onAction();
                }
                invalidate();
                break;
            default:
                break;
        }

        // Always consumes the event so move and up events keep arriving for this view.
        return true;
    }

    public void dealDown(MotionEvent event) {

        if (onGuideSeekBarListener != null) {
            // Example: a height of 540 gives 20 px rows, so y = 275 maps to index 13, 'N'; values
            // past either end are clamped. Without a listener the index is not updated.
            currentIndex = (int) (event.getY() / distance);

            if (currentIndex >= letters.size()) {
                currentIndex = letters.size() - 1;
            } else if (currentIndex < 0) {
                currentIndex = 0;
            }

            String text = letters.get(currentIndex);

            onGuideSeekBarListener.onActionWithText(text);
        }
        postInvalidate();
    }

    /**
     *
     * 计算字符串的宽度和最大高度
     *
     */
    public void setWidthsAndMaxHeight() {
        int[] heights = new int[(letters.size())];

        for (int i = 0; i < letters.size(); i++) {
            Rect rect = new Rect();
            paint.getTextBounds(letters.get(i), 0, letters.get(i).length(),
                    rect);
            widths[i] = rect.width();
            heights[i] = rect.height();

        }

        // heights[0] is reused as the running maximum.
        for (int i = 1; i < widths.length; i++) {
            if (heights[i] > heights[0])
                heights[0] = heights[i];

        }
        maxHeight = heights[0];

    }
}
