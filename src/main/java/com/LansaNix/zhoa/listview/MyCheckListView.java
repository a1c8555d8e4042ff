package com.LansaNix.zhoa.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The approval screen's check list: a ListView that measures itself at the full height of all its
 * rows, so it can sit inside the screen's ScrollView.
 */
public class MyCheckListView extends ListView {

	public MyCheckListView(Context context) {
		super(context);
	}

	public MyCheckListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCheckListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
