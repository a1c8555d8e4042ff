/*
 * Robolectric tests drive the approval screens against a fake server held in `server`, and check
 * both what the screens show and what the server's process records hold afterwards. Each test
 * signs in an account, builds a list screen or opens an item directly, waits for the asynchronous
 * loads, and then taps through to the item screen and the reason-and-signature screen. Robolectric
 * does not launch started activities itself, so the helpers build each started screen from its
 * queued intent and hand its result back with receiveResult. Most list reads idle the main looper
 * first, so that posted adapter updates are visible before views are read back as text.
 */
package com.LansaNix.zhoa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.LansaNix.zhoa.activity.AddProductActivity;
import com.LansaNix.zhoa.activity.EditVerifyActivity;
import com.LansaNix.zhoa.activity.MeetingManageActivity;
import com.LansaNix.zhoa.activity.MyApplyActivity;
import com.LansaNix.zhoa.activity.PredealActivity;
import com.LansaNix.zhoa.activity.RegisterManageActivity;
import com.LansaNix.zhoa.activity.SeeApproveActivity;
import com.LansaNix.zhoa.activity.SelectMemberActivity;
import com.LansaNix.zhoa.activity.VerifyProcessActivity;
import com.LansaNix.zhoa.controller.VerifyProcessController;
import com.LansaNix.zhoa.timepicker.TimePickerDialog;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Approvals: pending and done lists, one item, approve or refuse, my applications. */
public class ApprovalTest extends AppTest {

    @Test
    public void pendingAndDoneListsRefreshOnPullAndShowEmpty() {
        PredealActivity lisi = predeal("lisi");
        // 李四 has two pending items on tab 0, and they are compared in the order the adapter shows
        // them.
        assertEquals(Arrays.asList("[调课申请] 周三第3节调课", "[请假申请] 张伟请假三天"), titles(list(lisi, 0)));
        // The done tab loads its own data only once it is selected, so the test waits for its row.
        lisi.findViewById(R.id.radio_approve).performClick();
        waitUntil("done list", () -> list(lisi, 1).getCount() == 1);
        // containsAll ignores the order of the row's texts and any extra texts in it.
        assertTrue(rowTexts(list(lisi, 1), 0).containsAll(Arrays.asList("张伟病假一天", "张伟", "已通过")));

        // 赵六 starts with nothing pending, so predeal returns on the visible empty view rather than
        // on a row.
        PredealActivity zhaoliu = predeal("zhaoliu");
        View empty = tab(zhaoliu, 0).findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Pointing p1's NowCreateUserId at u4 on the server gives the already loaded tab a row
        // that only a fresh fetch can pick up.
        server.find("processes", "Id", "p1").put("NowCreateUserId", "u4");
        // pull drags down across the tab layout to start a refresh.
        pull(tab(zhaoliu, 0).findViewById(R.id.layout));
        waitUntil("refreshed list", () -> list(zhaoliu, 0).getCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void itemShowsFieldsProductsPicturesAndAttachment() throws Exception {
        PredealActivity list = predeal("zhangsan");
        VerifyProcessActivity item = tapRow(list, 0);
        // The expected texts cover the form fields, the product lines, the timeline entry and the
        // labels of the two decision buttons.
        List<String> expected = Arrays.asList("购买申请", "采购类型", "办公用品", "申请日期",
                "2024-03-02 10:00", "所需资金", "45", "用途说明", "初二年级教学用", "物品照片", "报价单", "报价单.txt",
                "粉笔", "黑板擦", "张伟 发起申请", "校长办公室", "同意：按需采购", "赵六 2024-03-02 14:00:00", "通过", "不通过");
        waitUntil("fields, product lines and timeline", () -> shown(item).containsAll(expected));
        ListView lines = item.findViewById(R.id.product_listview);
        // The ProductBean of the tapped line reaches AddProductActivity as the serializable "info"
        // extra.
        lines.performItemClick(null, 1, 0);
        Intent editor = shadowOf(item).getNextStartedActivity();
        assertEquals(AddProductActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("粉笔", ((com.LansaNix.zhoa.bean.ProductBean) editor.getSerializableExtra("info")).getComName());

        GridView pictures = item.findViewById(R.id.gridview);
        // The first cell is built straight from the adapter, so it exists without waiting for the
        // grid to lay out its children.
        View cell = pictures.getAdapter().getView(0, null, pictures);
        android.widget.ImageView pic = cell.findViewById(R.id.image);
        // The picture loads asynchronously, so the test waits until the cell holds a bitmap that
        // is 64 pixels wide.
        waitUntil("picture loaded", () -> pic.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 64);
        cell.findViewById(R.id.image).performClick();
        Dialog pager = ShadowDialog.getLatestDialog();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.view_pager)).getAdapter().getCount());
        // With a single picture, the index text and the count text joined together read "1/1".
        assertEquals("1/1", text(pager.findViewById(R.id.tv_img_current_index)) + text(pager.findViewById(R.id.tv_img_count)));

        File local = new File(com.LansaNix.zhoa.constant.Constants.getFileDir(), "baojia.txt");
        // The local copy is deleted first, so the check below passes only if tapping the
        // attachment fetches the file again.
        local.delete();
        find(item.findViewById(R.id.file_layout), "报价单.txt").performClick();
        // peek leaves the VIEW intent queued, so getNextStartedActivity on the next line can still
        // take it.
        waitUntil("the file opened", () -> local.exists() && shadowOf(item).peekNextStartedActivity() != null);
        Intent open = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(local.getAbsolutePath(), new File(open.getData().getPath()).getAbsolutePath());
        // The downloaded bytes must match the server's stored file at that path exactly.
        assertArrayEquals(server.files.get("/Resource/FormFilePath/u5/20240302/baojia.txt"), Files.readAllBytes(local.toPath()));
    }

    @Test
    public void approvingMovesItemToDoneAndTheApplicantSeesItMoveOn() {
        PredealActivity list = predeal("lisi");
        VerifyProcessActivity item = tapRow(list, 1);
        decide(item, false, "同意请假");
        waitUntil("approved", item::isFinishing);
        assertEquals("审批通过", latestToast());
        // The list started the item for a result, and handing back the item's result code makes
        // the list reload, after which one pending row is left.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, shadowOf(item).getResultCode(), null);
        waitUntil("pending list refreshed", () -> list(list, 0).getCount() == 1);
        list.findViewById(R.id.radio_approve).performClick();
        waitUntil("done list", () -> titles(list(list, 1)).contains("张伟请假三天"));

        // The first Checks entry stores the decision as a prefix followed by the reason.
        JSONObject check = server.find("processes", "Id", "p1").getJSONArray("Checks").getJSONObject(0);
        assertEquals("同意：同意请假", check.getString("Content"));
        // The signature file can arrive after the screen has finished, so the test waits until the
        // path in HandSignImg is stored.
        waitUntil("signature stored", () -> server.files.containsKey(check.getString("HandSignImg")));

        MyApplyActivity mine = myApply("zhangwei");
        int row = titles(list(mine, 0)).indexOf("[请假申请] 张伟请假三天");
        // For the applicant the item stays in progress, and its row names the next office and the
        // in-progress status.
        assertTrue(rowTexts(list(mine, 0), row).containsAll(Arrays.asList("校长办公室", "审批中")));
    }

    @Test
    public void lastApprovalFinishesTheApplication() {
        // p2's approval by 张三 is its last step, so the server marks the process finished with
        // isFinish "1".
        decide(open("zhangsan", "p2", "0"), false, "");
        waitUntil("approved", () -> "1".equals(server.find("processes", "Id", "p2").getString("isFinish")));
        MyApplyActivity mine = myApply("zhangwei");
        int row = titles(list(mine, 1)).indexOf("[购买申请] 购买粉笔");
        assertTrue(rowTexts(list(mine, 1), row).contains("已通过"));
        // A finished application leaves the in-progress tab and appears only under finished.
        assertFalse(titles(list(mine, 0)).contains("[购买申请] 购买粉笔"));
    }

    @Test
    public void myApplicationsListInProgressAndFinishedAndOpenReadOnly() {
        MyApplyActivity mine = myApply("zhangwei");
        // Tab 0 lists three applications in progress and tab 1 lists one finished application.
        assertEquals(Arrays.asList("[调课申请] 周三第3节调课", "[请假申请] 张伟请假三天", "[购买申请] 购买粉笔"), titles(list(mine, 0)));
        assertEquals(Arrays.asList("[请假申请] 张伟病假一天"), titles(list(mine, 1)));
        // Read-only, the class swap shows without the fields its approver fills in.
        list(mine, 0).performItemClick(null, 0, 0);
        List<String> swap = shown(started(mine));
        assertTrue(swap.containsAll(Arrays.asList("调课申请", "原上课时间", "外出培训")) && !swap.contains("调课后时间"));
        // started only peeks at the queue, so the swap screen's intent is taken off here and the
        // next tap's intent becomes the one read.
        shadowOf(mine).getNextStartedActivityForResult();
        ListView finished = list(mine, 1);
        finished.performItemClick(null, 0, 0);
        VerifyProcessActivity item = started(mine);
        // A finished row opens with type "1", which hides the decision buttons in ll_button.
        assertEquals("1", item.getIntent().getStringExtra("type"));
        assertTrue(shown(item).containsAll(Arrays.asList("请假申请", "感冒发烧", "李四 2024-02-20 10:00:00", "张三 2024-02-20 11:00:00")));
        assertEquals(View.GONE, item.findViewById(R.id.ll_button).getVisibility());
    }

    @Test
    public void listScreensKeepTheirTwoTabsWhenRecreated() {
        signIn("zhangwei");
        for (Class<? extends android.support.v4.app.FragmentActivity> type : Arrays.asList(PredealActivity.class, MyApplyActivity.class)) {
            // recreate destroys the screen and rebuilds it from saved state; the result must still
            // have exactly two tabs, the first visible and the second hidden.
            android.support.v4.app.FragmentActivity screen = Robolectric.buildActivity(type).setup().recreate().get();
            List<android.support.v4.app.Fragment> tabs = screen.getSupportFragmentManager().getFragments();
            assertEquals(type.getSimpleName(), 2, tabs.size());
            assertTrue(tabs.get(0).isVisible() && tabs.get(1).isHidden());
        }
    }

    @Test
    public void meetingAndRegisterScreensListMyApplicationsUnderTheirOwnNames() {
        signIn("zhangwei");
        // Both screens are MyApplyActivity subclasses, so the same list helpers work; only the
        // title and the radio labels differ.
        List<Class<? extends MyApplyActivity>> screens = Arrays.asList(MeetingManageActivity.class, RegisterManageActivity.class);
        List<List<String>> names = Arrays.asList(Arrays.asList("会议中心", "待开会议", "历史会议"), Arrays.asList("申请管理", "申请中", "已审核"));
        for (int i = 0; i < screens.size(); i++) {
            MyApplyActivity screen = Robolectric.buildActivity(screens.get(i)).setup().get();
            assertEquals(names.get(i), Arrays.asList(text(screen.findViewById(R.id.title_tv)),
                    text(screen.findViewById(R.id.radio_myabsent)), text(screen.findViewById(R.id.radio_approve))));
            // Each screen loads 张伟's three applications in progress before the finished tab is
            // checked.
            waitUntil("applications", () -> list(screen, 0).getCount() == 3);
            assertEquals(Arrays.asList("[请假申请] 张伟病假一天"), titles(list(screen, 1)));
        }
        // Opened by a row of 我的待办 (MyPredealActivity).
        SeeApproveActivity seeApprove = Robolectric.buildActivity(SeeApproveActivity.class).setup().get();
        assertEquals("查看审批", text(seeApprove.findViewById(R.id.title_tv)));
    }

    @Test
    public void classSwapFieldsAreRequiredAndStoredWithTheApproval() {
        // p4 is a class swap that is waiting for 李四.
        VerifyProcessActivity item = open("lisi", "p4", "0");
        item.findViewById(R.id.submit).performClick();
        assertEquals("请输入调课后时间", latestToast());
        // The empty required time blocks the submit with a toast, and nothing is started.
        assertTrue(shadowOf(item).getNextStartedActivityForResult() == null);

        value(item, "调课后时间").performClick();
        // The picker is a dialog fragment that is added asynchronously under the tag "timepicker".
        waitUntil("time picker", () -> item.getSupportFragmentManager().findFragmentByTag("timepicker") != null);
        TimePickerDialog picker = (TimePickerDialog) item.getSupportFragmentManager().findFragmentByTag("timepicker");
        // Confirming keeps the picker's default time; only its format is checked later.
        picker.getDialog().findViewById(R.id.tv_sure).performClick();
        value(item, "调课后节次").setText("第5节");
        value(item, "调课后上课人").performClick();
        IntentForResult select = shadowOf(item).getNextStartedActivityForResult();
        assertEquals(SelectMemberActivity.class.getName(), select.intent.getComponent().getClassName());
        // This returns a name as if the member picker had finished with RESULT_OK.
        shadowOf(item).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("name", "王五"));
        String time = value(item, "调课后时间").getText().toString();
        assertTrue(time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));

        decide(item, false, "同意");
        waitUntil("approved", item::isFinishing);
        JSONObject p4 = server.find("processes", "Id", "p4");
        // After the approval, NowCreateUserId moves on to u1.
        assertEquals("u1", p4.getString("NowCreateUserId"));
        List<String> stored = new ArrayList<>();
        // FormData entries 3, 4 and 5 hold the time, the lesson period and the teacher, in that
        // order.
        for (int i = 3; i < 6; i++) {
            stored.add(p4.getJSONArray("FormData").getJSONObject(i).getString("realValue"));
        }
        assertEquals(Arrays.asList(time, "第5节", "王五"), stored);
    }

    @Test
    public void refusingNeedsSignatureAndReasonThenEndsTheApplication() {
        VerifyProcessActivity item = open("lisi", "p1", "0");
        item.findViewById(R.id.refuse).performClick();
        // The refuse button started EditVerifyActivity, which is built here from the queued
        // intent.
        EditVerifyActivity edit = Robolectric.buildActivity(EditVerifyActivity.class,
                shadowOf(item).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("不通过理由", text(edit.findViewById(R.id.title_tv)));
        edit.findViewById(R.id.submit).performClick();
        // Submitting without a drawn signature shows a toast and keeps the screen open.
        assertEquals("请签名后提交", latestToast());
        assertFalse(edit.isFinishing());

        // An empty refusal passes the client side because it is signed, but the server rejects it,
        // so the item stays open and 李四 remains the approver.
        decide(item, true, "");
        waitUntil("refused by the server", () -> "请填写不通过理由".equals(latestToast()));
        assertFalse(item.isFinishing());
        assertEquals("u2", server.find("processes", "Id", "p1").getString("NowCreateUserId"));

        decide(item, true, "材料不全");
        waitUntil("refused", item::isFinishing);
        JSONObject p1 = server.find("processes", "Id", "p1");
        // With a reason given, p1 ends with isFinish "3" and a refusal content prefixed to the
        // reason.
        assertEquals(Arrays.asList("3", "未通过", "不同意：材料不全"), Arrays.asList(p1.getString("isFinish"),
                p1.getString("FinishName"), p1.getJSONArray("Checks").getJSONObject(0).getString("Content")));
    }

    @Test
    public void decidingWithoutAVerificationRecordSendsNothing() throws Exception {
        // As a push opens it for 张三, while p1 waits for 李四: the server has no record for 张三.
        VerifyProcessActivity item = open("zhangsan", "p1", "0");
        handleLateReplies();
        // sign is called instead of decide, because decide would wait for a record that never
        // comes; each button only shows a toast.
        for (boolean refuse : new boolean[]{false, true}) {
            sign(item, refuse, "同意");
            assertEquals("未获取到审批记录", latestToast());
        }
        handleLateReplies();
        assertFalse(item.isFinishing());
        JSONObject p1 = server.find("processes", "Id", "p1");
        assertEquals("u2", p1.getString("NowCreateUserId"));
        // The first check's Content stays empty because nothing was sent.
        assertEquals("", p1.getJSONArray("Checks").getJSONObject(0).getString("Content"));
    }

    private static PredealActivity predeal(String account) {
        signIn(account);
        PredealActivity screen = Robolectric.buildActivity(PredealActivity.class).setup().get();
        // The wait ends on either rows or the visible empty view, so an account with nothing
        // pending still returns.
        waitUntil("pending list", () -> list(screen, 0).getCount() > 0
                || tab(screen, 0).findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static MyApplyActivity myApply(String account) {
        signIn(account);
        MyApplyActivity screen = Robolectric.buildActivity(MyApplyActivity.class).setup().get();
        // The wait ends on a row in either tab, since some applicants may have only finished
        // applications.
        waitUntil("my applications", () -> list(screen, 0).getCount() + list(screen, 1).getCount() > 0);
        return screen;
    }

    /** Opens an application as a pending row or a push would, with the given type. */
    private static VerifyProcessActivity open(String account, String id, String type) {
        signIn(account);
        // The intent carries the server record as a CommisionBean, with its Id copied into gmid,
        // plus the creator and creation date, the same extras the item screen reads.
        com.LansaNix.zhoa.bean.CommisionBean bean = server.find("processes", "Id", id).toJavaObject(com.LansaNix.zhoa.bean.CommisionBean.class);
        bean.setGmid(id);
        Intent intent = new Intent().putExtra("type", type).putExtra("creater", bean.getCreateUserName())
                .putExtra("createDate", bean.getCreateDate()).putExtra("info", bean);
        return loaded(Robolectric.buildActivity(VerifyProcessActivity.class, intent).setup().get());
    }

    private static VerifyProcessActivity tapRow(PredealActivity list, int position) {
        list(list, 0).performItemClick(null, position, 0);
        return started(list);
    }

    private static VerifyProcessActivity started(Activity from) {
        // peek leaves the intent queued, so a caller can still consume it later with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(VerifyProcessActivity.class.getName(), intent.getComponent().getClassName());
        return loaded(Robolectric.buildActivity(VerifyProcessActivity.class, intent).setup().get());
    }

    private static VerifyProcessActivity loaded(VerifyProcessActivity item) {
        LinearLayout timeline = item.findViewById(R.id.underline_layout);
        // Loading is done once form rows exist and either the timeline has entries or the intent's
        // showTimeLine is false; when the extra is absent it counts as true.
        waitUntil("the item", () -> ((ViewGroup) item.findViewById(R.id.content)).getChildCount() > 0
                && (timeline.getChildCount() > 0 || !item.getIntent().getBooleanExtra("showTimeLine", true)));
        // Idling once more flushes anything posted after the last condition check.
        shadowOf(Looper.getMainLooper()).idle();
        return item;
    }

    /** Approves or refuses with a reason and a drawn signature, handing the result back. */
    private static void decide(VerifyProcessActivity item, boolean refuse, String reason) {
        // The decision is written into the verification record that the screen asked for when it opened.
        waitUntil("the verification record", () -> verificationRecord(item) != null);
        // Without the record the decision cannot be written, which is why decide waits for it
        // before signing.
        sign(item, refuse, reason);
    }

    /** Taps the button, then gives the reason and a drawn signature, handing the result back. */
    private static void sign(VerifyProcessActivity item, boolean refuse, String reason) {
        item.findViewById(refuse ? R.id.refuse : R.id.submit).performClick();
        IntentForResult started = shadowOf(item).getNextStartedActivityForResult();
        // The button started EditVerifyActivity for a result; that screen is built here from the
        // queued intent.
        EditVerifyActivity edit = Robolectric.buildActivity(EditVerifyActivity.class, started.intent).setup().get();
        ((EditText) edit.findViewById(R.id.edittext)).setText(reason);
        edit.findViewById(R.id.sign).performClick();
        Dialog sign = ShadowDialog.getLatestDialog();
        // The drawing pad is the first child of sign_view; a down event followed by a move draws
        // one stroke from (5,5) to (40,30).
        View pad = ((ViewGroup) sign.findViewById(R.id.sign_view)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 30, 0));
        sign.findViewById(R.id.btn_determine).performClick();
        edit.findViewById(R.id.submit).performClick();
        // The submit is expected to finish the edit screen; its result code and intent are then
        // handed back to the item.
        assertTrue(edit.isFinishing());
        shadowOf(item).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static Object verificationRecord(VerifyProcessActivity item) {
        try {
            // Reflection reads the controller's private mJSONObject, which stays null until the
            // item screen has its verification record.
            Field controller = VerifyProcessActivity.class.getDeclaredField("mController");
            Field record = VerifyProcessController.class.getDeclaredField("mJSONObject");
            controller.setAccessible(true);
            record.setAccessible(true);
            return record.get(controller.get(item));
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test rather than skipping the check.
            throw new AssertionError(e);
        }
    }

    private static View tab(android.support.v4.app.FragmentActivity screen, int i) {
        // The index follows the fragment manager's order, and tab 0 is the first tab.
        return screen.getSupportFragmentManager().getFragments().get(i).getView();
    }

    private static ListView list(android.support.v4.app.FragmentActivity screen, int i) {
        // Idling before the lookup lets posted adapter changes land, so every count read through
        // list is current.
        shadowOf(Looper.getMainLooper()).idle();
        return tab(screen, i).findViewById(R.id.listview);
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built fresh from the adapter with no view to reuse, so rows that are not
            // on screen are read too.
            out.add(text(list.getAdapter().getView(i, null, list).findViewById(R.id.title)));
        }
        return out;
    }

    private static List<String> rowTexts(ListView list, int position) {
        List<String> out = new ArrayList<>();
        collectTexts(list.getAdapter().getView(position, null, list), out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        // Subclasses of TextView such as EditText and Button count as texts, and they are checked
        // before ViewGroup.
        if (view instanceof TextView) {
            out.add(text(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static TextView value(VerifyProcessActivity item, String label) {
        ViewGroup content = item.findViewById(R.id.content);
        // Only direct children of content are searched; each row must have a key view whose text
        // equals the label exactly.
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView key = content.getChildAt(i).findViewById(R.id.key);
            if (key != null && label.equals(text(key))) {
                return content.getChildAt(i).findViewById(R.id.value);
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only direct children are compared, and text casts each one, so a child that is not a
            // TextView throws ClassCastException.
            if (text.equals(text(group.getChildAt(i)))) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The visible texts once the screen has been laid out. */
    private static List<String> shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view at exactly 480 by 800 lets texts include views
        // that only appear after layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return texts(activity);
    }

    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        // All three events share time t and x = 100: a down at y = 10, then a move and an up at y
        // = 400, a drag of 390 pixels.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }
}
