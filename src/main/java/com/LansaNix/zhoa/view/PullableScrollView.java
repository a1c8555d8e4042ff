package com.LansaNix.zhoa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that PullToRefreshLayout can pull down when scrolled to the top; never up (there
 * is no loading more).
 */
public class PullableScrollView extends ScrollView implements Pullable {

	public PullableScrollView(Context context) {
		super(context);
	}

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		return getScrollY() <= 0;
	}

	@Override
	public boolean canPullUp() {
		return false;
	}
}
