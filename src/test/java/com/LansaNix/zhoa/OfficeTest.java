/*
 * Exercises MainActivity's my-office tab against the test server. officeTab signs in, builds
 * MainActivity, clicks tab 1 and waits until the module grid holds the expected count. names and
 * tap read and click grid cells by their title, and badge reads a count only while its view is
 * visible. The tests check each department's modules and the eight fixed entries with the screen
 * each opens. They also check the badge counts, their refresh after a server change, and the
 * bill-reimbursement menu down to the form it opens and that form's extras.
 */
package com.LansaNix.zhoa;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.LansaNix.zhoa.activity.ApplyAbsentNewActivity;
import com.LansaNix.zhoa.activity.FileManageActivity;
import com.LansaNix.zhoa.activity.MainActivity;
import com.LansaNix.zhoa.activity.MeetingListActivity;
import com.LansaNix.zhoa.activity.MenuActivity;
import com.LansaNix.zhoa.activity.MyApplyActivity;
import com.LansaNix.zhoa.activity.MyTaskActivity;
import com.LansaNix.zhoa.activity.OnDutyActivity;
import com.LansaNix.zhoa.activity.PredealActivity;
import com.LansaNix.zhoa.activity.ScheduleActivity;
import com.LansaNix.zhoa.activity.WeekWorkActivity;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my-office tab: the department's form modules, the entries and their badges, 票据报销's menu. */
public class OfficeTest extends AppTest {
    @Test
    public void officeTabShowsTheDepartmentsModulesAndOpensEachEntry() {
        FragmentActivity host = officeTab("zhangsan", 3);
        // zhangsan's department has exactly these three modules, in this order.
        assertEquals(Arrays.asList("请假申请", "购买申请", "票据报销"), names(host.findViewById(R.id.gridview)));
        assertTrue(texts(host).containsAll(Arrays.asList("我的申请", "待办管理", "我的工作", "公文管理", "会议中心",
                "日程", "周工作安排", "值班")));
        // entries and screens are parallel arrays: a click on entries[i] must start screens[i].
        int[] entries = {R.id.rl_apply_absent, R.id.rl_predeal_manage, R.id.rl_my_task, R.id.rl_file_manage,
                R.id.rl_meeting_manage, R.id.rl_schedule_manage, R.id.rl_week_work, R.id.rl_work_time};
        Class<?>[] screens = {MyApplyActivity.class, PredealActivity.class, MyTaskActivity.class, FileManageActivity.class,
                MeetingListActivity.class, ScheduleActivity.class, WeekWorkActivity.class, OnDutyActivity.class};
        for (int i = 0; i < entries.length; i++) {
            host.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each step of the loop sees
            // only its own start.
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        // Another department has other modules (教务处 has no 购买申请).
        assertEquals(Arrays.asList("请假申请", "票据报销", "物品领取", "维修申请"),
                names(officeTab("lisi", 4).findViewById(R.id.gridview)));
    }

    @Test
    public void badgesShowWhatWaitsAndFollowTheServer() throws Exception {
        // The schedule entry and the work plan are both dated today, in the two date forms these
        // tables are seeded with, so they count toward today's and this week's badges.
        String today = LocalDate.now().toString();
        server.table("schedules").add(JSONObject.parseObject("{SID:'s9',UserID:'u2',StartTime:'" + today
                + " 08:00:00',EndTime:'" + today + " 09:00:00',Sinfor:'听课',IsMobileAlert:'0'}"));
        String day = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        server.table("workPlans").add(JSONObject.parseObject("{KeyID:'w9',InfoContent:'排课',StartDate:'" + day
                + "',EndDate:'" + day + "',DepmentID:'d2',DepmentName:'教务处',RateProgress:'0'}"));
        // Loaded with no call from outside (after a manual login nothing else asks for the marks).
        FragmentActivity host = officeTab("lisi", 4);
        // The approval badge reaching 2 is taken as the sign that the marks have arrived.
        waitUntil("the badges", () -> badge(host, R.id.unread_predeal).equals("2"));
        // p1, p4 wait for 李四, and tasks t1, t2; doc1 is unread; meetings m1, m2 are ahead; one entry
        // today, one plan this week; on duty.
        assertEquals(Arrays.asList("", "2", "2", "1", "2", "1", "1", "1"), badges(host));
        // The screen and the tab both asked for the marks: a late earlier reply would undo the next one.
        handleLateReplies();
        // With p1 finished on the server only p4 still waits for lisi, so the next load should
        // bring the approval badge from 2 down to 1.
        server.find("processes", "Id", "p1").put("isFinish", "1");
        // Showing the tab again asks the server for the marks anew.
        showTab();
        waitUntil("one approval less", () -> badge(host, R.id.unread_predeal).equals("1"));
    }

    @Test
    public void billReimbursementOpensItsMenuWhoseModulesOpenTheirForms() {
        FragmentActivity host = officeTab("lisi", 4);
        // 票据报销 has sub-modules, so the tap opens MenuActivity instead of a form.
        Intent intent = tap(host, host.findViewById(R.id.gridview), "票据报销");
        assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        GridView grid = menu.findViewById(R.id.gridview);
        // The menu's sub-modules come from the server; this module has two.
        waitUntil("the sub-modules", () -> grid.getCount() == 2);
        assertTrue(texts(menu).contains("票据报销"));
        assertEquals(Arrays.asList("购买报销", "报销其它"), names(grid));
        Intent form = tap(menu, grid, "报销其它");
        assertEquals(ApplyAbsentNewActivity.class.getName(), form.getComponent().getClassName());
        // The form gets the module's key twice, under both KeyID and keyID, plus its form code and
        // title: s5, f5 and 报销其它 here.
        assertEquals(Arrays.asList("s5", "f5", "报销其它", "s5"), Arrays.asList(form.getStringExtra("KeyID"),
                form.getStringExtra("formCode"), form.getStringExtra("title"), form.getStringExtra("keyID")));
    }

    /** The tab as MainActivity hosts it, logged in as the account, once its modules have come. */
    private static FragmentActivity officeTab(String account, int modules) {
        signIn(account);
        FragmentActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 1 is the my-office tab; it is clicked before the grid is looked up.
        showTab();
        GridView grid = host.findViewById(R.id.gridview);
        // The wait needs exactly the given count, so extra or missing modules keep it from
        // passing.
        waitUntil("the modules", () -> grid.getCount() == modules);
        return host;
    }

    /** The user taps the my-office tab. */
    private static void showTab() {
        MainActivity.mTabViews.getChildAt(1).performClick();
    }

    private static List<String> names(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // Each title is read from a fresh adapter view, so the list reflects the adapter's
            // data, not what is drawn on screen.
            out.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    private static Intent tap(android.app.Activity host, GridView grid, String name) {
        // indexOf gives -1 for an absent name, and that -1 is then passed to the adapter and the
        // click.
        int at = names(grid).indexOf(name);
        grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
        return shadowOf(host).getNextStartedActivity();
    }

    /** A badge's count, or "" when it is not shown. */
    private static String badge(FragmentActivity host, int id) {
        TextView badge = host.findViewById(id);
        // Any state other than VISIBLE, whether invisible or gone, reads as "".
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static List<String> badges(FragmentActivity host) {
        List<String> out = new ArrayList<>();
        // The ids follow the order of the office entries, which the asserted badge list also uses.
        for (int id : new int[]{R.id.unread_apply, R.id.unread_predeal, R.id.unread_task, R.id.unread_file,
                R.id.unread_meeting, R.id.unread_schedule, R.id.unread_week_work, R.id.unread_work_time}) {
            out.add(badge(host, id));
        }
        return out;
    }
}
