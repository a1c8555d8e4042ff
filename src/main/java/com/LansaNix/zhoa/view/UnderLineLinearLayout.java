package com.LansaNix.zhoa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that draws a timeline down its left edge: one dot per child row, joined
 * by a line. setIndex(index, state) gives the row at index its state before or after it is added:
 * -1 not reached yet (grey), 0 the head row (blue), 1 passed (green), 2 rejected (red).
 */
public class UnderLineLinearLayout extends LinearLayout {
    private static final int[] COLORS = {Color.parseColor("#BBBBBB"), Color.parseColor("#45ACFF"),
            Color.parseColor("#4CAF50"), Color.parseColor("#E5534B")};
    private final SparseIntArray mStates = new SparseIntArray();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public UnderLineLinearLayout(Context context) {
        this(context, null);
    }

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        setPadding((int) (32 * mDensity), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setIndex(int index, int state) {
        mStates.put(index, state);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float x = 16 * mDensity;
        float radius = 6 * mDensity;
        float lastY = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float y = child.getTop() + 16 * mDensity;
            mPaint.setColor(COLORS[Math.max(-1, Math.min(2, mStates.get(i, -1))) + 1]);
            if (lastY >= 0) {
                mPaint.setStrokeWidth(2 * mDensity);
                canvas.drawLine(x, lastY + radius, x, y - radius, mPaint);
            }
            canvas.drawCircle(x, y, radius, mPaint);
            lastY = y;
        }
    }
}
