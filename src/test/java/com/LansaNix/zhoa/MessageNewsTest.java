package com.LansaNix.zhoa;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.LansaNix.zhoa.activity.NewsDetailActivity;
import com.LansaNix.zhoa.bean.NewsBean;
import com.LansaNix.zhoa.controller.NewsListController;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News: an item's details and who has read it, and the news list. The messages tab's tests are in
 * MessageTabTest (it compiles once the approval and task screens it opens do).
 */
public class MessageNewsTest extends AppTest {

    @Test
    public void newsDetailShowsItemAndReadersAndOpeningMarksItRead() {
        signIn("zhangsan");
        NewsDetailActivity detail = openNews(host(), "内部通知", "n1");
        waitUntil("the readers", () -> texts(detail).contains("未读(2)：王五、张伟"));
        List<String> texts = texts(detail);
        for (String s : new String[]{"内部通知", "关于开展校园安全检查的通知", "校长办公室", "2030-06-01 09:00",
                "已读(3)：张三、李四、赵六"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        String content = texts.get(texts.indexOf("2030-06-01 09:00") + 1);
        assertTrue(content, content.contains("定于6月15日开展校园安全检查") && !content.contains("<"));
        assertEquals("[\"u2\",\"u4\",\"u1\"]", news("n1").getString("ReadBy"));
        assertEquals("3", news("n1").getString("PV"));
    }

    @Test
    public void unknownNewsShowsNothingAndMarksNothing() {
        signIn("zhangsan");
        NewsDetailActivity detail = openNews(host(), "内部通知", "n9");
        waitUntil("the reply", () -> !detail.isFinishing() && noDialog());
        assertEquals(Arrays.asList("返回", "内部通知"), texts(detail));
        assertEquals("[\"u2\",\"u4\"]", news("n1").getString("ReadBy"));
    }

    @Test
    public void newsListFiltersByTypeAndCategoryWithTheUsersReadState() {
        signIn("zhangsan");
        List<List<NewsBean>> got = new ArrayList<>();
        NewsListController controller = new NewsListController(host());
        controller.setOnHttpSuccessListener((object, tag) -> got.add((List<NewsBean>) object));
        controller.getData("2", "1", false);
        waitUntil("the list", () -> got.size() == 1);
        controller.getData("1", "2", false);
        waitUntil("the list", () -> got.size() == 2);
        assertEquals(1, got.get(0).size());
        assertEquals("年度优秀教师评选结果公示", got.get(0).get(0).getFullHead());
        assertEquals("1", got.get(0).get(0).getIsRead());
        assertTrue(got.get(1).isEmpty());
        controller.getData("", "", false);
        waitUntil("the list", () -> got.size() == 3);
        assertEquals("n1", got.get(2).get(0).getNewsId());
        assertEquals("0", got.get(2).get(0).getIsRead());
        assertEquals(3, got.get(2).size());
    }

    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static NewsDetailActivity openNews(Activity from, String title, String key) {
        NewsDetailActivity.open(from, title, key);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
    }

    private static boolean noDialog() {
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }

    private static JSONObject news(String id) {
        return server.find("news", "NewsId", id);
    }
}
