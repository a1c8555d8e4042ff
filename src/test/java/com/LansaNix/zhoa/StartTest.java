/*
 * Drives the app's start-up and sign-in screens under Robolectric, checking which activity each
 * screen starts next and what the test server, the shared preferences and the UserInfo singleton
 * hold afterwards. afterSplash builds a fresh splash screen, advances the main looper two seconds
 * and returns the intent it started, and the tests feed such intents into the next built activity.
 * login fills the name and password fields and clicks the button. The tests then poll with
 * waitUntil for a toast, the screen finishing or a server row. A test's sign-ins and server
 * changes accumulate, since the server and UserInfo are reached through AppTest and static
 * singletons.
 */
package com.LansaNix.zhoa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.LansaNix.zhoa.activity.ForgetPwdActivity;
import com.LansaNix.zhoa.activity.GuideActivity;
import com.LansaNix.zhoa.activity.LoginActivity;
import com.LansaNix.zhoa.activity.MainActivity;
import com.LansaNix.zhoa.activity.SplashActivity;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.util.SharedPrefUtil;
import com.LansaNix.zhoa.util.SystemUtil;
import com.LansaNix.zhoa.view.MyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, log in, forgotten password, main screen. */
public class StartTest extends AppTest {

    /**
     * Shortcut for the Robolectric application context, used for the shared preferences and the
     * window service.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen that the splash screen opens after its 2 s. */
    private static Intent afterSplash() {
        // setup() takes the splash through create, start and resume, and the assert right after
        // checks that nothing has been started yet, so the next screen can only come from the
        // delayed step.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the paused main looper by exactly 2 seconds runs the delayed navigation; the
        // splash is then expected to be finishing and to have started one activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Throws NullPointerException if the intent is null or has no component, so a screen that was
     * never started fails the test at this point.
     */
    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsGuideThenLoginAndAutoLoginLater() {
        // First launch with empty preferences goes to the guide, and a swipe past its last page
        // must open login and close the guide.
        Intent next = afterSplash();
        assertEquals(GuideActivity.class.getName(), className(next));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        MyViewPagerSwipe.leftOnLastPage(guide);
        assertEquals(LoginActivity.class.getName(), className(shadowOf(guide).getNextStartedActivity()));
        assertTrue(guide.isFinishing());

        // The second launch goes straight to login once the guide has been passed. With
        // auto_login, username and pwd stored, the third launch goes to the main screen, and
        // building that screen must lead UserInfo to hold user id u1.
        assertEquals(LoginActivity.class.getName(), className(afterSplash()));
        SharedPrefUtil.putBoolean(app(), "auto_login", true);
        SharedPrefUtil.putString(app(), "username", "zhangsan");
        SharedPrefUtil.putString(app(), "pwd", "123456");
        next = afterSplash();
        assertEquals(MainActivity.class.getName(), className(next));
        Robolectric.buildActivity(MainActivity.class, next).setup();
        waitUntil("the auto-login", () -> "u1".equals(UserInfo.getInstance().getUserId()));
    }

    /** Swipes left on the guide's pager, on its last page. */
    private static class MyViewPagerSwipe {
        /**
         * Jumps to the last page first, so a right-to-left drag has no further page to show. The
         * drag is three events sharing one down time: down at 90% of the display width, a move to
         * the middle 50 ms later and up at 10% after 100 ms, all at y 100; on a 480-pixel-wide
         * display that is x 432, 240 and 48.
         */
        static void leftOnLastPage(GuideActivity guide) {
            android.support.v4.view.ViewPager pager = guide.findViewById(R.id.viewpager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            Point size = new Point();
            ((WindowManager) app().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
            long t = SystemClock.uptimeMillis();
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, size.x * 0.9f, 100, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, size.x * 0.5f, 100, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, size.x * 0.1f, 100, 0));
        }
    }

    /**
     * Builds a new LoginActivity on each call, so cases share no field contents. It returns the
     * screen so the caller can check whether it is finishing and what it started.
     */
    private static LoginActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginOpensMainScreen() {
        // A correct account and password must finish login, start the main screen, fill UserInfo
        // with the real name, store the username in preferences and lead the server to hold a
        // unicasts row for u1.
        LoginActivity login = login("zhangsan", "123456");
        waitUntil("the main screen", login::isFinishing);
        assertEquals(MainActivity.class.getName(), className(shadowOf(login).getNextStartedActivity()));
        assertEquals("张三", UserInfo.getInstance().getRealName());
        assertEquals("zhangsan", SharedPrefUtil.getString(app(), "username", ""));
        waitUntil("the push channel", () -> server.find("unicasts", "UserId", "u1") != null);
    }

    @Test
    public void loginRefusalsStayOnLogin() {
        // Each row holds an account, a password and the toast expected: empty name, empty
        // password, unknown account, locked account and wrong password. For each one the screen
        // stays open, any started activity is login itself, and UserInfo keeps no user id.
        String[][] cases = {{"", "123456", "请输入用户名"}, {"zhangsan", "", "请输入密码"},
                {"nobody", "123456", "用户不存在"}, {"wangwu", "123456", "用户已被锁定"}, {"zhangsan", "654321", "密码不正确"}};
        for (String[] c : cases) {
            LoginActivity login = login(c[0], c[1]);
            waitUntil(c[2], () -> c[2].equals(latestToast()));
            assertFalse(login.isFinishing());
            Intent next = shadowOf(login).getNextStartedActivity();
            // next is null when nothing was started, and className would throw on null, hence the
            // short-circuit.
            assertTrue(next == null || LoginActivity.class.getName().equals(className(next)));
            assertNull(UserInfo.getInstance().getUserId());
        }
    }

    /**
     * Replaces the field's whole text; a ClassCastException here means the id is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void forgottenPasswordIsResetByPhoneCode() {
        // The forget link on login starts the reset screen, and the code button is tapped for
        // lisi's phone number. A label ending in 后重发 marks that the countdown has started. The
        // code typed next is read from lisi's row in the server's users table.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class, next).setup().get();
        type(a, R.id.et_phone, "13800000002");
        a.findViewById(R.id.btn_code).performClick();
        waitUntil("the code", () -> ((TextView) a.findViewById(R.id.btn_code)).getText().toString().endsWith("后重发"));
        type(a, R.id.et_code, server.find("users", "Account", "lisi").getString("Code"));
        type(a, R.id.et_pwd1, "abc789");
        type(a, R.id.et_pwd2, "abc789");
        a.findViewById(R.id.btn).performClick();
        waitUntil("the screen to close", a::isFinishing);
        // The server stores SystemUtil.md5 of the password, so the new text is hashed the same way
        // for the comparison.
        assertEquals(SystemUtil.md5("abc789"), server.find("users", "Account", "lisi").getString("Password"));

        // Clears the signed-in user before logging in again; the old password must now be refused
        // and the new one accepted.
        UserInfo.setInstance(null);
        login("lisi", "123456");
        waitUntil("the refusal", () -> "密码不正确".equals(latestToast()));
        LoginActivity again = login("lisi", "abc789");
        waitUntil("the main screen", again::isFinishing);
    }

    @Test
    public void changingMyPasswordWithAnotherUsersPhoneKeepsMeSignedIn() {
        // With zhangsan signed in, the screen opened with type "1" and lisi's number still shows
        // the countdown, and UserInfo keeps u1, so asking for a code for another phone leaves the
        // session as it was.
        signIn("zhangsan");
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class, new Intent().putExtra("type", "1")).setup().get();
        type(a, R.id.et_phone, "13800000002");
        a.findViewById(R.id.btn_code).performClick();
        waitUntil("the code", () -> ((TextView) a.findViewById(R.id.btn_code)).getText().toString().endsWith("后重发"));
        assertEquals("u1", UserInfo.getInstance().getUserId());
    }

    @Test
    public void wrongCodeUnknownPhoneOrMismatchedConfirmationChangesNothing() {
        // Three refusals happen on one screen. An unregistered number gives a toast. A code then
        // differs from the stored one for sure: 000000, or 111111 when 000000 is stored. Last
        // comes the stored code with a confirmation that differs from the first password.
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(a, R.id.et_phone, "13900000000");
        a.findViewById(R.id.btn_code).performClick();
        waitUntil("the refusal", () -> "该手机号未注册".equals(latestToast()));
        type(a, R.id.et_phone, "13800000002");
        a.findViewById(R.id.btn_code).performClick();
        waitUntil("the code", () -> ((TextView) a.findViewById(R.id.btn_code)).getText().toString().endsWith("后重发"));
        type(a, R.id.et_code, "000000".equals(server.find("users", "Account", "lisi").getString("Code")) ? "111111" : "000000");
        type(a, R.id.et_pwd1, "abc789");
        type(a, R.id.et_pwd2, "abc789");
        a.findViewById(R.id.btn).performClick();
        // The right code, but a confirmation that differs.
        type(a, R.id.et_code, server.find("users", "Account", "lisi").getString("Code"));
        type(a, R.id.et_pwd2, "abc788");
        a.findViewById(R.id.btn).performClick();
        // The last two refusals leave nothing to poll for, so a fixed second of wall time passes
        // before the checks that the screen is open and lisi's stored hash is still md5 of 123456.
        long end = System.currentTimeMillis() + 1000;
        waitUntil("1 s", () -> System.currentTimeMillis() > end);
        assertFalse(a.isFinishing());
        assertEquals(SystemUtil.md5("123456"), server.find("users", "Account", "lisi").getString("Password"));
    }

    @Test
    public void mainScreenTabsSwitchTitleAndPageAndBackTwiceExits() {
        // Tabs are clicked from index 2 down to 0, and each must set the title text and the pager
        // page of the same index. Tab 3 then selects page 3 and hides the whole title bar.
        signIn("zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.title_tv);
        MyViewPager pager = main.findViewById(R.id.viewpager);
        View tabs = main.findViewById(R.id.tabviews);
        assertEquals("消息", title.getText().toString());
        String[] titles = {"消息", "我的办公", "通讯录"};
        for (int i = 2; i >= 0; i--) {
            ((android.view.ViewGroup) tabs).getChildAt(i).performClick();
            assertEquals(titles[i], title.getText().toString());
            assertEquals(i, pager.getCurrentItem());
        }
        ((android.view.ViewGroup) tabs).getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.title).getVisibility());

        // The office tab's badge follows the server's marks: 张三 has an application to approve.
        View badge = ((android.view.ViewGroup) tabs).getChildAt(1).findViewById(R.id.unread);
        // The unread view is looked up inside tab 1's own view, since each tab carries one.
        waitUntil("the office badge", () -> badge.getVisibility() == View.VISIBLE);

        // Both presses go straight to onKeyDown with a down event. The first shows a toast and
        // keeps the screen open, and the second finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再次点击返回退出应用", latestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
