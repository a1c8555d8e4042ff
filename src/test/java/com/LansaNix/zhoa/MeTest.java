/*
 * Tests the Me tab and the screens it opens: MyDataActivity for the profile and head picture,
 * SettingActivity, and FeedbackActivity. Each test checks both what the screens show and what the
 * test server's tables hold afterwards. login signs in through LoginController and waits until
 * UserInfo carries the account. myData waits until the UserInfo instance is replaced, because
 * MyDataActivity performs its own login. meTab keeps the MainActivity controller in the field
 * main, so closeMain can run handleLateReplies and destroy it after each test. MediaStoreStandIn
 * answers the album's media queries with pictures the test writes to external storage.
 */
package com.LansaNix.zhoa;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.LansaNix.zhoa.activity.*;
import com.LansaNix.zhoa.album.AlbumActivity;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.controller.LoginController;
import com.LansaNix.zhoa.fragment.MeFragment;
import com.LansaNix.zhoa.timepicker.TimePickerDialog;
import com.LansaNix.zhoa.timepicker.WheelView;
import com.LansaNix.zhoa.util.SharedPrefUtil;
import com.alibaba.fastjson.JSONObject;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: my data and head picture, settings, feedback. */
public class MeTest extends AppTest {
    /**
     * Set only by meTab. It stays null in tests that never open the main screen.
     */
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() throws Exception {
        // Tests that never called meTab have no main screen to close.
        if (main != null) {
            handleLateReplies();
            main.destroy();
        }
    }

    @Test
    public void meTabShowsTheUserAndOpensItsScreens() {
        login("zhangsan");
        View me = meTab();
        assertEquals("张三", text(me, R.id.username));
        // The head badge shows the same name as the name field.
        assertEquals("张三", text(me, R.id.user_image_tv));
        // Parallel arrays: clicking rows[i] must start opens[i]. The head and the my-data row both
        // open MyDataActivity.
        int[] rows = {R.id.headview, R.id.rl_my_data, R.id.rl_changepwd, R.id.rl_feedback, R.id.rl_schedule, R.id.rl_setting};
        Class<?>[] opens = {MyDataActivity.class, MyDataActivity.class, ForgetPwdActivity.class, FeedbackActivity.class,
                ScheduleActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(opens[i].getName(), next.getComponent().getClassName());
            // Only the change-password row, at index 2, sends type "1". Every other row sends no
            // type extra.
            assertEquals(i == 2 ? "1" : null, next.getStringExtra("type"));
        }
    }

    @Test
    public void myDataShowsTheProfileAndSavesEdits() {
        // The user's server record is edited in place, with RealName and Mobile blank before
        // login.
        JSONObject record = user("zhangsan");
        record.put("RealName", "");
        record.put("Mobile", "");
        login("zhangsan");
        View me = meTab();
        me.findViewById(R.id.rl_my_data).performClick();
        // Set after the Me tab is up but before MyDataActivity is built. Because the value appears
        // on the screen, the screen reads the server itself and not the earlier login's data.
        record.put("Address", "教学楼202");
        MyDataActivity data = myData(shadowOf(main.get()).getNextStartedActivity());
        assertTrue(texts(data).containsAll(Arrays.asList("老张", "1980-05-06", "zhangsan@school.cn", "男", "教学楼202")));
        // Parallel arrays: typed[i] is entered into fields[i].
        String[] typed = {"张老三", "三哥", "13912345678", "zs@school.cn", "实验楼3楼"};
        int[] fields = {R.id.realname, R.id.username, R.id.phone, R.id.email, R.id.tv_address};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) data.findViewById(fields[i])).setText(typed[i]);
        }
        // Index 1 on the gender wheel is confirmed through the bar's third child. The screen then
        // shows "女", and the server record ends with Gender "0".
        data.findViewById(R.id.rl_gender).performClick();
        // The picker: its bar (取消, title, 确定) above its wheels.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).setValue(1);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        data.findViewById(R.id.rl_birthday).performClick();
        // The time picker is a dialog fragment shown through a transaction, so the looper must run
        // before findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog day = (TimePickerDialog) data.getSupportFragmentManager().findFragmentByTag("timepicker");
        ((WheelView) day.getDialog().findViewById(R.id.year)).setCurrentItem(0);
        // Year item 0 is confirmed. The resulting date is read back below rather than predicted,
        // and is only required to differ from the old one.
        day.getDialog().findViewById(R.id.tv_sure).performClick();
        String birthday = text(data.getWindow().getDecorView(), R.id.birthday);
        assertNotEquals("1980-05-06", birthday);
        data.findViewById(R.id.title_right).performClick();
        // Saving is done once the screen finishes.
        waitUntil("saved", data::isFinishing);
        // The Me tab view built earlier shows the new name without being rebuilt.
        assertEquals("张老三", text(me, R.id.username));
        // The department is unchanged by the save.
        assertEquals("d1", UserInfo.getInstance().getDepartmentId());
        // The server has them: a later login shows them.
        data = myData(new Intent());
        assertTrue(texts(data).containsAll(Arrays.asList(typed)) && texts(data).containsAll(Arrays.asList("女", birthday)));
        // Gender and DepartmentId are joined so that one assertion checks both.
        assertEquals("0 d1", record.getString("Gender") + " " + record.getString("DepartmentId"));
    }

    @Test
    public void badPhoneOrEmailIsRefused() {
        user("lisi").put("Mobile", "");
        login("lisi");
        MyDataActivity data = myData(new Intent());
        ((EditText) data.findViewById(R.id.email)).setText("lisi@school");
        data.findViewById(R.id.title_right).performClick();
        assertEquals("请输入正确的电子邮箱", latestToast());
        ((EditText) data.findViewById(R.id.email)).setText("lisi@school.cn");
        ((EditText) data.findViewById(R.id.phone)).setText("1380000");
        data.findViewById(R.id.title_right).performClick();
        assertEquals("请输入正确的联系电话", latestToast());
        // Waits a full second of wall time, so a save that had been sent anyway would have time to
        // finish the screen or change the server record.
        long end = System.currentTimeMillis() + 1000;
        waitUntil("1 s", () -> System.currentTimeMillis() > end);
        assertFalse(data.isFinishing());
        assertEquals("", user("lisi").getString("Mobile"));
    }

    @Test
    public void headPictureIsUploadedAndShownOnTheMeTab() throws Exception {
        // Registered under MediaStore.AUTHORITY, so the app's media queries reach this provider.
        MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Newest first, as the album lists them; each one's content by its address (a
        // ParcelFileDescriptor needs JDK internals).
        for (int width : new int[]{90, 70, 50}) {
            // Written in the order 90, 70, 50, so the 90-wide picture is first in the list and
            // gets id 1.
            String path = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/" + width + ".png"), width);
            store.pictures.add(path);
            byte[] png = Files.readAllBytes(new File(path).toPath());
            // The id is the list size right after each add, which gives 1, 2 and 3, the same ids
            // that MediaStoreStandIn assigns. The bytes are read once, and the supplier returns a
            // fresh stream on every open.
            shadowOf(getApplication().getContentResolver()).registerInputStreamSupplier(ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, store.pictures.size()), () -> new ByteArrayInputStream(png));
        }
        login("zhangsan");
        View me = meTab();
        me.findViewById(R.id.headview).performClick();
        MyDataActivity data = myData(shadowOf(main.get()).getNextStartedActivity());
        data.findViewById(R.id.rl_head).performClick();
        popup(R.id.photos_button);
        // The album is started for a result. The test builds it from that intent and later hands
        // its result back to MyDataActivity.
        IntentForResult album = shadowOf(data).getNextStartedActivityForResult();
        AlbumActivity albumScreen = Robolectric.buildActivity(AlbumActivity.class, album.intent).setup().get();
        GridView grid = albumScreen.findViewById(R.id.myGrid);
        for (int i = 0; i < 3; i++) {
            // Each of the three cells must have been laid out with a height.
            assertTrue("cell " + i + " can be seen", grid.getChildAt(i).getHeight() > 0);
        }
        // Cell 0 is the first picture, the 90-wide one, which the width check below confirms.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(data).receiveResult(album.intent, shadowOf(albumScreen).getResultCode(),
                shadowOf(albumScreen).getResultIntent());
        crop(data);
        ImageView head = me.findViewById(R.id.user_image_s);
        waitUntil("the new head on the Me tab", () -> head.getDrawable() instanceof BitmapDrawable);
        assertEquals(90, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
        // The upload is stored on the server under a path made from the user id and a number.
        assertTrue(user("zhangsan").getString("HeadIcon").matches("/Resource/PhotoFile/u1_\\d+\\.jpg"));
        // Or one taken with the camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        data.findViewById(R.id.rl_head).performClick();
        popup(R.id.take_photo_button);
        IntentForResult camera = shadowOf(data).getNextStartedActivityForResult();
        // Does what a camera app would: writes an 80-wide picture to the file named in
        // EXTRA_OUTPUT, then returns RESULT_OK with no data.
        picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 80);
        shadowOf(data).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(data);
        // The Me tab's head changes from the 90-wide picture to the 80-wide photo.
        waitUntil("the photo on the Me tab", () -> ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 80);
    }

    @Test
    public void settingsShowVersionCacheAutoLoginAndPages() throws Exception {
        login("zhangsan");
        SharedPrefUtil.putBoolean(getApplication(), "first_time", false);
        File cached = new File(getApplication().getCacheDir(), "page.bin");
        // 3 × 512 × 1024 = 1,572,864 bytes, which is 1.5 MB and is shown as "1.50M".
        Files.write(cached.toPath(), new byte[3 * 512 * 1024]);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(texts(s).containsAll(Arrays.asList("当前版本V1.0", "1.50M")));
        s.findViewById(R.id.layout_cache).performClick();
        assertEquals("0M", text(s.getWindow().getDecorView(), R.id.cache));
        // Clearing the cache deletes the file, not just the figure shown.
        assertFalse(cached.exists());
        // On since the first login.
        s.findViewById(R.id.switchview).performClick();
        // With the switch turned off, the start screen goes to login. Turning it on again sends it
        // to the main screen.
        assertEquals(LoginActivity.class.getName(), nextStart());
        s.findViewById(R.id.switchview).performClick();
        assertEquals(MainActivity.class.getName(), nextStart());
        s.findViewById(R.id.rl_about).performClick();
        Activity page = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        // The third visible text on the about page holds its body.
        assertTrue(texts(page).get(2).startsWith("关于我们：\n\n"));
        s.findViewById(R.id.rl_user_note).performClick();
        page = Robolectric.buildActivity(TextViewActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        // Texts 2 and 3, after the first one, are the page title and its body.
        assertEquals(Arrays.asList("用户协议", "都听示例学校OA的"), texts(page).subList(1, 3));
        s.findViewById(R.id.update).performClick();
        waitUntil("the update check", () -> "当前为最新版本".equals(latestToast()));
    }

    @Test
    public void logOutAsksTellsTheServerForgetsThePassword() {
        login("zhangsan");
        // Logging in registers a unicasts row for u1 on the server. Logging out must remove it.
        waitUntil("the push channel", () -> server.find("unicasts", "UserId", "u1") != null);
        meTab().findViewById(R.id.rl_setting).performClick();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, shadowOf(main.get()).getNextStartedActivity())
                .setup().get();
        s.findViewById(R.id.logout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否退出当前账号", text(ask.getWindow().getDecorView(), R.id.tv_content));
        // Confirms the question dialog.
        ask.findViewById(R.id.btn_determine).performClick();
        waitUntil("the server told", () -> server.find("unicasts", "UserId", "u1") == null);
        // The saved password is cleared, so auto-login cannot sign in again.
        assertEquals("", SharedPrefUtil.getString(s, "pwd", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing() && main.get().isFinishing());
    }

    @Test
    public void feedbackIsSentAndTheStoreRatingOpens() {
        FeedbackActivity f = feedback();
        f.findViewById(R.id.rl_score).performClick();
        // The rating row opens the store page for the app's package.
        assertEquals("market://details?id=com.LansaNix.zhoa", shadowOf(f).getNextStartedActivity().getDataString());
        ((EditText) f.findViewById(R.id.et_suggest)).setText("希望增加夜间模式");
        f.findViewById(R.id.btn_submit).performClick();
        waitUntil("sent", f::isFinishing);
        assertEquals("意见反馈上传成功", latestToast());
        // The first row of the feedbacks table holds the sender and the text.
        JSONObject sent = server.table("feedbacks").getJSONObject(0);
        assertEquals("u1 希望增加夜间模式", sent.getString("UserId") + " " + sent.getString("ContentInfor"));
    }

    @Test
    public void feedbackTriedOfflineLeavesNoSpinnerForTheNextScreen() {
        FeedbackActivity offline = feedback();
        // Keeps the active network so it can be restored after the offline attempt.
        android.net.ConnectivityManager connectivity = getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo active = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        // With no active network the app sees the device as offline.
        network.setActiveNetworkInfo(null);
        ((EditText) offline.findViewById(R.id.et_suggest)).setText("希望增加夜间模式");
        offline.findViewById(R.id.btn_submit).performClick();
        // The offline screen is closed before a new feedback screen is opened.
        offline.finish();
        network.setActiveNetworkInfo(active);
        FeedbackActivity f = feedback();
        ((EditText) f.findViewById(R.id.et_suggest)).setText("希望增加夜间模式");
        f.findViewById(R.id.btn_submit).performClick();
        // The newest dialog must belong to the new screen, not to the finished offline one. Its
        // context is a wrapper, so the base context is compared.
        assertSame(f, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        waitUntil("sent", f::isFinishing);
        // Exactly one row, so the offline attempt never reached the server.
        assertEquals(1, server.table("feedbacks").size());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        FeedbackActivity f = feedback();
        // Submitting with nothing typed.
        f.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入意见反馈", latestToast());
        long end = System.currentTimeMillis() + 1000;
        // A second of wall time for any wrong submit to finish the screen or write a row.
        waitUntil("1 s", () -> System.currentTimeMillis() > end);
        assertFalse(f.isFinishing());
        assertTrue(server.table("feedbacks").isEmpty());
    }

    private static FeedbackActivity feedback() {
        signIn("zhangsan");
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private static JSONObject user(String account) {
        return server.find("users", "Account", account);
    }

    /** Logs in as the app does. */
    private static void login(String account) {
        // Uses the fixed test password. The third argument is null.
        new LoginController(getApplication()).login(account, "123456", null);
        waitUntil("login", () -> account.equals(UserInfo.getInstance().getAccount()));
    }

    /** The main screen on its Me tab; returns the tab's view. */
    private View meTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // mTabViews is static on MainActivity. Its child at index 3 is the Me tab.
        MainActivity.mTabViews.getChildAt(3).performClick();
        // The MeFragment is found among the fragments; get() throws if none is there.
        return main.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MeFragment)
                .findFirst().get().getView();
    }

    /** My data, once its own login is done. */
    private static MyDataActivity myData(Intent intent) {
        // Holds the instance from before, so the wait can tell when the screen's own login has
        // replaced it.
        UserInfo before = UserInfo.getInstance();
        MyDataActivity data = Robolectric.buildActivity(MyDataActivity.class, intent).setup().get();
        waitUntil("my data's login", () -> UserInfo.getInstance() != before);
        return data;
    }

    private static void popup(int button) {
        // The latest popup window shown in the application; the button is found in its content
        // view.
        shadowOf(getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    /** The crop app: writes the cropped picture (here the whole picture) to "output", a file apart from the picture. */
    private static void crop(MyDataActivity data) throws IOException {
        IntentForResult crop = shadowOf(data).getNextStartedActivityForResult();
        // The test answers only a standard crop request.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra("output");
        // Output and source must differ, or the copy below would read from and write to the same
        // picture.
        assertNotEquals(crop.intent.getData(), output);
        try (InputStream picture = getApplication().getContentResolver().openInputStream(crop.intent.getData())) {
            Files.copy(picture, new File(output.getPath()).toPath());
        }
        // RESULT_OK with an empty intent, the picture already written to output.
        shadowOf(data).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    /** Where the start screen goes. */
    private static String nextStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time lets the splash screen's delayed navigation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** Writes a picture width x 60; returns its path. */
    private static String picture(File file, int width) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap of width × 60. PNG is lossless, so the quality value of 100 has
            // no effect.
            Bitmap.createBitmap(width, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The device's media store (the pictures' ids count from 1); Robolectric has none. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Paths in insertion order; a path's id is its index plus 1.
         */
        final List<String> pictures = new ArrayList<>();

        /** All pictures, or the one whose path is the only argument. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the requested projection. _ID gets the id and every other column gets
            // the path.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < pictures.size(); i++) {
                long id = i + 1;
                String path = pictures.get(i);
                // Null args return every picture. Otherwise only the row whose path equals args[0]
                // is returned, for example the 70-wide picture alone with id 2.
                if (args == null || args[0].equals(path)) {
                    cursor.addRow(Arrays.stream(projection).map(c -> c.equals(MediaStore.Images.Media._ID) ? (Object) id : path).toArray());
                }
            }
            return cursor;
        }

        /**
         * The other provider operations change nothing and return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
