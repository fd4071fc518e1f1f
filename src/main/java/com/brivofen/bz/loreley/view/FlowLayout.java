package com.brivofen.bz.loreley.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 流式布局，可直接在layout文件中使用
 *
 */
public class FlowLayout extends ViewGroup {
    /**
     * Places children left to right and wraps to a new line when the next child, margins included,
     * would pass the width. Lines stack from the top-left corner.
     */
    private static final String TAG = "FlowLayout";
    /**
     * all view
     */
    private List<List<View>> mAllViews = new ArrayList<List<View>>();
    /**
     * each line max height
     */
    private List<Integer> mLineHeight = new ArrayList<Integer>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * MarginLayoutParams are required, because measure and layout cast every child's params to
     * that type.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under EXACTLY the given size is kept. Otherwise the size is the widest line and the sum
        // of the line heights. With no children both are 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // system measured width and height
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // measured width and height mode
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // final measured width and height
        int width = 0;
        int height = 0;
        // record a line width and height
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        // loop all view
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // measure child width and height
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // get child MarginLayoutParams
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // child width and height
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            // if need wrap
            if (lineWidth + childWidth > sizeWidth) {
                // wrap, record current line width and height
                width = Math.max(width, Math.max(lineWidth, childWidth));
                // The closed line's height is added and the wrapping child starts the next line. A
                // child wider than the whole width still gets a line of its own.
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                // current line continue append view
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // if last child
            if (i == cCount - 1) {
                // The last line is never closed by a wrap, so it is added here.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        // measured final width and height
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth
                : width, modeHeight == MeasureSpec.EXACTLY ? sizeHeight
                : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The lines are rebuilt on every layout pass from the measured sizes, with the view's
        // current width as the wrap limit.
        mAllViews.clear();
        mLineHeight.clear();
        // the current view group width
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;
        // views of the current line
        List<View> lineViews = new ArrayList<View>();
        // child count
        int cCount = getChildCount();
        // loop all child view
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // if need wrap
            if (childWidth + lp.leftMargin + lp.rightMargin + lineWidth > width) {
                // record line height and view
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);

                // reset record param
                lineWidth = 0;
                lineHeight = 0;
                lineViews = new ArrayList<View>();
            }
            // continue add lineWidth
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);
        }
        // each line record
        mLineHeight.add(lineHeight);
        // The final line is stored after the loop. With no children this is one empty line of
        // height 0.
        mAllViews.add(lineViews);

        // top
        int top = 0;
        // each line
        int lineNum = mAllViews.size();
        for (int i = 0; i < lineNum; i++) {
            // current line views
            lineViews = mAllViews.get(i);
            // current line height
            lineHeight = mLineHeight.get(i);

            int left = 0;
            int lCount = lineViews.size();
            for (int j = 0; j < lCount; j++) {
                View child = lineViews.get(j);
                // continue if view is gone
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                // child view measure
                int lc = left + lp.leftMargin;
                // Each child sits at the top of its line, offset only by its own margins. Shorter
                // children are not centered in the line.
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                // layout child
                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.rightMargin
                        + lp.leftMargin;
            }
            top += lineHeight;
        }
    }
}
