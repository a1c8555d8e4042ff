package com.LansaNix.zhoa.baseview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Paints a coloured view under a translucent status bar: the view is added to the top of the
 * window's decor view, as tall as the system's status bar, and stays hidden until tinting is
 * enabled. The window's content starts below it.
 */
public class SystemStatusManager {
	private final View mStatusBarTintView;

	public SystemStatusManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		int height = 0;
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			height = activity.getResources().getDimensionPixelSize(resId);
		}
		mStatusBarTintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(params);
		mStatusBarTintView.setVisibility(View.GONE);
		decorView.addView(mStatusBarTintView);
		// A translucent status bar lays the content out from the window's top, under the tint:
		// nothing else keeps it below.
		decorView.findViewById(android.R.id.content).setPadding(0, height, 0, 0);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintColor(int color) {
		mStatusBarTintView.setBackgroundColor(color);
	}
}
