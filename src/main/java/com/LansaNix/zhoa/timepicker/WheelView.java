package com.LansaNix.zhoa.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LansaNix.zhoa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of five rows from a {@link WheelViewAdapter}; the middle row is the current item.
 * Dragging up or down moves the current item by one per row travelled, and tapping a row makes
 * it current. Each change is reported to the changing listeners.
 */
public class WheelView extends LinearLayout {
	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter mViewAdapter;
	private int mCurrentItem;
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
	private final Paint mLinePaint = new Paint();
	private float mLastY;
	private boolean mMoved;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setWillNotDraw(false);
		mLinePaint.setColor(getResources().getColor(R.color.timepicker_line));
		mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		mViewAdapter = viewAdapter;
		mCurrentItem = Math.max(0, Math.min(mCurrentItem, viewAdapter.getItemsCount() - 1));
		rebuildItems();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * Makes index (kept within the items) the current item and tells the changing listeners.
	 */
	public void setCurrentItem(int index) {
		index = Math.max(0, Math.min(index, mViewAdapter.getItemsCount() - 1));
		if (index == mCurrentItem) {
			return;
		}
		int old = mCurrentItem;
		mCurrentItem = index;
		rebuildItems();
		for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	private void rebuildItems() {
		removeAllViews();
		int selectedColor = getResources().getColor(R.color.timepicker_toolbar_bg);
		int normalColor = getResources().getColor(R.color.timetimepicker_default_text_color);
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = mCurrentItem + i;
			View item = index >= 0 && index < mViewAdapter.getItemsCount()
					? mViewAdapter.getItem(index, null, this)
					: mViewAdapter.getEmptyItem(null, this);
			if (item instanceof TextView) {
				((TextView) item).setTextColor(i == 0 ? selectedColor : normalColor);
			}
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float rowHeight = getHeight() / (float) VISIBLE_ITEMS;
		if (rowHeight <= 0) {
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = event.getY();
				mMoved = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Finger up brings later items to the middle.
				int steps = (int) ((mLastY - event.getY()) / rowHeight);
				if (steps != 0) {
					mMoved = true;
					mLastY -= steps * rowHeight;
					setCurrentItem(mCurrentItem + steps);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!mMoved) {
					setCurrentItem(mCurrentItem + (int) (event.getY() / rowHeight) - VISIBLE_ITEMS / 2);
				}
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Lines above and below the middle row mark the current item.
		float rowHeight = getHeight() / (float) VISIBLE_ITEMS;
		float top = rowHeight * (VISIBLE_ITEMS / 2);
		canvas.drawLine(0, top, getWidth(), top, mLinePaint);
		canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, mLinePaint);
	}
}
