package com.LansaNix.zhoa.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The approval screen's check list: a {@link MyListView}, at the full height of all its rows, so
 * it can sit inside the screen's ScrollView.
 */
public class MyCheckListView extends MyListView {

	public MyCheckListView(Context context) {
		super(context);
	}

	public MyCheckListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCheckListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
