/*
 * Text field showing a search icon at its start, sized from the text size instead of the
 * drawable's own size.
 */
package com.LansaNix.zhoa.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.LansaNix.zhoa.R;

/**
 * 搜索框：左侧带搜索图标的输入框（图标大小在代码中设置）
 */
public class SearchView extends EditText {

	public SearchView(Context context) {
		super(context);
		init();
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		Drawable icon = getResources().getDrawable(R.drawable.icon_search);
		// Icon is 1.2 times the text size, with a gap of half that: 20 px text gives a 24 px icon
		// and 12 px padding.
		int size = (int) (getTextSize() * 1.2f);
		icon.setBounds(0, 0, size, size);
		setCompoundDrawables(icon, null, null, null);
		setCompoundDrawablePadding(size / 2);
	}
}
