/*
 * Signs in as zhangsan, opens the detail screen of news item n1 through NewsDetailActivity.open
 * from a bare host activity, and checks what it shows: title, heading, author, time, the read and
 * unread readers, and the content with its markup removed. It also checks that the server now
 * lists the user among the item's readers. openNews first checks the intent that open() started,
 * then builds the screen from that intent, so the screen gets the extras a real tap would pass.
 */
package com.LansaNix.zhoa;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.LansaNix.zhoa.activity.NewsDetailActivity;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News: an item's details and who has read it. The messages tab's tests are in MessageTabTest. */
public class MessageNewsTest extends AppTest {

    @Test
    public void newsDetailShowsItemAndReadersAndOpeningMarksItRead() {
        signIn("zhangsan");
        NewsDetailActivity detail = openNews(host(), "内部通知", "n1");
        // The reader lines arrive from the server after setup, so the test waits for the unread
        // line before it reads all texts once.
        waitUntil("the readers", () -> texts(detail).contains("未读(2)：王五、张伟"));
        List<String> texts = texts(detail);
        for (String s : new String[]{"内部通知", "关于开展校园安全检查的通知", "校长办公室", "2030-06-01 09:00",
                "已读(3)：张三、李四、赵六"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        // The content is taken as the text just after the time, so this depends on the view order
        // that texts() returns.
        String content = texts.get(texts.indexOf("2030-06-01 09:00") + 1);
        assertTrue(content, content.contains("定于6月15日开展校园安全检查") && !content.contains("<"));
        // u1 is last in ReadBy: opening the item as zhangsan appended him after the readers
        // already stored.
        assertEquals("[\"u2\",\"u4\",\"u1\"]", news("n1").getString("ReadBy"));
    }

    private static FragmentActivity host() {
        // A plain FragmentActivity only serves as the context that open() starts from; its shadow
        // records the started intent.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static NewsDetailActivity openNews(Activity from, String title, String key) {
        NewsDetailActivity.open(from, title, key);
        // getNextStartedActivity returns the recorded intent and removes it from the shadow's
        // queue.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
    }

    private static JSONObject news(String id) {
        return server.find("news", "NewsId", id);
    }
}
