/*
 * Drives MainActivity's messages tab against the test server. messagesTab seeds one task message,
 * signs in and waits for the list to reach an exact row count. rows and row read each row back as
 * four texts (title, time, content, name), so a text's index in rows divided by four gives its
 * row. News and meeting rows start their screen directly with a KeyID. Approval and task rows
 * start theirs for result with a CommisionBean, after a lookup. The other tests unfollow a
 * followed process and open JPush notification broadcasts.
 */
package com.LansaNix.zhoa;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.LansaNix.zhoa.activity.MeetingDetailActivity;
import com.LansaNix.zhoa.activity.MainActivity;
import com.LansaNix.zhoa.activity.NewsDetailActivity;
import com.LansaNix.zhoa.activity.TaskDetailActivity;
import com.LansaNix.zhoa.activity.VerifyProcessActivity;
import com.LansaNix.zhoa.bean.CommisionBean;
import com.LansaNix.zhoa.fragment.MessageFragment;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab: the user's messages, what a tap opens, and unfollowing a followed process. */
public class MessageTabTest extends AppTest {

    @Test
    public void messagesTabListsTheUsersMessagesAndOpensWhatTheyPointAt() {
        MainActivity host = messagesTab("zhangsan", 7);
        ListView list = list(host);
        // The newest message comes first: the 2030-06-01 news row heads the seven rows.
        assertEquals(Arrays.asList("内部通知", "2030-06-01 09:00", "关于开展校园安全检查的通知", "张三"), row(list, 0));
        assertFalse(rows(list).contains("五月份卫生评比结果"));
        // Shown again, the tab shows what the server holds now.
        server.table("messages").add(JSONObject.parseObject("{UserID:'u1',Type:'3',KeyID:'n3',TypeName:'常规评比',"
                + "MessageInfor:'五月份卫生评比结果',MTime:'2030-06-02 08:00:00',CustomName:'赵六'}"));
        // Tab 0 is the messages tab; clicking it reloads from the server, which now holds the
        // 2030-06-02 message, so that message moves to the top.
        MainActivity.mTabViews.getChildAt(0).performClick();
        waitUntil("the new message", () -> list.getCount() == 8);
        assertEquals("五月份卫生评比结果", row(list, 0).get(2));

        // tap returns the intent of a plain startActivity; the news and meeting screens are opened
        // that way, not for result.
        Intent next = tap(host, list, "关于开展校园安全检查的通知");
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n1", next.getStringExtra("KeyID"));
        assertEquals("内部通知", next.getStringExtra("title"));
        next = tap(host, list, "学期工作部署会");
        assertEquals(MeetingDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getStringExtra("KeyID"));
        // Approvals and tasks are looked up by their key first.
        while (shadowOf(host).getNextStartedActivityForResult() != null) {
            // the screens opened above
        }
        // Each route is the row's text, the screen started for result, its type extra and the id
        // of the CommisionBean passed as info.
        String[][] routes = {{"张伟的购买申请：购买粉笔", VerifyProcessActivity.class.getName(), "0", "p2"},
                {"张伟的请假申请（关注）", VerifyProcessActivity.class.getName(), "1", "p1"},
                {"请审核新学期课表", TaskDetailActivity.class.getName(), "0", "t4"}};
        for (String[] r : routes) {
            tap(host, list, r[0]);
            // The for-result start comes only after the lookup reply, so the test waits for it
            // instead of reading it at once.
            waitUntil(r[1], () -> shadowOf(host).peekNextStartedActivityForResult() != null);
            next = shadowOf(host).getNextStartedActivityForResult().intent;
            assertEquals(r[1], next.getComponent().getClassName());
            assertEquals(r[2], next.getStringExtra("type"));
            assertEquals(r[3], ((CommisionBean) next.getSerializableExtra("info")).getId());
        }
    }

    @Test
    public void unfollowingRemovesTheFollowedProcessOnceAndAgainFails() {
        MainActivity host = messagesTab("zhangsan", 7);
        ListView list = list(host);
        // The first row, a news message, has no unfollow view; tv_cancel exists only on the
        // followed process row.
        assertEquals(null, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_cancel));
        // The view is built fresh by the adapter and kept in a variable, so it can be clicked
        // again after its row has left the list.
        View unfollow = list.getAdapter().getView(rows(list).indexOf("张伟的请假申请（关注）") / 4, null, list)
                .findViewById(R.id.tv_cancel);
        unfollow.performClick();
        waitUntil("the list without it", () -> list.getCount() == 6);
        assertFalse(rows(list).contains("张伟的请假申请（关注）"));
        // The server's messages table no longer has a row whose processId is p1.
        assertEquals(null, server.find("messages", "processId", "p1"));
        // A second tap on the row already gone is refused by the server.
        unfollow.performClick();
        // The second unfollow gets a failure reply, shown as this toast, and the list keeps its
        // six rows.
        waitUntil("the refusal", () -> "取消关注失败".equals(latestToast()));
        assertEquals(6, list.getCount());
    }

    @Test
    public void openedPushNotificationShowsItsItemOnTheMainScreen() {
        signIn("zhangsan");
        // Each push gives the JPush type, the KeyID and the screen it must end on: type 1 opens
        // news n1, type 6 opens approval p2.
        String[][] pushes = {{"1", "n1", NewsDetailActivity.class.getName()}, {"6", "p2", VerifyProcessActivity.class.getName()}};
        for (String[] push : pushes) {
            android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
            // The broadcast is limited to the app's package and carries its payload as a JSON
            // string under the JPush extra key, the way an opened notification does.
            app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                    .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"" + push[0] + "\",\"KeyID\":\"" + push[1] + "\"}"));
            // Idling the main looper delivers the broadcast; its receiver starts MainActivity from
            // the application context.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent main = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            // MainActivity opens the pushed item only after setup, possibly after a server reply,
            // so the test waits until the started screen is the expected one.
            waitUntil(push[2], () -> shadowOf(screen).peekNextStartedActivity() != null
                    && push[2].equals(shadowOf(screen).peekNextStartedActivity().getComponent().getClassName()));
            Intent item = shadowOf(screen).getNextStartedActivity();
            // News carries its key as the KeyID extra; the approval carries it as the id of the
            // CommisionBean in info.
            assertEquals(push[1], push[0].equals("1") ? item.getStringExtra("KeyID")
                    : ((CommisionBean) item.getSerializableExtra("info")).getId());
        }
    }

    /**
     * The messages tab as MainActivity hosts it, shown once, with the expected number of rows. From
     * the seed, 张三 has the purchase waiting on him and the leave application he follows; a task
     * message (t4, his to do) is added.
     */
    private static MainActivity messagesTab(String account, int rows) {
        // A type 10 message with KeyID t4 is added for u1 (zhangsan), which brings his list to
        // seven rows.
        server.table("messages").add(JSONObject.parseObject("{Type:'10',KeyID:'t4',MessageInfor:'请审核新学期课表',"
                + "UserID:'u1',TypeName:'流程',MTime:'2030-05-27 15:00:00',CustomName:'赵六'}"));
        signIn(account);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Messages load asynchronously, so the test waits for the exact row count.
        waitUntil("the messages", () -> list(host).getCount() == rows);
        return host;
    }

    private static Intent tap(Activity host, ListView list, String text) {
        int at = rows(list).indexOf(text) / 4;
        // performItemClick takes a view, a position and an id; the position also serves as the id
        // here.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        // Returns the next plain start, or null if the tap started nothing that way.
        return shadowOf(host).getNextStartedActivity();
    }

    /** The four texts of each row (type, time, message, sender), row after row. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.addAll(row(list, i));
        }
        return out;
    }

    private static List<String> row(ListView list, int i) {
        View v = list.getAdapter().getView(i, null, list);
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.title, R.id.time, R.id.content, R.id.name}) {
            // The ids are read as title, time, content, name; every caller indexes rows by this
            // order and divides by four.
            out.add(((TextView) v.findViewById(id)).getText().toString());
        }
        return out;
    }

    private static ListView list(MainActivity host) {
        // The fragment is found by type among those MainActivity has added; get() throws if there
        // is no messages fragment.
        return host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MessageFragment)
                .findFirst().get().getView().findViewById(R.id.listview);
    }
}
