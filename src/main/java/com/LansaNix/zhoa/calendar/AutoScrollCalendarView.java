/*
 * Builds a fixed grid of 42 day cells under a weekday header once; after that, refresh rewrites
 * their text, tags, colours and round backgrounds for the month of mSelected. select is the only
 * path that changes the selection. It clears the time of day, calls refresh and, for taps only,
 * passes a copy up to the nearest AutoScrollCalendarParentLayout. mDays keeps the Calendar behind
 * each cell in step with mCells, which is how a tap becomes a date. Marks are read from
 * MainApplication.dateList at each refresh, so a change to that list shows only after refresh
 * runs.
 */
package com.LansaNix.zhoa.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LansaNix.zhoa.application.MainApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A month calendar: six weeks from Sunday on, the days of MainApplication.dateList (may be null)
 * ringed in orange and the selected day filled in blue. Tapping a day selects it (a day of the
 * next or previous month turns to that month). The user's picks go to the enclosing
 * AutoScrollCalendarParentLayout's listener.
 * Each day cell carries its day as "yyyy-MM-dd" in its tag.
 */
public class AutoScrollCalendarView extends LinearLayout implements ICalendarView {

    /**
     * Sunday first, in Calendar order, matching the Sunday on which refresh starts the grid.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int BLUE = 0xFF45ACFF;
    private static final int ORANGE = 0xFFFB8524;
    private static final int TEXT = 0xFF333333;
    private static final int OTHER_MONTH = 0xFFAAAAAA;

    /**
     * Six weeks of seven days; index w * 7 + d names the same cell in mCells and mDays.
     */
    private final TextView[] mCells = new TextView[42];
    private final Calendar[] mDays = new Calendar[42];
    private final SimpleDateFormat mKey = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Set from the constructor on, always at midnight of the chosen day.
     */
    private Calendar mSelected;

    public AutoScrollCalendarView(Context context) {
        this(context, null);
    }

    public AutoScrollCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        for (String day : WEEK_DAYS) {
            TextView tv = cell(context);
            tv.setText(day);
            tv.setTextColor(OTHER_MONTH);
            header.addView(tv);
        }
        addView(header);
        OnClickListener onDay = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the tapped cell by identity; its day may belong to the month before or
                // after, and selecting it makes refresh lay out that month.
                for (int i = 0; i < mCells.length; i++) {
                    if (mCells[i] == v) {
                        select(mDays[i], true);
                    }
                }
            }
        };
        for (int w = 0; w < 6; w++) {
            LinearLayout week = new LinearLayout(context);
            for (int d = 0; d < 7; d++) {
                TextView tv = cell(context);
                tv.setOnClickListener(onDay);
                mCells[w * 7 + d] = tv;
                week.addView(tv);
            }
            addView(week);
        }
        // Starts on today without notifying; this also fills the grid for the first time.
        select(Calendar.getInstance(), false);
    }

    private TextView cell(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setLayoutParams(new LayoutParams(0, dp(40), 1));
        return tv;
    }

    /**
     * Rounds to the nearest pixel: 2 dp at density 1.75 is 3.5, plus 0.5 gives 4.0, truncated to
     * 4.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public Calendar getSelectedDayCalendar() {
        // A copy, so callers cannot move the selection without going through select.
        return (Calendar) mSelected.clone();
    }

    /** Selects the day and turns to its month, without telling the listener. */
    @Override
    public void setSelectedDayCalendar(Calendar selectedDayCalendar) {
        select(selectedDayCalendar, false);
    }

    /** Shows the whole month. */
    public void expandScrollView() {
        // Only redraws: the grid always holds six full weeks, so there is nothing more to open.
        refresh();
    }

    /** Lays the days out again, marking those of MainApplication.dateList as it is now. */
    public void refresh() {
        // A null dateList simply means no marked days.
        Set<String> marked = new HashSet<>();
        if (MainApplication.dateList != null) {
            for (Date date : MainApplication.dateList) {
                marked.add(mKey.format(date));
            }
        }
        // Days are compared by their text key, so the time of day never matters.
        String selected = mKey.format(mSelected.getTime());
        Calendar day = (Calendar) mSelected.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int month = day.get(Calendar.MONTH);
        // One to seven days of the month before, so that it can always be tapped.
        day.add(Calendar.DAY_OF_MONTH, -1 - (day.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        // day now sits on a Sunday 1 to 7 days before the 1st (Sunday = 1 … Saturday = 7): a 1st
        // on a Monday (2) gives (2 + 5) % 7 = 0, a step of −1; a 1st on a Sunday (1) gives 6, a
        // step of −7. The 42 cells then run day by day from there.
        for (int i = 0; i < mCells.length; i++) {
            String key = mKey.format(day.getTime());
            TextView tv = mCells[i];
            // Cloned because day keeps moving; a tap selects this copy.
            mDays[i] = (Calendar) day.clone();
            tv.setTag(key);
            tv.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            tv.setSelected(key.equals(selected));
            tv.setActivated(marked.contains(key));
            // Selected text is white on blue; other days are dark inside the month and grey
            // outside it.
            tv.setTextColor(tv.isSelected() ? Color.WHITE : day.get(Calendar.MONTH) == month ? TEXT : OTHER_MONTH);
            GradientDrawable background = null;
            // A marked day gets an orange ring, the selected day a filled blue circle, and a day
            // that is both gets both.
            if (tv.isSelected() || tv.isActivated()) {
                background = new GradientDrawable();
                background.setShape(GradientDrawable.OVAL);
                background.setColor(tv.isSelected() ? BLUE : Color.TRANSPARENT);
                if (tv.isActivated()) {
                    background.setStroke(dp(2), ORANGE);
                }
            }
            // A null background removes any circle the cell had from the previous layout.
            tv.setBackground(background);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    private void select(Calendar day, boolean byUser) {
        // Copied before zeroing the time, so the caller's Calendar is left untouched.
        mSelected = (Calendar) day.clone();
        mSelected.set(Calendar.HOUR_OF_DAY, 0);
        mSelected.set(Calendar.MINUTE, 0);
        mSelected.set(Calendar.SECOND, 0);
        mSelected.set(Calendar.MILLISECOND, 0);
        refresh();
        // Only taps pass true; the constructor and setSelectedDayCalendar do not notify, so
        // changes made in code do not echo back to the listener.
        if (byUser) {
            // Stops at the nearest such ancestor; without one, the pick is still kept but no
            // listener hears of it.
            for (ViewParent p = getParent(); p != null; p = p.getParent()) {
                if (p instanceof AutoScrollCalendarParentLayout) {
                    ((AutoScrollCalendarParentLayout) p).dispatchSelectedDayChanged(getSelectedDayCalendar());
                    break;
                }
            }
        }
    }
}
