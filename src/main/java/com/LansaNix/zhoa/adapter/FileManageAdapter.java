/*
 * Built with layout resource 0 and no list, so rows appear only once items are added through
 * ArrayAdapter's add methods.
 */
package com.LansaNix.zhoa.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 公文管理列表：没有交给它的数据，列表为空
 */
public class FileManageAdapter extends ArrayAdapter<Object> {

	public FileManageAdapter(Context context) {
		super(context, 0);
	}
}
