/*
 * Infers keyboard changes only from the sizes passed to onSizeChanged and forwards each one to a
 * single listener. Each call to setOnKeyBoardStateChangeListener replaces the previous listener.
 */
package com.brivofen.bz.loreley.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘弹出/收起的RelativeLayout
 * 
 * With the window resized for the keyboard (adjustResize), a height that shrinks at the same
 * width means the keyboard came up (1), a height that grows means it went down (2).
 */
public class RelativeKeyBoardLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_SHOW = 1;
    public static final int KEYBOARD_STATE_HIDE = 2;
    /**
     * Must be set before the first resize after layout, since onSizeChanged calls it without a
     * null check.
     */
    private OnKeyBoardStateChangeListener onKeyBoardStateChangeListener;

    public RelativeKeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyBoardStateChangeListener(OnKeyBoardStateChangeListener listener) {
        this.onKeyBoardStateChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (old height 0) and rotations (width changed) are not keyboard changes.
        if (oldh == 0 || w != oldw) {
            return;
        }
        // Example: a height change from 1800 to 1000 at the same width reports 1, going back to
        // 1800 reports 2, and an unchanged height reports nothing.
        if (h < oldh) {
            onKeyBoardStateChangeListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
        } else if (h > oldh) {
            onKeyBoardStateChangeListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
        }
    }
}
