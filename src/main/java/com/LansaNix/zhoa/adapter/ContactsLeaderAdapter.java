/*
 * Holds no items, so the list it backs shows no rows until items are added.
 */
package com.LansaNix.zhoa.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 通讯录顶部的领导列表：没有交给它的数据，列表为空
 */
public class ContactsLeaderAdapter extends ArrayAdapter<Object> {

	public ContactsLeaderAdapter(Context context) {
		super(context, 0);
	}
}
