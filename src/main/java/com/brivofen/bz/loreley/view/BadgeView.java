/*
 * Styles itself in the constructor as white text on a red rounded shape at least 18dp square,
 * converting dp to pixels with the screen density. Visibility is recomputed on every setText, and
 * setBadgeCount goes through the same check, so a count of 0 hides the badge. setTargetView and
 * setBadgeGravity both depend on the FrameLayout params set at construction.
 */
package com.brivofen.bz.loreley.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 未读数角标
 * 
 * A red rounded label laid over a target view. setTargetView puts it into the target's
 * FrameLayout parent, wrapping the target in a new FrameLayout when the parent is another kind,
 * so its layout params are always FrameLayout.LayoutParams. Empty text or "0" hides it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Top-right gravity puts the badge in the target's corner once both share a FrameLayout;
        // setBadgeGravity edits these same params.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        int padding = dpToPx(5);
        // Only horizontal padding is set; the 18dp minimum height decides the vertical size.
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A 9dp radius on an 18dp minimum height makes a single digit a circle and longer counts a
        // pill.
        background.setCornerRadius(dpToPx(9));
        setBackground(background);
        setMinWidth(dpToPx(18));
        setMinHeight(dpToPx(18));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // 没有数字时隐藏
        boolean empty = text == null || text.length() == 0 || "0".equals(text.toString());
        setVisibility(empty ? View.GONE : View.VISIBLE);
        super.setText(text, type);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    public void setBadgeGravity(int gravity) {
        // Relies on the params still being the FrameLayout kind set in the constructor.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    public void setTargetView(View target) {
        // A target with no parent gets no badge, because neither branch applies.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            // The target's place and params go to a new FrameLayout that holds target and badge.
            ViewGroup parent = (ViewGroup) target.getParent();
            // Reusing the target's index keeps the container in the target's slot, so sibling
            // order is unchanged.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, targetParams);
            // Inside the container the target keeps only its width and height; its margins and
            // other params now sit on the container.
            container.addView(target, new FrameLayout.LayoutParams(targetParams.width, targetParams.height));
            // Added after the target, so it is drawn on top.
            container.addView(this);
        }
    }

    private int dpToPx(float dp) {
        // Rounds to the nearest pixel; for example, 5dp at density 1.5 gives 7.5 + 0.5, which
        // becomes 8.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
