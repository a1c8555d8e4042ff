/*
 * Launch screen: shows a full-screen layout for two seconds, then picks the next screen from
 * stored preferences and closes itself. On the first run it opens the guide and clears the
 * "first_time" flag. Later runs open the main screen when auto-login is on and both username and
 * password are stored, and the login screen otherwise.
 */
package com.LansaNix.zhoa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.util.SharedPrefUtil;

/**
 * SplashActivity
 *
 * @desciption 启动页Activity
 */
public class SplashActivity extends Activity {

    private static final int DELAY_TIME = 2000; // 延迟时长

    private Handler mHandler = new Handler();

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (SharedPrefUtil.getBoolean(SplashActivity.this, "first_time", true)) {  // 首次登陆
                GuideActivity.open(SplashActivity.this);
                // The flag is cleared only after the guide is opened, so every later launch takes
                // the else branch.
                SharedPrefUtil.putBoolean(SplashActivity.this, "first_time", false);
            } else {
                if (SharedPrefUtil.getBoolean(SplashActivity.this, "auto_login", false) && !TextUtils.isEmpty(SharedPrefUtil.getString(SplashActivity.this, "username", "")) && !TextUtils.isEmpty(SharedPrefUtil.getString(SplashActivity.this, "pwd", ""))) { // 自动登录
                    MainActivity.open(SplashActivity.this, true);
                } else {
                    LoginActivity.open(SplashActivity.this);
                }
            }
            finish();
        }
    };

    public static void open(Context c) {
        // open finishes the recorded main screen before starting the splash flow again.
        if (MainActivity.mInstance != null) {
            MainActivity.mInstance.finish();

        }
        c.startActivity(new Intent(c, SplashActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Stored login info is dropped on every start, so each session begins without it.
        SharedPrefUtil.remove(this, "login_info");
        // The delay is in milliseconds, so 2000 is two seconds.
        mHandler.postDelayed(mRunnable, DELAY_TIME);
    }

    /** Leaving during the delay opens no next screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable);
    }
}
