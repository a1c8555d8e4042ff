package com.LansaNix.zhoa.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Holds an AutoScrollCalendarView (vertically, with whatever else the layout puts beside it) and
 * tells its listener when the user picks another day in it.
 */
public class AutoScrollCalendarParentLayout extends LinearLayout {

    public interface OnSelectedDayCalendarChangeListener {
        void onSelectedDayChanged(Calendar newCalendar);
    }

    private OnSelectedDayCalendarChangeListener mListener;

    public AutoScrollCalendarParentLayout(Context context) {
        this(context, null);
    }

    public AutoScrollCalendarParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows or hides the calendars held here. */
    public void showScrllCalendar(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AutoScrollCalendarView) {
                getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setSelectedDayChangedListener(OnSelectedDayCalendarChangeListener listener) {
        mListener = listener;
    }

    /** Called by the calendar when the user picks a day (a copy of it). */
    void dispatchSelectedDayChanged(Calendar newCalendar) {
        if (mListener != null) {
            mListener.onSelectedDayChanged(newCalendar);
        }
    }
}
