package com.LansaNix.zhoa;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.LansaNix.zhoa.activity.OnDutyActivity;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import officeserver.OfficeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weekly work plans (list, search, delete, new and edited plans) and the duty roster with its records. */
public class WeekDutyTest extends AppTest {

    // ---- duty roster ----

    @Test
    public void rosterShowsWhoIsOnDutyAndTheRecordsOfTheChosenDay() {
        signIn("zhangsan");
        rota(today(), "u1", "u2");
        rota(other(), "u2", "u3");
        record("r10", "u1", "张三", today(), "今日巡查正常");
        record("r11", "u2", "李四", other(), "门卫交接");
        OnDutyActivity a = duty();
        List<String> seen = shown(a);
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList(key(today()), "张三", "13800000001", "李四", "13800000002", "今日巡查正常")));
        assertFalse(seen.contains("门卫交接"));

        cell(a, other()).performClick();
        waitUntil("the other day", () -> shown(a).contains("门卫交接"));
        seen = shown(a);
        assertTrue(seen.containsAll(Arrays.asList(key(other()), "李四", "王五", "13800000003")));
        assertFalse(seen.contains("张三") || seen.contains("今日巡查正常"));

        // The date row folds the calendar; a pull fetches the day again.
        a.findViewById(R.id.rl_date).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.calendar_parent).getVisibility());
        record("r12", "u3", "王五", other(), "锁好实验室");
        pull(a.findViewById(R.id.layout));
        waitUntil("the refreshed records", () -> shown(a).contains("锁好实验室"));
    }

    @Test
    public void userOnDutyTodayAddsARecordAndEditsIt() {
        signIn("zhangsan");
        rota(today(), "u2", "u1");
        OnDutyActivity a = duty();
        TextView add = (TextView) a.findViewById(R.id.title_right);
        assertTrue(add.isEnabled() && add.getText().toString().equals("添加"));

        add.performClick();
        confirm("", "晚间巡查完毕");
        waitUntil("the new record", () -> shown(a).contains("晚间巡查完毕"));
        JSONObject saved = server.find("dutyRecords", "DutyRecord", "晚间巡查完毕");
        assertEquals("u1", saved.getString("UserID"));
        assertTrue(saved.getString("RecordTime").startsWith(key(today())));

        row(a, "晚间巡查完毕").findViewById(R.id.edit).performClick();
        confirm("晚间巡查完毕", "晚间巡查完毕，门窗已锁");
        waitUntil("the edited record", () -> shown(a).contains("晚间巡查完毕，门窗已锁"));
        assertFalse(shown(a).contains("晚间巡查完毕"));
        assertEquals("晚间巡查完毕，门窗已锁", saved.getString("DutyRecord"));
        assertEquals(3, server.table("dutyRecords").size());
    }

    @Test
    public void addIsOffOnAnotherDayAndForSomeoneNotOnDuty() {
        signIn("zhangsan");
        rota(today(), "u1");
        rota(other(), "u1");
        OnDutyActivity a = duty();
        TextView add = (TextView) a.findViewById(R.id.title_right);
        assertTrue(add.isEnabled());
        cell(a, other()).performClick();
        waitUntil("the other day", () -> !add.isEnabled());
        assertEquals("", add.getText().toString());

        record("r10", "u1", "张三", today(), "今日巡查正常");
        signIn("lisi");
        OnDutyActivity b = duty();
        assertTrue(shown(b).contains("今日巡查正常"));
        TextView off = (TextView) b.findViewById(R.id.title_right);
        assertFalse(off.isEnabled());
        assertEquals("", off.getText().toString());
        // Someone else's record offers no edit.
        assertEquals(View.GONE, row(b, "今日巡查正常").findViewById(R.id.edit).getVisibility());
    }

    // ---- helpers ----

    private static String key(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    private static Calendar today() {
        return Calendar.getInstance();
    }

    /** Another day in the calendar's month view: yesterday, or tomorrow on the first. */
    private static Calendar other() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : -1);
        return day;
    }

    /** Puts the leader and members on duty on the day's weekday. */
    private static void rota(Calendar day, String leader, String... members) {
        JSONObject entry = server.find("dutyRota", "Weekday", String.valueOf((day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1));
        entry.put("UserID", leader);
        entry.put("Members", new JSONArray(Arrays.asList((Object[]) members)));
    }

    private static void record(String id, String user, String name, Calendar day, String text) {
        server.table("dutyRecords").add(OfficeServer.reply("KeyId", id, "DutyRecord", text, "UserID", user,
                "UserName", name, "RecordTime", key(day) + " 20:00:00"));
    }

    private static OnDutyActivity duty() {
        OnDutyActivity a = Robolectric.buildActivity(OnDutyActivity.class).setup().get();
        waitUntil("the roster", () -> a.findViewById(R.id.calendar_auto).findViewWithTag(key(today())).isSelected()
                && ((TextView) a.findViewById(R.id.main_name)).length() > 0);
        return a;
    }

    private static View cell(Activity a, Calendar day) {
        return a.findViewById(R.id.calendar_auto).findViewWithTag(key(day));
    }

    /** The shown row of the records list that holds the text. */
    private static View row(Activity a, String text) {
        shown(a);
        ListView list = (ListView) a.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = (TextView) list.getChildAt(i).findViewById(R.id.content);
            if (content != null && content.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The duty dialog shows the text; the user types another and confirms. */
    private static void confirm(String shownText, String typed) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = (EditText) dialog.findViewById(R.id.edittext);
        assertEquals(shownText, edit.getText().toString());
        edit.setText(typed);
        dialog.findViewById(R.id.btn_determine).performClick();
    }

    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            MotionEvent event = MotionEvent.obtain(t, t, e[0], 100, e[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The visible texts once the screen has been laid out (a tall phone, calendar included). */
    private static List<String> shown(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return texts(activity);
    }
}
