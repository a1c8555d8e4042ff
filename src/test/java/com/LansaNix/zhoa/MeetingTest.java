/*
 * Tests the meetings screens against the test server's meetings table: the list with its upcoming
 * and history tabs, a meeting's detail and member screens, and sign-in by a scanned code. openList
 * and openDetail sign in, build the screen and wait for its first data. shown runs the main
 * looper, lays the whole window out at 480 × 800, and returns the visible texts, and count tallies
 * exact matches among them. scan plays the part of the scanner by answering the scan request with
 * a code. meeting returns a live server record, which the tests either edit or check after an
 * action.
 */
package com.LansaNix.zhoa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.LansaNix.zhoa.activity.MeetingDetailActivity;
import com.LansaNix.zhoa.activity.MeetingListActivity;
import com.LansaNix.zhoa.activity.MeetingMemberActivity;
import com.LansaNix.zhoa.view.PullToRefreshLayout;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meetings: the list of one's meetings, a meeting's details, and sign-in by QR code. */
public class MeetingTest extends AppTest {

    @Test
    public void listSplitsUpcomingFromHistoryAndRefreshesOnPull() {
        MeetingListActivity list = openList("zhangsan");
        // The default tab is the upcoming list.
        assertTrue(shown(list).contains("学期工作部署会"));
        assertTrue(shown(list).contains("2030/06/10 09:00 - 11:00"));
        assertFalse(shown(list).contains("期中教学检查总结会"));

        // radio_approve switches to history, which holds the past meeting and not the upcoming
        // one.
        list.findViewById(R.id.radio_approve).performClick();
        assertTrue(shown(list).contains("期中教学检查总结会"));
        assertFalse(shown(list).contains("学期工作部署会"));

        // Added to a meeting on the server, the user sees it after pulling the upcoming list down.
        meeting("m2").getJSONArray("Participants").add("u1");
        // Back to the upcoming tab, whose fragment is at index 0.
        list.findViewById(R.id.radio_myabsent).performClick();
        PullToRefreshLayout layout = (PullToRefreshLayout) tab(list, 0).findViewById(R.id.layout);
        pull(layout);
        waitUntil("the refreshed list", () -> shown(list).contains("教研组长例会"));
        assertTrue(shown(list).contains("学期工作部署会"));
        // The pull has ended, since the layout is no longer in state 2.
        assertTrue(layout.getState() != 2);
    }

    @Test
    public void detailShowsMeetingMembersAndWhoSignedIn() {
        MeetingListActivity list = openList("zhangsan");
        ListView rows = (ListView) tab(list, 0).findViewById(R.id.listview);
        // The row view comes from the adapter with no view to reuse, giving performItemClick the
        // view for position 0.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MeetingDetailActivity.class.getName(), next.getComponent().getClassName());
        MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, next).setup().get();
        waitUntil("the meeting", () -> shown(detail).contains("学期工作部署会"));

        List<String> texts = shown(detail);
        for (String s : new String[]{"会议详情", "2030-06-10 09:00 - 11:00", "行政楼三楼会议室", "各处室负责人",
                "部署本学期重点工作", "参会人员(共2人)", "未签到(1人)", "已签到(1人)"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        // Not signed: 张三 (grid head, row head, row name), no time; signed: 李四 with the time.
        assertEquals(3, count(texts, "张三"));
        assertFalse(texts.contains("2030-06-10 08:52"));
        // The scan icon is visible for a participant.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.right_image).getVisibility());
        // Switches the member lists to the signed-in people.
        detail.findViewById(R.id.rb_have_sign).performClick();
        texts = shown(detail);
        assertTrue(texts.contains("2030-06-10 08:52"));
        // In this view 张三 appears only once, in the grid, while 李四 appears with head, name and
        // time.
        assertEquals(1, count(texts, "张三"));
        assertEquals(3, count(texts, "李四"));

        detail.findViewById(R.id.rl_member).performClick();
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MeetingMemberActivity.class.getName(), next.getComponent().getClassName());
        Activity members = Robolectric.buildActivity(MeetingMemberActivity.class, next).setup().get();
        texts = shown(members);
        assertTrue(texts.contains("参会人员"));
        // Each member appears twice on the member screen.
        assertEquals(2, count(texts, "张三"));
        assertEquals(2, count(texts, "李四"));
    }

    @Test
    public void scanningTheMeetingsCodeSignsTheUserIn() {
        MeetingDetailActivity detail = openDetail("zhangsan", "m1");
        scan(detail, "m1");
        // Both the toast and the updated count must appear before the test goes on.
        waitUntil("the sign-in", () -> "签到成功".equals(latestToast()) && shown(detail).contains("未签到(0人)"));
        // The sign-in time as the server stored it.
        String time = meeting("m1").getJSONObject("SignTimes").getString("u1");
        assertTrue(shown(detail).contains("已签到(2人)"));
        assertEquals(1, count(shown(detail), "张三"));

        detail.findViewById(R.id.rb_have_sign).performClick();
        List<String> texts = shown(detail);
        assertEquals(3, count(texts, "张三"));
        // The first 16 characters are the date with hours and minutes, for example "2030-06-10
        // 08:52", which the row shows.
        assertTrue(texts.contains(time.substring(0, 16)));
    }

    @Test
    public void serverRefusesOtherMeetingsCodeAndSecondScanAndNonMemberSeesNoScanIcon() {
        MeetingDetailActivity detail = openDetail("zhangsan", "m1");
        // Scans m2's code while viewing m1.
        scan(detail, "m2");
        waitUntil("the refusal", () -> "您不是该会议的参会人员，签到失败".equals(latestToast()));
        // No sign-in time was recorded for u1 in m2.
        assertNull(meeting("m2").getJSONObject("SignTimes").get("u1"));
        assertTrue(shown(detail).contains("未签到(1人)"));

        scan(detail, "m1");
        waitUntil("the sign-in", () -> shown(detail).contains("已签到(2人)"));
        String first = meeting("m1").getJSONObject("SignTimes").getString("u1");
        scan(detail, "m1");
        waitUntil("the refusal", () -> "您已签到，请勿重复签到".equals(latestToast()));
        // The second scan leaves the first sign-in time unchanged.
        assertEquals(first, meeting("m1").getJSONObject("SignTimes").getString("u1"));

        MeetingDetailActivity other = openDetail("wangwu", "m1");
        // For wangwu the scan icon on m1 is GONE.
        assertEquals(View.GONE, other.findViewById(R.id.right_image).getVisibility());
    }

    @Test
    public void emptyTabShowsTheEmptyView() {
        MeetingListActivity list = openList("lisi");
        assertTrue(shown(list).contains("教研组长例会"));
        assertFalse(shown(list).contains("暂无数据"));
        // The history tab has no meetings for lisi.
        list.findViewById(R.id.radio_approve).performClick();
        assertEquals(View.VISIBLE, tab(list, 1).findViewById(R.id.empty).getVisibility());
        assertTrue(shown(list).contains("暂无数据"));
    }

    private MeetingListActivity openList(String account) {
        signIn(account);
        MeetingListActivity list;
        // On a phone the reply can't be handled before the screen is up; here the server waits.
        synchronized (server) {
            list = Robolectric.buildActivity(MeetingListActivity.class).setup().get();
        }
        // Waits for at least one row in the upcoming tab.
        waitUntil("the meetings", () -> ((ListView) tab(list, 0).findViewById(R.id.listview)).getCount() > 0);
        return list;
    }

    private MeetingDetailActivity openDetail(String account, String id) {
        signIn(account);
        // The detail screen takes its title and the meeting id as extras.
        Intent intent = new Intent().putExtra("title", "会议详情").putExtra("KeyID", id);
        MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, intent).setup().get();
        // Waits for the member header of a meeting with two participants.
        waitUntil("the meeting", () -> shown(detail).contains("参会人员(共2人)"));
        return detail;
    }

    /** Taps the scan icon; the scanner hands back the code's text. */
    private static void scan(MeetingDetailActivity detail, String code) {
        detail.findViewById(R.id.right_image).performClick();
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        // The icon must start the QR capture screen for a result.
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        // The scanned text goes back under the "result" extra with RESULT_OK.
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("result", code));
    }

    /** The view of the upcoming (0) or history (1) tab. */
    private static View tab(MeetingListActivity list, int i) {
        // Assumes the fragments are listed in tab order.
        return list.getSupportFragmentManager().getFragments().get(i).getView();
    }

    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        // Down at y 10, then a move to 400 and a lift there, all with one timestamp, a drag long
        // enough to start a refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 400}}) {
            MotionEvent event = MotionEvent.obtain(t, t, e[0], 100, e[1], 0);
            layout.dispatchTouchEvent(event);
            // Each event is recycled after it is dispatched.
            event.recycle();
        }
    }

    private static JSONObject meeting(String id) {
        return server.find("meetings", "MeetingID", id);
    }

    /** The visible texts once the screen has been laid out. */
    private static List<String> shown(Activity activity) {
        // Runs any pending posted work first, so the texts reflect finished updates.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs give the window a fixed 480 × 800 size, the same for every screen tested.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return texts(activity);
    }

    /**
     * Counts whole-string matches only, so a text that merely contains the name does not count.
     */
    private static int count(List<String> texts, String text) {
        int n = 0;
        for (String s : texts) {
            n += s.equals(text) ? 1 : 0;
        }
        return n;
    }
}
