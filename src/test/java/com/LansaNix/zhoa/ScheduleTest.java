/*
 * Tests ScheduleActivity's calendar and day list, and NewScheduleActivity's form, against the test
 * server. Helpers build dates relative to today and seed entries from 09:00 to 10:00 on a given
 * day. They find a calendar cell by its yyyy-MM-dd tag: isActivated means the day has entries,
 * isSelected means it is the chosen day. open waits until the chosen day's list shows either rows
 * or the empty notice. The tests cover marking and choosing days, paging back month by month,
 * saving an entry with a reminder, deleting one by swipe, and refusing empty content or an end
 * before the start.
 */
package com.LansaNix.zhoa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.LansaNix.zhoa.activity.NewScheduleActivity;
import com.LansaNix.zhoa.activity.ScheduleActivity;
import com.LansaNix.zhoa.application.MainApplication;
import com.LansaNix.zhoa.calendar.AutoScrollCalendarView;
import com.LansaNix.zhoa.listview.SlideListView;
import com.LansaNix.zhoa.timepicker.TimePickerDialog;
import com.LansaNix.zhoa.timepicker.WheelView;
import com.LansaNix.zhoa.util.DateUtil;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import officeserver.OfficeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My schedule: the calendar of marked days with the chosen day's entries, adding and deleting. */
public class ScheduleTest extends AppTest {

    private static String key(Calendar day) {
        // The result must match the tags the calendar gives its cells, since cell() looks them up
        // by this key.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    private static Calendar day(int fromToday) {
        Calendar day = Calendar.getInstance();
        // add rolls over month and year ends; for example, day(3) on 30 June gives 3 July.
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day;
    }

    /** An entry on the server, on the given day. */
    private static void entry(String sid, String user, Calendar day, String text) {
        // The row is built from key and value pairs in turn, with the day's date in front of fixed
        // 09:00 and 10:00 times.
        server.table("schedules").add(OfficeServer.reply("SID", sid, "UserID", user, "StartTime", key(day) + " 09:00:00",
                "EndTime", key(day) + " 10:00:00", "Sinfor", text, "IsMobileAlert", "0"));
    }

    private static TextView cell(Activity a, Calendar day) {
        // findViewWithTag returns null when the shown grid has no cell for that day.
        return (TextView) a.findViewById(R.id.calendar_auto).findViewWithTag(key(day));
    }

    private static ScheduleActivity open() {
        ScheduleActivity a = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        // Either condition means the day's reply has been handled: the empty notice is shown or at
        // least one row is listed.
        waitUntil("the day's list", () -> a.findViewById(R.id.tv_none).getVisibility() == View.VISIBLE
                || ((SlideListView) a.findViewById(R.id.listview)).getChildCount() > 0);
        return a;
    }

    @Test
    public void calendarMarksTheUsersDaysAndListsTheChosenDay() {
        signIn("zhangsan");
        MainApplication.dateList = null; // as the duty screen finds it
        entry("s10", "u1", day(0), "备课");
        entry("s11", "u1", day(3), "家长会");
        // s12 belongs to u2, so day(1) must stay unmarked for zhangsan.
        entry("s12", "u2", day(1), "李四的听课");
        ScheduleActivity a = open();

        assertTrue(texts(a).contains("备课"));
        // Today is chosen on opening, and it is marked because s10 falls on it.
        assertTrue(cell(a, day(0)).isSelected() && cell(a, day(0)).isActivated());
        assertTrue(cell(a, day(3)).isActivated());
        assertFalse(cell(a, day(1)).isActivated());

        cell(a, day(1)).performClick();
        waitUntil("the empty day", () -> a.findViewById(R.id.tv_none).getVisibility() == View.VISIBLE);
        assertTrue(texts(a).contains("当天没有日程"));
        assertFalse(texts(a).contains("备课") || texts(a).contains("李四的听课"));
        // The month heading follows the chosen day, so it changes when day(1) falls in the next
        // month.
        assertTrue(texts(a).contains(DateUtil.getTimeString(day(1), "yyyy年MM月")));
        assertTrue(cell(a, day(1)).isSelected());

        // Back to the seed's June 2024 by the grey last day of each month before, also across
        // months that begin on a Sunday (November 2026, September 2024).
        Calendar month = day(0);
        // Months are compared as year*12+month: June 2024 is 2024*12+5 = 24293, and the loop runs
        // while the shown month is later than that.
        while (month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH) > 2024 * 12 + Calendar.JUNE) {
            month.set(Calendar.DAY_OF_MONTH, 1);
            // Going to day 1 and back one day lands on the previous month's last day; for example,
            // 1 March 2028 gives 29 February 2028.
            month.add(Calendar.DAY_OF_MONTH, -1);
            // That day shows greyed in the current month's grid; clicking it moves the calendar to
            // its month.
            cell(a, month).performClick();
            // Each month change shows a dialog until its reply arrives, so the test waits for it
            // to close before the next click.
            waitUntil("the day's list", () -> !ShadowDialog.getLatestDialog().isShowing());
        }
        assertTrue(texts(a).contains("2024年06月"));
        Calendar june3 = new GregorianCalendar(2024, Calendar.JUNE, 3);
        // The seed marks 3 and 12 June 2024 for this user.
        assertTrue(cell(a, june3).isActivated() && cell(a, new GregorianCalendar(2024, Calendar.JUNE, 12)).isActivated());
        cell(a, june3).performClick();
        // 校务会议 is the seeded entry for 3 June.
        waitUntil("the day's entry", () -> texts(a).contains("校务会议"));
    }

    @Test
    public void newEntryIsSavedAndShownInCalendarAndList() {
        signIn("zhangsan");
        ScheduleActivity a = open();
        // No entry is seeded for today in this test, so today starts unmarked.
        assertFalse(cell(a, day(0)).isActivated());

        a.findViewById(R.id.title_right).performClick();
        // The form is started for result; its intent is used both to build it and later to deliver
        // the result.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        NewScheduleActivity n = Robolectric.buildActivity(NewScheduleActivity.class, started).setup().get();
        ((EditText) n.findViewById(R.id.schedule_content)).setText("年级组会议");
        ((CheckBox) n.findViewById(R.id.remind)).performClick();
        // The start time as the form shows it, without seconds; the server stores it with ":00"
        // appended.
        String start = ((TextView) n.findViewById(R.id.start_time)).getText().toString();
        n.findViewById(R.id.title_right).performClick();
        waitUntil("the new screen to close", n::isFinishing);
        // The form finishes with RESULT_CANCELED even after a successful save.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(n).getResultCode());

        JSONObject saved = server.find("schedules", "Sinfor", "年级组会议");
        assertEquals("u1", saved.getString("UserID"));
        assertEquals(start + ":00", saved.getString("StartTime"));
        assertEquals("1", saved.getString("IsMobileAlert"));

        // Delivering that result to the schedule screen makes it reload the day's list and marks.
        shadowOf(a).receiveResult(started, Activity.RESULT_CANCELED, null);
        waitUntil("the new entry listed", () -> texts(a).contains("年级组会议"));
        // A row with the reminder set shows 手机提醒.
        assertTrue(texts(a).contains("手机提醒"));
        assertTrue(cell(a, day(0)).isActivated());
    }

    @Test
    public void swipedEntryIsDeletedFromListAndServer() {
        signIn("zhangsan");
        entry("s10", "u1", day(0), "备课");
        ScheduleActivity a = open();
        SlideListView list = (SlideListView) a.findViewById(R.id.listview);
        View row = list.getChildAt(0);
        View delete = row.findViewById(R.id.delete);
        assertEquals(0, row.getScrollX());

        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // The touch starts 20 px from the row's right edge, at mid-height.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() - 20, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves of 40 px each drag the touch 200 px to the left.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, row.getWidth() - 20 - i * 40, y, 0));
        }
        // The lift happens where the last move ended, 220 px from the right edge.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, row.getWidth() - 220, y, 0));
        // The slide settles with the row scrolled by exactly the delete button's width, which
        // reveals the button.
        assertEquals(delete.getWidth(), row.getScrollX());

        delete.performClick();
        waitUntil("the entry gone", () -> a.findViewById(R.id.tv_none).getVisibility() == View.VISIBLE);
        assertNull(server.find("schedules", "SID", "s10"));
        assertFalse(texts(a).contains("备课"));
        // The day's mark may clear after the list empties, so the test waits for it separately.
        waitUntil("the day unmarked", () -> !cell(a, day(0)).isActivated());
    }

    @Test
    public void emptyContentAndEndBeforeStartAreRefused() {
        signIn("zhangsan");
        // Built without an intent, so the form opens with its default times.
        NewScheduleActivity n = Robolectric.buildActivity(NewScheduleActivity.class).setup().get();
        n.findViewById(R.id.title_right).performClick();
        // Empty content is refused on the form itself, with a toast.
        assertEquals("请输入日程内容", latestToast());

        ((EditText) n.findViewById(R.id.schedule_content)).setText("备课");
        n.findViewById(R.id.end_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) n.getSupportFragmentManager().findFragmentByTag("timepicker");
        ((WheelView) picker.getDialog().findViewById(R.id.year)).setCurrentItem(0);
        picker.getDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String end = ((TextView) n.findViewById(R.id.end_time)).getText().toString();
        // The times are compared as strings, which follows time order only because both share one
        // fixed-width layout.
        assertTrue(end.compareTo(((TextView) n.findViewById(R.id.start_time)).getText().toString()) < 0);

        // The server refuses it.
        n.findViewById(R.id.title_right).performClick();
        // The form accepts this order and sends it; the server's refusal comes back as a toast and
        // the form stays open.
        waitUntil("the refusal", () -> "日程保存失败".equals(latestToast()));
        assertFalse(n.isFinishing());
        // The table keeps the seed's three rows; nothing was added.
        assertEquals(3, server.table("schedules").size());
    }
}
