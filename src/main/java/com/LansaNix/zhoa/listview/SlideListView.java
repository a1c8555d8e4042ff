package com.LansaNix.zhoa.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView whose rows slide sideways: a leftward swipe on a row scrolls it to show what its
 * layout puts beyond the right edge (such as a delete button), a rightward swipe or
 * turnToNormal() closes it again. One row is open at most.
 */
public class SlideListView extends ListView {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private View mTouchedRow;
    private View mOpenRow;
    private int mStartScroll;
    private boolean mSliding;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SlideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes the open row, if any. */
    public void turnToNormal() {
        if (mOpenRow != null) {
            mOpenRow.scrollTo(0, 0);
            mOpenRow = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSliding = false;
                int position = pointToPosition((int) mDownX, (int) mDownY);
                mTouchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                if (mOpenRow != null && mOpenRow != mTouchedRow) {
                    turnToNormal();
                }
                mStartScroll = mTouchedRow == null ? 0 : mTouchedRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mSliding && mTouchedRow != null && hiddenWidth(mTouchedRow) > 0
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSliding = true;
                    // The list stops treating the gesture as a tap or a scroll.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSliding) {
                    int scroll = (int) (mStartScroll - dx);
                    mTouchedRow.scrollTo(Math.max(0, Math.min(hiddenWidth(mTouchedRow), scroll)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSliding) {
                    mSliding = false;
                    // Settles open when more than half of the hidden part shows.
                    if (mTouchedRow.getScrollX() * 2 > hiddenWidth(mTouchedRow)) {
                        mTouchedRow.scrollTo(hiddenWidth(mTouchedRow), 0);
                        mOpenRow = mTouchedRow;
                    } else {
                        mTouchedRow.scrollTo(0, 0);
                        mOpenRow = null;
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** How far the row's children reach beyond its right edge. */
    private static int hiddenWidth(View row) {
        if (!(row instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup group = (ViewGroup) row;
        int right = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != GONE) {
                right = Math.max(right, child.getRight());
            }
        }
        return Math.max(0, right - row.getWidth());
    }
}
