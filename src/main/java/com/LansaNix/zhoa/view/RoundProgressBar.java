/*
 * Draws a progress ring: a grey full circle, a coloured arc for the clamped percentage of progress
 * over max, and the percentage text centred inside. The setters store values and request a redraw,
 * and onDraw derives everything from them.
 */
package com.LansaNix.zhoa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.LansaNix.zhoa.R;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max, with the percentage
 * written in its middle.
 */
public class RoundProgressBar extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	/**
	 * Ring stroke of 5 dp, fixed at construction from the screen density.
	 */
	private final float mRoundWidth;
	private int mMax = 100;
	private int mProgress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mRoundWidth = 5 * density;
		mPaint.setTextSize(16 * density);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setMax(int max) {
		mMax = max;
		// postInvalidate, so setMax and setProgress may be called from a thread other than the UI
		// thread.
		postInvalidate();
	}

	public void setProgress(int progress) {
		mProgress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius is pulled in by half the stroke so the ring's outer edge stays inside the
		// view.
		float radius = Math.min(cx, cy) - mRoundWidth / 2;
		// Progress is clamped to 0..max before the integer percentage; the long product avoids
		// overflow. Max 200, progress 50 gives 25; progress 300 gives 100; max 0 or less gives 0.
		int percent = mMax > 0 ? (int) (Math.max(0, Math.min(mProgress, mMax)) * 100L / mMax) : 0;

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mRoundWidth);
		mPaint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, radius, mPaint);

		mPaint.setColor(getResources().getColor(R.color.blue_45ACFF));
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// Starts at -90 degrees (the top) and sweeps 3.6 degrees per percent, so 25% is a
		// 90-degree arc.
		canvas.drawArc(mOval, -90, 360f * percent / 100, false, mPaint);

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.WHITE);
		// Shifting the baseline by half of descent plus ascent centres the text vertically on cy.
		canvas.drawText(percent + "%", cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
	}
}
