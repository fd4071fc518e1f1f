/*
 * Rebuilds the month layout from a fresh Calendar on every measure and draw, so the grid always
 * shows the device's current month. Rows are squares a seventh of the width wide. Each day's
 * column comes from the weekday of the 1st. updateState replaces the marked days and redraws.
 */
package com.brivofen.bz.loreley.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brivofen.loreley.data.SignDate;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 签到日历
 * 
 * The current month as a grid of weeks (Sunday first) under a row of weekday names. Days given to
 * updateState are drawn on a filled circle. Each SignDate carries the day of the month in its
 * day and the year in its year.
 */
public class CalendarCard extends View {
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds days of the month from 1 to 31, compared against each day as it is drawn.
     */
    private List<Integer> signedDays = new ArrayList<Integer>();
    private String[] weekDays;

    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        markPaint.setColor(Color.rgb(0xee, 0xbd, 0x44));
        // The array is indexed from Calendar.SUNDAY (1) to SATURDAY (7), and index 0 holds no
        // name, which explains the offset in onDraw.
        weekDays = DateFormatSymbols.getInstance().getShortWeekdays();
    }

    public void updateState(List<SignDate> dateList) {
        signedDays.clear();
        for (SignDate range : dateList) {
            signedDays.add(range.getDay());
        }
        invalidate();
    }

    private int getRowCount() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Example: a 31-day month whose 1st is a Tuesday (DAY_OF_WEEK 3) has 2 blank cells, 33
        // cells in all, and (33 + 6) / 7 = 5 week rows, plus 1 for the names.
        int cells = calendar.get(Calendar.DAY_OF_WEEK) - 1 + calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 星期一行 + 日期行
        return 1 + (cells + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: 700px wide with 6 rows gives cells 100px square and a height of 600px.
        int height = width / 7 * getRowCount();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) getRowCount();
        // Half of descent plus ascent is negative, so subtracting it lowers the baseline until the
        // text is centred vertically on the point.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekDays[Calendar.SUNDAY + i], cellWidth * (i + 0.5f), cellHeight / 2 - textOffset, textPaint);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        for (int day = 1; day <= days; day++) {
            // Example: with the 1st on a Tuesday, day 6 falls in cell 7, which is column 0 of the
            // second week row.
            int cell = firstColumn + day - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            // The +1 skips the weekday-name row, and the +0.5 moves to the cell's centre.
            float cy = cellHeight * (cell / 7 + 1.5f);
            if (signedDays.contains(day)) {
                canvas.drawCircle(cx, cy, radius, markPaint);
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(Color.DKGRAY);
            }
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, textPaint);
        }
    }
}
