/*
 * Tests the weekly work plan screens and the duty roster against the server's workPlans, dutyRota
 * and dutyRecords tables. Plan tests build WeekWorkActivity through plans and find rows by their
 * content text with contents and row. They open WeekWorkDetailActivity from the add button or a
 * row's edit button, then hand its result back so the list reloads. Duty tests first set the rota
 * for today and one other day with rota and add records with record, then build OnDutyActivity
 * through duty and tap calendar cells found by their date tag. shown idles the looper and lays the
 * window out at 480 by 1600 pixels before texts are read, so the list's rows exist as child views.
 */
package com.LansaNix.zhoa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.LansaNix.zhoa.activity.OnDutyActivity;
import com.LansaNix.zhoa.activity.WeekWorkActivity;
import com.LansaNix.zhoa.activity.WeekWorkDetailActivity;
import com.LansaNix.zhoa.timepicker.TimePickerDialog;
import com.LansaNix.zhoa.util.DateUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import officeserver.OfficeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weekly work plans and the duty roster. */
public class WeekDutyTest extends AppTest {

    /**
     * As zhangsan, the plan list shows contents, departments, writer, date span and progress
     * percent. Each plan's flag is checked against the drawable expected for its level, through
     * the resource id the drawable was created from.
     */
    @Test
    public void planListFiltersByDepartmentOrContentAndADeletedPlanStaysGone() {
        signIn("zhangsan");
        WeekWorkActivity a = plans();
        List<String> seen = shown(a);
        assertTrue(seen.containsAll(Arrays.asList("期末考试安排", "校园安全检查", "教师培训报名", "教务处",
                "校长办公室", "李四", "2024/06/03至2024/06/07", "60%")));
        String[] levels = {"期末考试安排", "校园安全检查", "教师培训报名"};
        int[] flags = {R.drawable.icon_flag, R.drawable.icon_flag_blue, R.drawable.icon_flag_yellow};
        for (int i = 0; i < 3; i++) {
            ImageView flag = (ImageView) row(a, levels[i]).findViewById(R.id.iv_flag);
            assertEquals(flags[i], shadowOf(flag.getDrawable()).getCreatedFromResId());
        }

        // Typing in the search box filters at once, on the department (教务处 keeps two plans) or the
        // content (安全 keeps one), and the order of the kept rows is checked too.
        EditText search = (EditText) a.findViewById(R.id.search);
        search.setText("教务处");
        assertEquals(Arrays.asList("教师培训报名", "期末考试安排"), contents(a));
        search.setText("安全");
        assertEquals(Arrays.asList("校园安全检查"), contents(a));

        // Deleting w1 under a filter removes it from the server and from the list, and clearing
        // the filter leaves only the other two plans.
        search.setText("教务处");
        row(a, "期末考试安排").findViewById(R.id.delete).performClick();
        waitUntil("the plan deleted", () -> !contents(a).contains("期末考试安排"));
        assertNull(server.find("workPlans", "KeyID", "w1"));
        search.setText("");
        assertEquals(Arrays.asList("教师培训报名", "校园安全检查"), contents(a));
    }

    @Test
    public void newPlanAndEditedPlanAreSavedAndListed() {
        signIn("zhangsan");
        WeekWorkActivity a = plans();
        // The title's right button starts the detail screen for a new plan, prefilled with the
        // user's department. The level dialog's NumberPicker is set to 1 and confirmed, both dates
        // are set to today through the picker, and progress 20 is typed.
        a.findViewById(R.id.title_right).performClick();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        WeekWorkDetailActivity d = Robolectric.buildActivity(WeekWorkDetailActivity.class, started).setup().get();
        assertEquals("校长办公室", ((TextView) d.findViewById(R.id.et_unit)).getText().toString());
        ((EditText) d.findViewById(R.id.content)).setText("筹备家长会");
        d.findViewById(R.id.level).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, v -> v instanceof NumberPicker)).setValue(1);
        find(picker, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("确定")).performClick();
        pickToday(d, R.id.starttime);
        pickToday(d, R.id.endtime);
        ((EditText) d.findViewById(R.id.progress)).setText("20");
        d.findViewById(R.id.submit).performClick();
        waitUntil("the new plan saved", d::isFinishing);

        // The saved row is found by its content. It must hold the department name and id, level 一般
        // for picker value 1, today in yyyy/MM/dd as both dates, the progress and the writer's
        // name.
        JSONObject saved = server.find("workPlans", "InfoContent", "筹备家长会");
        String today = DateUtil.getTimeString("yyyy/MM/dd");
        assertEquals(Arrays.asList("校长办公室", "d1", "一般", today, today, "20", "张三"), Arrays.asList(saved.getString("DepmentName"),
                saved.getString("DepmentID"), saved.getString("UrgentLevel"), saved.getString("StartDate"),
                saved.getString("EndDate"), saved.getString("RateProgress"), saved.getString("WriteName")));
        // Handing RESULT_OK back to the list screen must reload it with the new plan.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, null);
        waitUntil("the new plan listed", () -> contents(a).contains("筹备家长会"));

        // When w2 is edited its content field is disabled. Saving sets its progress to 80 on the
        // server and 80% in its row, and the table ends with 4 rows, so the edit adds none.
        WeekWorkDetailActivity e = edit(a, "校园安全检查");
        assertFalse(e.findViewById(R.id.content).isEnabled());
        ((EditText) e.findViewById(R.id.progress)).setText("80");
        e.findViewById(R.id.submit).performClick();
        waitUntil("the plan updated", e::isFinishing);
        assertEquals("80", server.find("workPlans", "KeyID", "w2").getString("RateProgress"));
        // edit() only peeked at this intent, so it is still queued and is taken here to return the
        // result.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitUntil("the edited plan listed", () -> ((TextView) row(a, "校园安全检查").findViewById(R.id.progress)).getText().toString().equals("80%"));
        assertEquals(4, server.table("workPlans").size());
    }

    @Test
    public void emptyFieldAndProgressOver100AreRefused() {
        // A new plan with only its content filled is refused with a toast. So is an edit with
        // progress 101, one over the limit. Both toasts are read right after the click. After a
        // fixed second neither screen has closed, w2 keeps 30, and the table stays at 3 rows.
        signIn("zhangsan");
        WeekWorkActivity a = plans();
        a.findViewById(R.id.title_right).performClick();
        WeekWorkDetailActivity d = Robolectric.buildActivity(WeekWorkDetailActivity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) d.findViewById(R.id.content)).setText("筹备家长会");
        d.findViewById(R.id.submit).performClick();
        assertEquals("请先完善信息", latestToast());

        WeekWorkDetailActivity e = edit(a, "校园安全检查");
        ((EditText) e.findViewById(R.id.progress)).setText("101");
        e.findViewById(R.id.submit).performClick();
        assertEquals("完成进度不能超过100", latestToast());
        long end = System.currentTimeMillis() + 1000;
        waitUntil("1 s", () -> System.currentTimeMillis() > end);
        assertFalse(d.isFinishing() || e.isFinishing());
        assertEquals("30", server.find("workPlans", "KeyID", "w2").getString("RateProgress"));
        assertEquals(3, server.table("workPlans").size());
    }

    @Test
    public void planWithADecimalProgressIsShownAndSavedAgain() {
        // w2's progress is set to "4.5" on the server. The bar shows 4, the fraction dropped, and
        // saving without changes writes "4.5" back as it was.
        server.find("workPlans", "KeyID", "w2").put("RateProgress", "4.5");
        signIn("zhangsan");
        WeekWorkActivity a = plans();
        assertEquals(4, ((android.widget.ProgressBar) row(a, "校园安全检查").findViewById(R.id.progressbar)).getProgress());
        WeekWorkDetailActivity e = edit(a, "校园安全检查");
        e.findViewById(R.id.submit).performClick();
        waitUntil("the plan saved", e::isFinishing);
        assertEquals("4.5", server.find("workPlans", "KeyID", "w2").getString("RateProgress"));
    }

    @Test
    public void dateRowDoesNothingUntilTheRosterHasCome() throws Exception {
        // With GetDutyRecordList connections dropped, the screen shows the failure toast, and
        // clicking the date row then leaves the date label at today's key.
        signIn("zhangsan");
        dropConnections("GetDutyRecordList");
        OnDutyActivity a = Robolectric.buildActivity(OnDutyActivity.class).setup().get();
        waitUntil("the failed request", () -> "网络请求失败".equals(latestToast()));
        a.findViewById(R.id.rl_date).performClick();
        assertEquals(key(today()), ((TextView) a.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void rosterShowsWhoIsOnDutyAndTheRecordsOfTheChosenDay() {
        signIn("zhangsan");
        // Today's rota has u1 leading with u2, and the other day has u2 with u3, each with one
        // record. The screen opens on today and shows today's names, phones and record only.
        rota(today(), "u1", "u2");
        rota(other(), "u2", "u3");
        record("r10", "u1", "张三", today(), "今日巡查正常");
        record("r11", "u2", "李四", other(), "门卫交接");
        OnDutyActivity a = duty();
        List<String> seen = shown(a);
        assertTrue(seen.containsAll(Arrays.asList(key(today()), "张三", "13800000001", "李四", "13800000002", "今日巡查正常")));
        assertFalse(seen.contains("门卫交接"));

        // Tapping the other day's cell must bring in that day's people and record and remove
        // today's.
        cell(a, other()).performClick();
        waitUntil("the other day", () -> shown(a).containsAll(Arrays.asList("门卫交接", "王五")));
        seen = shown(a);
        assertTrue(seen.containsAll(Arrays.asList(key(other()), "李四", "王五", "13800000003")));
        assertFalse(seen.contains("张三") || seen.contains("今日巡查正常"));

        // The date row folds the calendar; a pull reloads.
        a.findViewById(R.id.rl_date).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.calendar_parent).getVisibility());
        record("r12", "u3", "王五", other(), "锁好实验室");
        pull(a.findViewById(R.id.layout));
        waitUntil("the refreshed records", () -> shown(a).contains("锁好实验室"));
    }

    @Test
    public void userOnDutyTodayAddsARecordAndEditsIt() {
        signIn("zhangsan");
        // With u1 on duty today as a member, add is enabled and labelled 添加. The dialog opens
        // empty, and the saved record has UserID u1 and a RecordTime starting with today's key.
        // Editing opens the dialog with the old text and changes the same server object that saved
        // refers to, and the table ends with 3 rows.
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
        // Add is enabled only while today is selected: picking the other day disables it and
        // clears its label, though u1 is on duty then too. lisi, who is not in today's rota, sees
        // today's record but has add off and no edit button on it.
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
        assertEquals(View.GONE, row(b, "今日巡查正常").findViewById(R.id.edit).getVisibility());
    }

    /**
     * Waits for at least one row, so building it with an empty plan table would time out.
     */
    private static WeekWorkActivity plans() {
        WeekWorkActivity a = Robolectric.buildActivity(WeekWorkActivity.class).setup().get();
        waitUntil("the plans", () -> ((ListView) a.findViewById(R.id.listview)).getCount() > 0);
        return a;
    }

    /** The contents of the shown rows (plans or records), in order; "" for a header. */
    private static List<String> contents(Activity a) {
        // Calls shown first so the list is laid out; getChildCount then counts only rows that fit
        // in 1600 pixels. A row with no content view adds "", keeping indices aligned with
        // getChildAt.
        shown(a);
        List<String> out = new ArrayList<>();
        ListView list = (ListView) a.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View content = list.getChildAt(i).findViewById(R.id.content);
            out.add(content == null ? "" : ((TextView) content).getText().toString());
        }
        return out;
    }

    /** The shown row with the content. */
    private static View row(Activity a, String text) {
        // The index from contents matches getChildAt, since both read the same laid-out children;
        // a missing text fails the test with that text in the message.
        int i = contents(a).indexOf(text);
        assertTrue("no row " + text, i >= 0);
        return ((ListView) a.findViewById(R.id.listview)).getChildAt(i);
    }

    /** Opens the plan's edit screen from its row. */
    private static WeekWorkDetailActivity edit(WeekWorkActivity a, String content) {
        // peekNext leaves the intent queued, so a test can take it later to return a result.
        row(a, content).findViewById(R.id.edit).performClick();
        Intent intent = shadowOf(a).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(WeekWorkDetailActivity.class, intent).setup().get();
    }

    /** Taps the date field and confirms the picker's offer, today. */
    private static void pickToday(FragmentActivity d, int field) {
        // Idles after the click so the picker fragment is added and can be found by its tag, and
        // again after tv_sure so the chosen date is applied before the next step.
        d.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) d.getSupportFragmentManager().findFragmentByTag("timepicker");
        picker.getDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, the view before its children; returns the first match or null. For a view that
     * is no ViewGroup the instanceof test ends the loop at once.
     */
    private static View find(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String key(Calendar day) {
        // The yyyy-MM-dd form is used for the date label, for the calendar cells' tags and for the
        // start of RecordTime.
        return DateUtil.getTimeString(day, "yyyy-MM-dd");
    }

    private static Calendar today() {
        return Calendar.getInstance();
    }

    /** Another day in the calendar's month view: yesterday, or tomorrow on the first. */
    private static Calendar other() {
        Calendar day = Calendar.getInstance();
        // Stays in the current month, where cells are looked up: on the 1st it gives the 2nd, and
        // on the 15th the 14th.
        day.add(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : -1);
        return day;
    }

    /** Puts the leader and members on duty on the day's weekday. */
    private static void rota(Calendar day, String leader, String... members) {
        // Converts Calendar's weekday (Sunday 1 to Saturday 7) to the rota's Monday 1 to Sunday 7:
        // Monday 2 gives (2+5)%7+1 = 1 and Sunday 1 gives 6%7+1 = 7. The found row is changed in
        // place, so the table needs a row for that weekday.
        JSONObject entry = server.find("dutyRota", "Weekday", String.valueOf((day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1));
        entry.put("UserID", leader);
        // The cast makes asList take the members array as the list of elements; with no members
        // the JSONArray is empty.
        entry.put("Members", new JSONArray(Arrays.asList((Object[]) members)));
    }

    private static void record(String id, String user, String name, Calendar day, String text) {
        // The record's time is 20:00 on the day, so its date part equals key(day).
        server.table("dutyRecords").add(OfficeServer.reply("KeyId", id, "DutyRecord", text, "UserID", user,
                "UserName", name, "RecordTime", key(day) + " 20:00:00"));
    }

    private static OnDutyActivity duty() {
        // Waits until the records adapter is set and main_name has text, so the roster for today
        // has been applied.
        OnDutyActivity a = Robolectric.buildActivity(OnDutyActivity.class).setup().get();
        waitUntil("the roster", () -> ((ListView) a.findViewById(R.id.listview)).getAdapter() != null
                && ((TextView) a.findViewById(R.id.main_name)).length() > 0);
        return a;
    }

    private static View cell(Activity a, Calendar day) {
        return a.findViewById(R.id.calendar_auto).findViewWithTag(key(day));
    }

    /** The duty dialog shows the text; another is typed and confirmed. */
    private static void confirm(String shownText, String typed) {
        // Takes the most recent dialog, so it must follow the click that opens it; the text field
        // must start out holding shownText.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = (EditText) dialog.findViewById(R.id.edittext);
        assertEquals(shownText, edit.getText().toString());
        edit.setText(typed);
        dialog.findViewById(R.id.btn_determine).performClick();
    }

    private static void pull(View layout) {
        // Down at y 10, then a move and an up at y 400 at x 100, all with one time stamp, a
        // 390-pixel pull; each event is recycled once dispatched.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            MotionEvent event = MotionEvent.obtain(t, t, e[0], 100, e[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The visible texts once laid out on a tall screen. */
    private static List<String> shown(Activity activity) {
        // Idling runs posted work first. Measuring and laying out the decor view at exactly 480 by
        // 1600 makes the ListView create child rows, which contents and row read through
        // getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return texts(activity);
    }
}
