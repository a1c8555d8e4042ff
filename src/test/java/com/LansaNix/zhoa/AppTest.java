package com.LansaNix.zhoa;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LansaNix.zhoa.application.MainApplication;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.util.HttpUtil;
import com.LansaNix.zhoa.util.VolleyNetWorkUtils;
import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import officeserver.OfficeServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server runs in this JVM on a free port, the app points at
 * it, and each test starts from the seed data with nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static OfficeServer server;
    /** HttpUtil's own client while a test drops connections. */
    private static OkHttpClient connected;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new OfficeServer("stubs/server/seed.json");
            System.setProperty(MainApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.start(0));
        }
    }

    @Before
    public void resetState() throws Exception {
        server.reset();
        UserInfo.setInstance(null);
        // A fresh app: the Volley helper would keep a loading dialog of an earlier test's screen.
        Field volley = VolleyNetWorkUtils.class.getDeclaredField("mVolleryNetWorkUtils");
        volley.setAccessible(true);
        volley.set(null, null);
    }

    /** Lets every request of the test be answered and handled, so that no reply reaches the next test. */
    @After
    public void handleLateReplies() throws Exception {
        Field instance = HttpUtil.class.getDeclaredField("mInstance");
        Field client = HttpUtil.class.getDeclaredField("mClient");
        instance.setAccessible(true);
        client.setAccessible(true);
        Object http = instance.get(null);
        if (http != null) {
            Dispatcher calls = ((OkHttpClient) client.get(http)).dispatcher();
            waitUntil("the test's replies", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            if (connected != null) {
                client.set(http, connected);
                connected = null;
            }
        }
    }

    /** Until the test ends, every request to the endpoint fails as a dropped connection does. */
    protected static void dropConnections(String endpoint) throws Exception {
        intercept(endpoint, null);
    }

    /** Until the test ends, every request to the endpoint waits until the gate opens. */
    protected static void holdRequests(String endpoint, CountDownLatch gate) throws Exception {
        intercept(endpoint, gate);
    }

    private static void intercept(String endpoint, CountDownLatch gate) throws Exception {
        Field client = HttpUtil.class.getDeclaredField("mClient");
        client.setAccessible(true);
        HttpUtil http = HttpUtil.getInstance(RuntimeEnvironment.getApplication());
        connected = (OkHttpClient) client.get(http);
        client.set(http, connected.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/" + endpoint)) {
                if (gate == null) {
                    throw new IOException("connection dropped");
                }
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            return chain.proceed(chain.request());
        }).build());
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Makes the user the logged-in one, as a login reply would. */
    protected static UserInfo signIn(String account) {
        UserInfo.setInstance(JSON.parseObject(server.find("users", "Account", account).toJSONString(), UserInfo.class));
        return UserInfo.getInstance();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts the user sees on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
