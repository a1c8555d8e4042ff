/*
 * Drives the application form screen under Robolectric as a signed-in user against the server set
 * up by AppTest, and checks both what the screen shows and what the server stores. Tests share
 * helpers: open builds the form and waits for its rows and approval chain; row and value find a
 * row by its label text; pick, choose and pickDay work the picker dialogs; addLine runs an editor
 * activity and hands its result back; attachPhoto hands back a gallery result; layout measures the
 * window so lists create child views. Tests that wait on background work snapshot the app pool's
 * completed-task count first and wait for it to grow.
 */
package com.LansaNix.zhoa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.LansaNix.zhoa.activity.AddBaoxiaoOtherActivity;
import com.LansaNix.zhoa.activity.AddGoodsActivity;
import com.LansaNix.zhoa.activity.AddProductActivity;
import com.LansaNix.zhoa.activity.AddRepairActivity;
import com.LansaNix.zhoa.activity.ApplyAbsentActivity;
import com.LansaNix.zhoa.activity.ApplyAbsentNewActivity;
import com.LansaNix.zhoa.bean.ProductBean;
import com.LansaNix.zhoa.dialog.LoadingDialog;
import com.LansaNix.zhoa.timepicker.TimePickerDialog;
import com.LansaNix.zhoa.timepicker.WheelView;
import com.LansaNix.zhoa.util.ThreadPoolManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Filling in and submitting an application form. */
public class ApplyFormTest extends AppTest {
    /**
     * Activity under test, set by open or directly by a test; the row helpers read it.
     */
    private ApplyAbsentNewActivity form;

    @Test
    public void formOpensWithItsRowsAndApprovalChain() {
        open("s1", "f1", "请假申请");
        List<String> seen = texts(form);
        // Only presence is checked here; order is checked on the next lines.
        assertTrue(seen.containsAll(Arrays.asList("请假申请", "申请人", "张伟", "所在部门", "教务处", "请假类型",
                "开始时间", "结束时间", "请假天数", "工作交接人", "请假事由", "证明材料", "审批流程")));
        // Rows in the form's order, then the approvers in theirs.
        assertTrue(seen.indexOf("请假类型") < seen.indexOf("开始时间") && seen.indexOf("请假事由") < seen.indexOf("证明材料"));
        // Texts after the chain header, with repeats collapsed in first-seen order; the chain's
        // approvers come first, then the submit button's text.
        assertEquals(Arrays.asList("李四", "张三", "提交"),
                new ArrayList<>(new LinkedHashSet<>(seen.subList(seen.indexOf("审批流程") + 1, seen.size()))));
    }

    @Test
    public void typingPickingAndDatesFillTheRowsAndTheDayCount() {
        open("s1", "f1", "请假申请");
        // Input ending in a surrogate pair is expected to be dropped back to the three plain
        // characters.
        value("工作交接人").setText("王老师\uD83D\uDE00");
        assertEquals("王老师", value("工作交接人").getText().toString());
        // Picker entry 1 of the leave types must fill the row with 病假.
        pick("请假类型", 1);
        assertEquals("病假", value("请假类型").getText().toString());
        pickDay("开始时间", 1);
        pickDay("结束时间", 3);
        // Only the day is set, so the year, month and time are matched by pattern and the day must
        // be 03.
        assertTrue(value("结束时间").getText().toString().matches("\\d{4}-\\d{2}-03 \\d{2}:\\d{2}"));
        // Day count is end day minus start day: 3 - 1 = 2.
        assertEquals("2", value("请假天数").getText().toString());
    }

    @Test
    public void endBeforeStartIsRefused() {
        open("s1", "f1", "请假申请");
        pickDay("开始时间", 5);
        // End day 3 is earlier than start day 5, so the end date is refused.
        pickDay("结束时间", 3);
        assertEquals("开始日期不能大于结束日期", latestToast());
        assertEquals("", value("结束时间").getText().toString());
        assertEquals("", value("请假天数").getText().toString());
        // Submit on an invalid form must open no dialog, checked by the latest dialog staying the
        // same object.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void productLinesAreAddedAndRemoved() {
        open("s2", "f2", "购买申请");
        addProduct("粉笔", "10", "2.5");
        addProduct("黑板擦", "2", "8");
        ListView lines = form.findViewById(R.id.product_listview);
        // Without a measure and layout pass the ListView has no child views, so texts would not
        // see the lines.
        layout();
        assertTrue(texts(form).containsAll(Arrays.asList("粉笔", "黑板擦", "10")));
        // The test expects the child at index 1 to be the 粉笔 line, since deleting it removes 粉笔
        // and keeps 黑板擦.
        lines.getChildAt(1).findViewById(R.id.delete).performClick();
        layout();
        assertFalse(texts(form).contains("粉笔"));
        assertTrue(texts(form).contains("黑板擦"));
    }

    @Test
    public void goodsRepairAndOtherExpenseSectionsAddLinesThroughTheirOwnEditors() {
        // form, title, editor, the section's header and line as shown, then the line's qty/price/total.
        Object[][] sections = {
                {"s6", "f6", "物品领取", AddGoodsActivity.class, "名称 规格 数量 灯管 标准 3", "3 0 0"},
                {"s7", "f7", "维修申请", AddRepairActivity.class, "物品名称 损坏情况 数量 灯管 标准 3", "3 40 120.00"},
                {"s5", "f5", "报销其它", AddBaoxiaoOtherActivity.class, "报销项目 项目描述 花费 灯管 标准 3", "3 3 3"}};
        // Each row is checked on its own form. The line's numbers differ by editor: repair gives 3
        // x 40 = 120.00, goods keeps price and total at 0, the other-expense editor reports 3 for
        // all three.
        for (Object[] section : sections) {
            open((String) section[0], (String) section[1], (String) section[2]);
            // The editor class comes out of an Object array, so the cast is unchecked.
            @SuppressWarnings("unchecked")
            ProductBean line = addLine((Class<? extends Activity>) section[3], "灯管", "3", "40");
            layout();
            List<String> shown = new ArrayList<>();
            // All texts under the product list in tree order, header and line together, joined
            // with spaces.
            for (TextView text : views(form.findViewById(R.id.product_listview), TextView.class)) {
                shown.add(text.getText().toString());
            }
            assertEquals(section[4], String.join(" ", shown));
            assertEquals(section[5], line.getQty() + " " + line.getPrice() + " " + line.getTotalPrice());
        }
    }

    @Test
    public void photoIsAttachedFromTheAlbumAndRemoved() throws Exception {
        open("s1", "f1", "请假申请");
        RecyclerView grid = attachPhoto("证明材料");
        layout();
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.delete).performClick();
        layout();
        // Adapter count rather than child count, so the check does not depend on a stale layout.
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void submittedApplicationLandsOnTheServer() throws Exception {
        open("s2", "f2", "购买申请");
        pick("采购类型", 0);
        value("所需资金").setText("200");
        addProduct("粉笔", "10", "2.5");
        attachPhoto("物品照片");
        submit("买粉笔");
        // Submitting runs in the background; finishing the form marks success.
        waitUntil("submitted", () -> form.isFinishing());
        assertEquals("提交成功", latestToast());

        // Newest row of the processes table, the one this submit stored.
        JSONObject process = server.table("processes").getJSONObject(server.table("processes").size() - 1);
        // Name, form code, creator and current handler ids, first approver's name, unfinished flag
        // and level, compared as one list.
        assertEquals(Arrays.asList("买粉笔", "购买申请", "u5", "u4", "赵六", "0", "1"), Arrays.asList(process.getString("CustomName"),
                process.getString("Code"), process.getString("CreateUserId"), process.getString("NowCreateUserId"),
                process.getJSONArray("Checks").getJSONObject(0).getString("CreateUserName"), process.getString("isFinish"),
                process.getString("wfLevel")));
        assertEquals("办公用品", field(process, "BuyType"));
        assertEquals("200", field(process, "Money"));
        JSONObject line = process.getJSONArray("Commodity").getJSONObject(0);
        // Total is quantity times price: 10 x 2.5 = 25.00.
        assertEquals(Arrays.asList("粉笔", "10", "25.00"), Arrays.asList(line.getString("ComName"), line.getString("Qty"),
                line.getString("TotalPrice")));
        String picture = field(process, "Photos");
        // Photo value is a path under the user's id, and that file must hold bytes on the server.
        assertTrue(picture.startsWith("u5/") && server.files.get("/Resource/FormFilePath/" + picture).length > 0);
    }

    @Test
    public void photoThatFailsToUploadStopsTheSubmit() throws Exception {
        open("s2", "f2", "购买申请");
        pick("采购类型", 0);
        value("所需资金").setText("200");
        attachPhoto("物品照片");
        int stored = server.table("processes").size();
        // Only the upload endpoint fails; the form has already loaded.
        dropConnections("UploadFormImg");
        ThreadPoolExecutor pool = pool();
        long done = pool.getCompletedTaskCount();
        submit("买粉笔");
        // Waits for the upload task to finish with its error.
        waitUntil("the upload", () -> pool.getCompletedTaskCount() > done);
        // Drains outstanding requests and the main looper now, so the failure handling has run
        // before the checks.
        handleLateReplies();
        // Spinner hidden, form still open, and no new row stored.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
        assertEquals(stored, server.table("processes").size());
    }

    @Test
    public void formThatCannotLoadStopsItsSpinner() throws Exception {
        // The form's detail request fails from the start.
        dropConnections("GetCreateFormDetialJson");
        signIn("zhangwei");
        // The spinner must be a LoadingDialog shown while loading, and must close once the failure
        // is handled.
        form = Robolectric.buildActivity(ApplyAbsentNewActivity.class, formIntent("s1", "f1", "请假申请")).setup().get();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof LoadingDialog);
        waitUntil("the spinner gone", () -> !spinner.isShowing());
    }

    @Test
    public void formLeftBeforeItLoadsBuildsNothing() throws Exception {
        CountDownLatch reply = new CountDownLatch(1);
        // The flow request is held until the latch opens, so the screen can be torn down first.
        holdRequests("GetFormFlow", reply);
        ThreadPoolExecutor pool = pool();
        long done = pool.getCompletedTaskCount();
        signIn("zhangwei");
        ActivityController<ApplyAbsentNewActivity> left = Robolectric.buildActivity(ApplyAbsentNewActivity.class,
                formIntent("s1", "f1", "请假申请")).setup();
        // Destroyed before the reply is released, so the reply arrives at a dead screen.
        left.pause().stop().destroy();
        reply.countDown();
        waitUntil("the form's reply", () -> pool.getCompletedTaskCount() > done);
        // Runs any callback the reply posted to the main thread before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // No rows may have been built into the destroyed screen.
        assertEquals(0, ((ViewGroup) left.get().findViewById(R.id.content)).getChildCount());
    }

    @Test
    public void productTotalStaysEmptyWhileThePriceIsPartlyTyped() {
        open("s2", "f2", "购买申请");
        form.findViewById(R.id.add_product).performClick();
        // The editor is built from the intent the form started it with.
        Activity editor = Robolectric.buildActivity(AddProductActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        TextView total = editor.findViewById(R.id.et_total_price);
        ((EditText) editor.findViewById(R.id.et_num)).setText("10");
        ((EditText) editor.findViewById(R.id.et_price)).setText(".");
        assertEquals("", total.getText().toString());
        ((EditText) editor.findViewById(R.id.et_price)).setText(".5");
        // 10 x 0.5 = 5.00.
        assertEquals("5.00", total.getText().toString());
    }

    @Test
    public void requiredRowLeftEmptyBlocksSubmit() {
        open("s2", "f2", "购买申请");
        pick("采购类型", 0);
        Dialog before = ShadowDialog.getLatestDialog();
        int stored = server.table("processes").size();
        form.findViewById(R.id.button).performClick();
        // The toast names the empty required row.
        assertEquals("所需资金为必选项目,请选择", latestToast());
        // Nothing opened and nothing stored.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertEquals(stored, server.table("processes").size());
    }

    @Test
    public void oldLeaveScreenPickersFillTheTappedRow() {
        signIn("zhangsan");
        // The older leave screen, whose rows are fixed in its layout.
        ApplyAbsentActivity screen = Robolectric.buildActivity(ApplyAbsentActivity.class).setup().get();
        assertTrue(texts(screen).containsAll(Arrays.asList("我要请假", "张三")));
        TextView bzr = screen.findViewById(R.id.rl_bzr).findViewWithTag("value");
        TextView ssbm = screen.findViewById(R.id.tv_ssbm);
        screen.findViewById(R.id.rl_bzr).performClick();
        // Entry 1 on the first row gives 否; entry 0 on the second gives 是.
        choose(1);
        screen.findViewById(R.id.rl_ssbm).performClick();
        choose(0);
        assertEquals(Arrays.asList("否", "是"), Arrays.asList(bzr.getText().toString(), ssbm.getText().toString()));
    }

    /** Opens the form as the office grid does, as 张伟, once its rows and approval chain are in. */
    private void open(String keyId, String frmId, String title) {
        // Signs in as zhangwei before building the form.
        signIn("zhangwei");
        form = Robolectric.buildActivity(ApplyAbsentNewActivity.class, formIntent(keyId, frmId, title)).setup().get();
        android.widget.AdapterView<?> chain = form.findViewById(R.id.listview);
        // Rows and the approval chain come separately, so both are waited for.
        waitUntil("rows and chain", () -> row("申请人") != null && chain.getCount() > 0);
        layout();
    }

    /** Submits the filled form under the given name, marked important. */
    private void submit(String name) {
        form.findViewById(R.id.button).performClick();
        // Submit opens a confirm dialog for the name and the importance choice.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.et_name)).setText(name);
        confirm.findViewById(R.id.radio_important).performClick();
        confirm.findViewById(R.id.btn_determine).performClick();
    }

    /** The app's worker threads, which load forms and upload pictures. */
    private static ThreadPoolExecutor pool() throws Exception {
        // Reads ThreadPoolManager's private executor by reflection.
        Field executor = ThreadPoolManager.class.getDeclaredField("executor");
        executor.setAccessible(true);
        return (ThreadPoolExecutor) executor.get(ThreadPoolManager.getInstance());
    }

    /** The form's intent as the office grid makes it. */
    private static Intent formIntent(String keyId, String frmId, String title) {
        // The key id is put under both KeyID and keyID.
        return new Intent(RuntimeEnvironment.getApplication(), ApplyAbsentNewActivity.class)
                .putExtra("KeyID", keyId).putExtra("formCode", frmId).putExtra("title", title).putExtra("keyID", keyId);
    }

    private View row(String label) {
        LinearLayout content = form.findViewById(R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only direct children of the content layout are searched; the first whose key text
            // equals the label wins, or null when none does, and value then throws.
            TextView key = content.getChildAt(i).findViewById(R.id.key);
            if (key != null && label.equals(key.getText().toString())) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    private TextView value(String label) {
        return row(label).findViewById(R.id.value);
    }

    /** Taps a select row and chooses the entry at index once its list has come. */
    private void pick(String label, int index) {
        row(label).performClick();
        choose(index);
    }

    private static void choose(int index) {
        // Picker entries may come from the server, so this waits for a showing dialog that
        // contains a NumberPicker.
        waitUntil("picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).isEmpty());
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        views(picker, NumberPicker.class).get(0).setValue(index);
        for (TextView text : views(picker, TextView.class)) {
            // Every TextView reading 确定 is tapped to confirm.
            if ("确定".contentEquals(text.getText())) {
                text.performClick();
            }
        }
        // Runs what the confirm posted before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a date row and sets that day of the month the picker shows. */
    private void pickDay(String label, int day) {
        row(label).performClick();
        waitUntil("time picker", () -> form.getSupportFragmentManager().findFragmentByTag("timepicker") != null);
        TimePickerDialog picker = (TimePickerDialog) form.getSupportFragmentManager().findFragmentByTag("timepicker");
        ((WheelView) picker.getDialog().findViewById(R.id.day)).setCurrentItem(day - 1);
        picker.getDialog().findViewById(R.id.tv_sure).performClick();
        // Done once the dialog fragment has been removed.
        waitUntil("time picked", () -> !picker.isAdded());
    }

    /** Adds a line through the product editor, handing its result back to the form. */
    private void addProduct(String name, String qty, String price) {
        addLine(AddProductActivity.class, name, qty, price);
    }

    /** Adds a line through the section's editor (filling the fields it has), handing its result back; returns the line. */
    private ProductBean addLine(Class<? extends Activity> editorType, String name, String qty, String price) {
        // One add button opens whichever editor the section uses; the assert checks which.
        form.findViewById(R.id.add_product).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(editorType.getName(), started.intent.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(editorType, started.intent).setup().get();
        // Ids and texts are parallel; fields an editor lacks are skipped, and type and unit always
        // get 标准 and 盒.
        int[] ids = {R.id.et_name, R.id.et_type, R.id.et_unit, R.id.et_num, R.id.et_price};
        String[] texts = {name, "标准", "盒", qty, price};
        for (int i = 0; i < ids.length; i++) {
            if (editor.findViewById(ids[i]) != null) {
                ((EditText) editor.findViewById(ids[i])).setText(texts[i]);
            }
        }
        // The title bar's right button saves; the editor must finish with a result.
        editor.findViewById(R.id.title_right).performClick();
        assertTrue(editor.isFinishing());
        // Hands the editor's result to the form as if returning from it.
        shadowOf(form).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Line the editor produced, read from its info extra.
        return (ProductBean) shadowOf(editor).getResultIntent().getSerializableExtra("info");
    }

    /** Chooses a picture in the photo popup and hands the gallery's answer back; returns the row's grid. */
    private RecyclerView attachPhoto(String label) throws Exception {
        // The row's add button opens a popup whose photo button starts the gallery pick.
        row(label).findViewById(R.id.add_photo).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.photos_button).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 60x40 PNG, so the form can decode the chosen file.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        RecyclerView grid = row(label).findViewById(R.id.recyclerview);
        // Waits until the row's grid holds the picture and is visible.
        waitUntil("photo shown", () -> grid.getAdapter().getItemCount() == 1 && grid.getVisibility() == View.VISIBLE);
        return grid;
    }

    private void layout() {
        View decor = form.getWindow().getDecorView();
        // Width exactly 480 px, height up to 4000, so long forms lay out fully.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
    }

    private static String field(JSONObject process, String name) {
        // FormData entries are matched by their field name; returns its realValue, or null if
        // absent.
        JSONArray fields = process.getJSONArray("FormData");
        for (int i = 0; i < fields.size(); i++) {
            if (name.equals(fields.getJSONObject(i).getString("field"))) {
                return fields.getJSONObject(i).getString("realValue");
            }
        }
        return null;
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        // Depth-first, parent before children, the root included if it matches.
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
