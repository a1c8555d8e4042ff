/*
 * Base activity that hides the window title and tints the status bar with a fixed blue on KitKat
 * and later. It saves the user singleton into the state bundle when a user id is present. On any
 * state restore it reopens the splash screen and finishes itself instead of resuming.
 */
package com.LansaNix.zhoa.baseview;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.activity.SplashActivity;
import com.LansaNix.zhoa.bean.UserInfo;

public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content view is set, so subclasses have to call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTranslucentStatus(getResources().getColor(R.color.blue_45ACFF));
	}

	@SuppressLint("NewApi")
	public void setTranslucentStatus(int color) {// 沉浸式状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(color);// 状态栏背景
			// Makes the decor view pad itself away from the translucent bars, so content is not
			// drawn under the tinted status bar.
			getWindow().getDecorView().setFitsSystemWindows(true);
		}
	}

	@SuppressLint("NewApi")
	public void setTranslucentStatus() {// 沉浸式状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 如果单例不为空，包含用户信息
		if (UserInfo.getInstance() != null && !TextUtils.isEmpty(UserInfo.getInstance().getUserId())) {
			outState.putSerializable("info", UserInfo.getInstance());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Any restore, for example after the process was killed, sends the user back through the
		// splash screen, so the saved bundle is not used to rebuild this screen.
		SplashActivity.open(this);
		finish();
		super.onRestoreInstanceState(savedInstanceState);
	}

}
