package com.LansaNix.zhoa.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.LansaNix.zhoa.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The time picker reports the wheels' values, kept between the min and max times. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimePickerDialogTest {
    private static final long MIN = millis(2020, 3, 15, 10, 20);
    private static final long MAX = millis(2020, 5, 10, 8, 30);

    private final List<Long> picked = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void chosenDateReachesListenerAndCancelReportsNothing() {
        TimePickerDialog dialog = build(Type.YEAR_MONTH_DAY);
        show(dialog);
        assertEquals(View.GONE, wheel(dialog, R.id.hour).getVisibility());
        assertEquals(View.GONE, wheel(dialog, R.id.minute).getVisibility());
        wheel(dialog, R.id.day).setCurrentItem(19);
        assertEquals("20日", shown(dialog, R.id.day));
        click(dialog, R.id.tv_sure);
        // Hidden wheels keep the current time's hour and minute.
        assertEquals(millis(2020, 4, 20, 12, 0), (long) picked.get(0));
        assertFalse(dialog.isAdded());

        show(dialog);
        click(dialog, R.id.tv_cancel);
        assertEquals(1, picked.size());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void wheelsOfferOnlyTimesBetweenMinAndMax() {
        TimePickerDialog dialog = build(Type.ALL);
        show(dialog);
        WheelView month = wheel(dialog, R.id.month);
        assertEquals("04月", shown(dialog, R.id.month));
        month.setCurrentItem(0);
        // March offers only the 15th on, so the day (1st) moves up to the 15th.
        assertEquals("03月", shown(dialog, R.id.month));
        assertEquals("15日", shown(dialog, R.id.day));
        wheel(dialog, R.id.hour).setCurrentItem(0);
        wheel(dialog, R.id.minute).setCurrentItem(0);
        assertEquals("10时", shown(dialog, R.id.hour));
        assertEquals("20分", shown(dialog, R.id.minute));
        click(dialog, R.id.tv_sure);

        show(dialog);
        wheel(dialog, R.id.month).setCurrentItem(99);
        wheel(dialog, R.id.day).setCurrentItem(99);
        wheel(dialog, R.id.hour).setCurrentItem(99);
        wheel(dialog, R.id.minute).setCurrentItem(99);
        assertEquals("05月10日08时30分", shown(dialog, R.id.month) + shown(dialog, R.id.day)
                + shown(dialog, R.id.hour) + shown(dialog, R.id.minute));
        click(dialog, R.id.tv_sure);

        assertEquals(MIN, (long) picked.get(0));
        assertEquals(MAX, (long) picked.get(1));
    }

    private TimePickerDialog build(Type type) {
        return new TimePickerDialog.Builder()
                .setType(type)
                .setMinMillseconds(MIN)
                .setCurrentMillseconds(millis(2020, 4, 1, 12, 0))
                .setMaxMillseconds(MAX)
                .setYearText("年").setMonthText("月").setDayText("日").setHourText("时").setMinuteText("分")
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog d, long millseconds) {
                        picked.add(millseconds);
                    }
                })
                .build();
    }

    private void show(TimePickerDialog dialog) {
        dialog.show(activity.getSupportFragmentManager(), "timepicker");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(TimePickerDialog dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WheelView wheel(TimePickerDialog dialog, int id) {
        return (WheelView) dialog.getDialog().findViewById(id);
    }

    /** The text in the middle row, the wheel's current item. */
    private static String shown(TimePickerDialog dialog, int id) {
        return ((TextView) wheel(dialog, id).getChildAt(2)).getText().toString();
    }

    private static long millis(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }
}
