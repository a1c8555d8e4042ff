/*
 * Tests the task and document screens, each a FragmentActivity whose tab fragments hold list views
 * that small helpers read. open signs in, builds the screen and waits for the first tab's list to
 * fill. list idles the main looper and finds a tab fragment's listview, and row asks the adapter
 * for a fresh row view, so titles, unread marks and nested texts can be read without a layout
 * pass. Tests change rows in the server's tables and then trigger a reload, by switching tab and
 * pulling or by returning an activity result, to check that the lists follow.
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
import android.widget.ListView;
import android.widget.TextView;

import com.LansaNix.zhoa.activity.FileManageActivity;
import com.LansaNix.zhoa.activity.MyFileActivity;
import com.LansaNix.zhoa.activity.MyPredealActivity;
import com.LansaNix.zhoa.activity.MyRegisterActivity;
import com.LansaNix.zhoa.activity.MyTaskActivity;
import com.LansaNix.zhoa.activity.SeeApproveActivity;
import com.LansaNix.zhoa.activity.TaskDetailActivity;
import com.LansaNix.zhoa.activity.VerifyProcessActivity;
import com.LansaNix.zhoa.fragment.AbsentManageFragment;
import com.LansaNix.zhoa.listview.SlideListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My work (tasks) and documents. */
public class TaskFileTest extends AppTest {

    @Test
    public void taskListsNewestFirstAndPullToRefresh() {
        // lisi's pending tasks are listed newest first, and the first row shows its time; the done
        // tab's list fills only after its radio button is clicked.
        MyTaskActivity tasks = open(MyTaskActivity.class, "lisi");
        assertEquals(Arrays.asList("[工作任务] 整理教学档案", "[工作任务] 筹备期末考试"), titles(list(tasks, 0)));
        assertTrue(rowTexts(list(tasks, 0), 0).contains("2030-06-04 08:00:00"));
        tasks.findViewById(R.id.radio_approve).performClick();
        waitUntil("done list", () -> list(tasks, 1).getCount() == 1);
        assertEquals(Arrays.asList("[工作任务] 提交听课记录"), titles(list(tasks, 1)));

        // After u2 is added as maker of task t4 on the server, switching tab and pulling down on
        // the first tab's layout must reload that list with the new task as third row.
        server.find("processes", "Id", "t4").put("MakerList", "u2");
        tasks.findViewById(R.id.radio_myabsent).performClick();
        pull(tab(tasks, 0).findViewById(R.id.layout));
        waitUntil("refreshed", () -> list(tasks, 0).getCount() == 3);
        assertEquals("[工作任务] 审核新学期课表", titles(list(tasks, 0)).get(2));
    }

    @Test
    public void handlingATaskShowsThePromptClosesAndMovesItToDone() {
        // Opening the first pending task starts TaskDetailActivity for a result; the detail shows
        // the task's texts and both buttons and hides the timeline.
        MyTaskActivity tasks = open(MyTaskActivity.class, "lisi");
        list(tasks, 0).performItemClick(null, 0, 0);
        IntentForResult started = shadowOf(tasks).getNextStartedActivityForResult();
        TaskDetailActivity item = detail(started.intent);
        List<String> seen = texts(item);
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("工作任务", "任务内容", "整理本学期各科教学档案并归档", "驳回", "通过")));
        assertEquals(View.GONE, item.findViewById(R.id.timeline_layout).getVisibility());
        item.findViewById(R.id.submit).performClick();
        waitUntil("handled", item::isFinishing);
        assertEquals("任务已通过", latestToast());
        // Robolectric does not hand a finished activity's result back by itself, so the code is
        // passed to the list screen here, which must then reload pending tasks with one fewer.
        shadowOf(tasks).receiveResult(started.intent, shadowOf(item).getResultCode(), null);
        waitUntil("pending refreshed", () -> list(tasks, 0).getCount() == 1);
        assertEquals(Arrays.asList("[工作任务] 筹备期末考试"), titles(list(tasks, 0)));
        tasks.findViewById(R.id.radio_approve).performClick();
        waitUntil("done list", () -> titles(list(tasks, 1)).contains("[工作任务] 整理教学档案"));

        // Rejecting; the same task handled again is refused and its screen stays.
        list(tasks, 0).performItemClick(null, 0, 0);
        Intent t1 = shadowOf(tasks).getNextStartedActivityForResult().intent;
        // Two detail screens built from one intent stand for the same task opened twice. After the
        // first rejects, the second's approve must be refused with a toast and stay open, and t1's
        // isFinish stays at "2".
        TaskDetailActivity first = detail(t1), second = detail(t1);
        first.findViewById(R.id.refuse).performClick();
        waitUntil("rejected", first::isFinishing);
        assertEquals("任务已驳回", latestToast());
        assertEquals("已驳回", server.find("processes", "Id", "t1").getString("FinishName"));
        second.findViewById(R.id.submit).performClick();
        waitUntil("refused", () -> "该任务已处理".equals(latestToast()));
        assertFalse(second.isFinishing());
        assertEquals("2", server.find("processes", "Id", "t1").getString("isFinish"));

        // A done task opens with its button row hidden.
        list(tasks, 1).performItemClick(null, 0, 0);
        TaskDetailActivity done = detail(shadowOf(tasks).getNextStartedActivityForResult().intent);
        assertEquals(View.GONE, done.findViewById(R.id.ll_button).getVisibility());
    }

    @Test
    public void documentsShowUnreadMarksAndOpeningOneReadOnlyMarksItRead() {
        // In lisi's received documents only the first row is marked unread. Opening it starts
        // VerifyProcessActivity, which shows the document with no buttons. Afterwards the row's
        // mark turns invisible and doc1's ReadBy array on the server holds u2.
        FileManageActivity files = open(FileManageActivity.class, "lisi");
        ListView received = list(files, 0);
        assertEquals(Arrays.asList("关于期末考试安排的通知", "五月份教学检查情况通报"), texts(received, R.id.comName));
        assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE), unread(received));
        received.performItemClick(null, 0, 0);
        Intent intent = shadowOf(files).getNextStartedActivityForResult().intent;
        assertEquals(VerifyProcessActivity.class.getName(), intent.getComponent().getClassName());
        VerifyProcessActivity document = Robolectric.buildActivity(VerifyProcessActivity.class, intent).setup().get();
        waitUntil("the document", () -> texts(document).contains("校办〔2030〕12号"));
        assertTrue(texts(document).containsAll(Arrays.asList("公文", "发文单位", "校长办公室")));
        assertEquals(View.GONE, document.findViewById(R.id.ll_button).getVisibility());
        // row() builds a new view from the adapter on each poll, so the check sees the adapter's
        // current data and not an old row view.
        waitUntil("unread mark gone", () -> unread(received).get(0) == View.INVISIBLE);
        assertTrue(server.find("processes", "Id", "doc1").getJSONArray("ReadBy").contains("u2"));

        // The issued tab lists one document, with no unread mark.
        files.findViewById(R.id.radio_approve).performClick();
        waitUntil("issued documents", () -> list(files, 1).getCount() == 1);
        assertEquals(Arrays.asList("教研活动安排"), texts(list(files, 1), R.id.comName));
        assertEquals(Arrays.asList(View.INVISIBLE), unread(list(files, 1)));
    }

    @Test
    public void newsStyleListsRegisterListAndAbsentManageFragment() {
        // MyFileActivity and MyPredealActivity are built with Type and CategoryID extras. Their
        // listview adapter starts out unset, so the wait is on the adapter and not on a row count.
        signIn("zhangsan");
        MyFileActivity myFile = Robolectric.buildActivity(MyFileActivity.class, new Intent()
                .putExtra("Type", "1").putExtra("CategoryID", "1")).setup().get();
        ListView fileList = myFile.findViewById(R.id.listview);
        waitUntil("my documents", () -> fileList.getAdapter() != null);
        assertEquals(Arrays.asList("关于开展校园安全检查的通知"), texts(fileList, R.id.title));
        assertTrue(rowTexts(fileList, 0).containsAll(Arrays.asList("校长办公室", "2030-06-01 09:00:00")));
        assertEquals(Arrays.asList(View.VISIBLE), unread(fileList));

        MyPredealActivity predeal = Robolectric.buildActivity(MyPredealActivity.class, new Intent()
                .putExtra("Type", "2").putExtra("CategoryID", "1")).setup().get();
        ListView predealList = predeal.findViewById(R.id.listview);
        waitUntil("my pending items", () -> predealList.getAdapter() != null);
        assertEquals(Arrays.asList("年度优秀教师评选结果公示"), texts(predealList, R.id.title));
        assertTrue(rowTexts(predealList, 0).contains("李四"));
        // Clicking the pending row starts SeeApproveActivity, read here as a plain started
        // activity, not one for a result.
        predealList.performItemClick(null, 0, 0);
        assertEquals(SeeApproveActivity.class.getName(), shadowOf(predeal).getNextStartedActivity().getComponent().getClassName());

        MyRegisterActivity register = Robolectric.buildActivity(MyRegisterActivity.class).setup().get();
        assertTrue(texts(register).contains("我的申请"));

        // AbsentManageFragment is hosted in a bare FragmentActivity, and commitNow attaches it at
        // once, so its listview can be checked to be a SlideListView.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AbsentManageFragment()).commitNow();
        View list = host.findViewById(R.id.listview);
        assertTrue(list instanceof SlideListView);
    }

    /**
     * The cast to FragmentActivity needs every screen passed here to be one, or the wait throws
     * ClassCastException.
     */
    private static <T extends Activity> T open(Class<T> screen, String account) {
        signIn(account);
        T activity = Robolectric.buildActivity(screen).setup().get();
        waitUntil("first list", () -> list((FragmentActivity) activity, 0).getCount() > 0);
        return activity;
    }

    /**
     * Checks that the intent targets TaskDetailActivity, then waits until the content container
     * has children, which the tests take as the task being shown.
     */
    private static TaskDetailActivity detail(Intent intent) {
        assertEquals(TaskDetailActivity.class.getName(), intent.getComponent().getClassName());
        TaskDetailActivity item = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        waitUntil("the task", () -> ((ViewGroup) item.findViewById(R.id.content)).getChildCount() > 0);
        return item;
    }

    private static View tab(FragmentActivity screen, int i) {
        // Index i follows the fragment manager's list order, which the tests take as tab order;
        // getView is null while a fragment has no view.
        return screen.getSupportFragmentManager().getFragments().get(i).getView();
    }

    private static ListView list(FragmentActivity screen, int i) {
        // Idles the main looper first, so pending fragment transactions and posted list updates
        // run before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return tab(screen, i).findViewById(R.id.listview);
    }

    private static List<String> titles(ListView list) {
        return texts(list, R.id.title);
    }

    /**
     * Gives an empty list for an empty ListView, and throws if a row lacks the id or it is not a
     * TextView.
     */
    private static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Each entry is View.VISIBLE, INVISIBLE or GONE for the row's unread view, in row order.
     */
    private static List<Integer> unread(ListView list) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.add(row(list, i).findViewById(R.id.unread).getVisibility());
        }
        return out;
    }

    private static List<String> rowTexts(ListView list, int position) {
        List<String> out = new ArrayList<>();
        collect(row(list, position), out);
        return out;
    }

    /**
     * Depth-first: a TextView's text is added, buttons and other subclasses included, and a
     * ViewGroup's children are visited in order; any other view adds nothing.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View row(ListView list, int position) {
        // Passing null as the recycled view asks the adapter for a new row, so no stale view is
        // read, and this works without the list being laid out.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * A pull gesture at x 100: down at y 10, then a move and an up at y 400, a 390-pixel drag, all
     * stamped with the same time.
     */
    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }
}
