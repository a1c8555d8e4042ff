/*
 * Tests the contacts screen by building it, waiting for the expandable list to get its department
 * groups from the server, then reading and tapping rows by their visible text. openTab hosts
 * ContactsFragment alone in a bare FragmentActivity; other tests reach the same list through
 * MainActivity's tab bar or SelectMemberActivity. shown lays the whole list out and flattens it
 * with texts into one list in screen order: each department gives its name then its member count,
 * and each person gives two texts. tap lays the list out again before searching, so the rows it
 * scans match the current open or closed state of the groups.
 */
package com.LansaNix.zhoa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.LansaNix.zhoa.activity.MainActivity;
import com.LansaNix.zhoa.activity.SelectMemberActivity;
import com.LansaNix.zhoa.activity.UserDetailActivity;
import com.LansaNix.zhoa.fragment.ContactsFragment;
import com.LansaNix.zhoa.view.PullToRefreshLayout;
import com.LansaNix.zhoa.view.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import officeserver.OfficeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts: the address book tab, its search, a person's details and picking a person. */
public class ContactsTest extends AppTest {

    /** The contacts tab as MainActivity hosts it, shown and loaded from the server. */
    private FragmentActivity openTab() {
        // A plain FragmentActivity, so the fragment is tested without MainActivity's tabs.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactsFragment fragment = new ContactsFragment();
        // commitNow attaches the fragment synchronously, so its view and list exist before onShown
        // runs and waitLoaded looks them up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "c").commitNow();
        // Nothing else calls onShown here, so the test calls it to start the load.
        fragment.onShown();
        waitLoaded(activity);
        return activity;
    }

    private static void waitLoaded(Activity activity) {
        // The adapter is null until the first reply is handled, and a zero group count means no
        // department has arrived yet. The list is looked up again on every check.
        waitUntil("the address book", () -> list(activity).getExpandableListAdapter() != null
                && list(activity).getExpandableListAdapter().getGroupCount() > 0);
    }

    private static ExpandableListView list(Activity activity) {
        return (ExpandableListView) activity.findViewById(R.id.expandablelistview);
    }

    /** What the list shows, laid out as on the screen. */
    private static List<String> shown(Activity activity) {
        ExpandableListView list = list(activity);
        // Both specs of 0 mean UNSPECIFIED, so the list measures to the full height of its
        // content. Laying it out at that height makes every row a child view, not only the ones
        // that fit a screen.
        list.measure(0, 0);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The texts come out in child order, so the list follows the rows from top to bottom.
        return texts(list);
    }

    /** Taps the row of the list that shows the text (a department or a person). */
    private static void tap(Activity activity, String text) {
        ExpandableListView list = list(activity);
        // Lays the list out first, so the children reflect any group opened or closed by an
        // earlier tap.
        shown(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // Child indexes count from the first visible row. Adding them gives the flat
                // adapter position that performItemClick expects.
                int position = list.getFirstVisiblePosition() + i;
                // A flat position on a department header opens or closes that group; on a person
                // it is handled as a child click.
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                // Runs the work the click posted, so the caller's next assertion sees the result.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " not shown in " + texts(list));
    }

    /**
     * Walks the tree depth first, taking a view's own text before its children's.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE is skipped along with its whole subtree. TextViews with empty
        // text add nothing.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            // The instanceof check sits in the loop condition, so a leaf view runs the loop zero
            // times.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void addressBookShowsDepartmentsAndOneOpenGroupAtATime() {
        FragmentActivity activity = openTab();
        // Both groups start closed, each header giving the department name and then its member
        // count.
        assertEquals(Arrays.asList("校长办公室", "2", "教务处", "3"), shown(activity));
        tap(activity, "教务处");
        // The opened department's people follow its header, in the order the adapter gives them.
        assertEquals(Arrays.asList("校长办公室", "2", "教务处", "3", "李四", "李四", "王五", "王五", "张伟", "张伟"),
                shown(activity));
        // Opening one department closes the other (each person shows a head badge and a name).
        tap(activity, "校长办公室");
        assertEquals(Arrays.asList("校长办公室", "2", "张三", "张三", "赵六", "赵六", "教务处", "3"), shown(activity));
    }

    @Test
    public void pullDownReloadsFromServer() {
        FragmentActivity activity = openTab();
        // A third user is added to d1 after the first load, so only a reload can show it. The
        // first department's count goes from 2 to 3, which places d1 there.
        server.table("users").add(OfficeServer.reply("UserId", "u9", "RealName", "钱七", "DepartmentId", "d1"));
        PullToRefreshLayout layout = (PullToRefreshLayout) activity.findViewById(R.id.layout);
        // All three events share one timestamp. The finger goes down at y 10, drags to 300 and
        // lifts at 600, a pull long enough to start a refresh.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        assertEquals(2, layout.getState());
        // Waits for the layout to leave state 2, the state it reported right after the pull.
        waitUntil("the refresh", () -> layout.getState() != 2);
        assertEquals(Arrays.asList("校长办公室", "3", "教务处", "3"), shown(activity));
        tap(activity, "校长办公室");
        assertTrue(shown(activity).contains("钱七"));
    }

    /**
     * Fails if the test runs longer than 10000 ms.
     */
    @Test(timeout = 10000)
    public void searchShowsMatchingPeopleAndLeavingTheTabShowsAll() {
        signIn("zhangsan");
        // The real MainActivity, so the search box and the tab bar are present.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.tabviews);
        // The tab at index 2 opens the contacts list.
        tabs.getChildAt(2).performClick();
        waitLoaded(activity);
        ((SearchView) activity.findViewById(R.id.search)).setText("张");
        // Both departments hold a match; the first opens.
        assertEquals(Arrays.asList("校长办公室", "1", "张三", "张三", "教务处", "1"), shown(activity));
        // Opening the second department closes the first, as in the address-book test.
        tap(activity, "教务处");
        assertEquals(Arrays.asList("校长办公室", "1", "教务处", "1", "张伟", "张伟"), shown(activity));

        ((SearchView) activity.findViewById(R.id.search)).setText("孙");
        // When no one matches, the list is empty, without even department headers.
        assertEquals(Arrays.asList(), shown(activity));

        // Choosing another tab clears the search.
        tabs.getChildAt(3).performClick();
        assertEquals("", ((SearchView) activity.findViewById(R.id.search)).getText().toString());
        // Every department with all its people again, the groups closed.
        assertEquals(Arrays.asList("校长办公室", "2", "教务处", "3"), shown(activity));
    }

    @Test
    public void tappingAPersonOpensTheirDetailsFromTheServer() {
        FragmentActivity activity = openTab();
        tap(activity, "教务处");
        tap(activity, "李四");
        // Robolectric records the started intent instead of starting the screen, so the test
        // builds UserDetailActivity from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), intent.getComponent().getClassName());
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        // The account text appears only after the details reply arrives.
        waitUntil("the details", () -> texts(detail).contains("lisi"));
        assertEquals(Arrays.asList("返回", "信息简介", "李四", "李四", "职位", "教务主任", "手机", "13800000002",
                "账号", "lisi", "性别", "女", "邮箱", "lisi@school.cn", "QQ", "10000002", "部门", "教务处"),
                texts(detail));
    }

    @Test
    public void selectMemberReturnsTheTappedName() {
        // SelectMemberActivity loads the same department list by itself.
        SelectMemberActivity activity = Robolectric.buildActivity(SelectMemberActivity.class).setup().get();
        waitLoaded(activity);
        assertTrue(texts(activity).contains("调课后上课人"));
        tap(activity, "校长办公室");
        tap(activity, "赵六");
        // Picking a person ends the screen with RESULT_OK and the name in the "name" extra, and
        // starts no other screen.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("赵六", shadowOf(activity).getResultIntent().getStringExtra("name"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
