/*
 * Runs the app's launch path under Robolectric and prints each screen's class name and texts. It
 * resolves the launcher activity and lets two seconds of main-looper time pass, then follows the
 * next started screen and pages past the guide if it appears. When an account property is given,
 * it signs in through the login form and prints the main screen after two seconds of its replies.
 * next and open build whichever activity the previous one started, from that intent, so the path
 * follows the app's own choices.
 */
package com.LansaNix.zhoa;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EditText;

import com.LansaNix.zhoa.activity.GuideActivity;
import com.LansaNix.zhoa.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would and prints what each screen shows (README, "Start the app"):
 * mvn -B -q test -Dtest=StartApp [-Daccount=zhangsan -Dpassword=123456]
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher activity declared for the package; get(0) throws if there is
        // none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Activity screen = show(Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get());
        // Two seconds of main-looper time let a delayed start from the launch screen run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen = next(screen);
        if (screen instanceof GuideActivity) {
            ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
            // Jumping to the last page first means one left swipe goes past the end, which is what
            // moves the guide on.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            swipeLeft(pager);
            screen = next(screen);
        }
        String account = System.getProperty("account");
        // Without an account property the run stops at whichever screen it has reached.
        if (screen instanceof LoginActivity && account != null) {
            ((EditText) screen.findViewById(R.id.et_name)).setText(account);
            ((EditText) screen.findViewById(R.id.et_pwd)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.btn_login).performClick();
            final Activity login = screen;
            // The login screen finishes on success; a refusal shows a toast instead.
            waitUntil("the login reply", () -> login.isFinishing() || latestToast() != null);
            if (!login.isFinishing()) {
                System.out.println("login refused: " + latestToast());
                return;
            }
            Activity main = open(shadowOf(screen).getNextStartedActivity());
            long until = System.currentTimeMillis() + 2000;
            // Waits two seconds of wall-clock time so the main screen's server replies can arrive
            // before it is printed.
            waitUntil("the main screen's replies", () -> System.currentTimeMillis() > until);
            show(main);
        }
    }

    private static Activity show(Activity screen) {
        System.out.println("[" + screen.getClass().getSimpleName() + "] " + texts(screen));
        return screen;
    }

    private static Activity next(Activity from) throws Exception {
        return show(open(shadowOf(from).getNextStartedActivity()));
    }

    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static void swipeLeft(ViewPager pager) {
        long t = SystemClock.uptimeMillis();
        // Uses 480 px when the pager has not been laid out and reports a width of zero.
        int w = pager.getWidth() > 0 ? pager.getWidth() : 480;
        // Down at 90% of the width, a move to 50% and up at 10% within 100 ms make a left fling.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w * 0.5f, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * 0.1f, 100, 0));
    }
}
