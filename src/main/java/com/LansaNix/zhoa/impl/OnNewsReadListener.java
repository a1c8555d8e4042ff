/*
 * Two-method callback that delivers two separate NewsReadBean lists, one per method.
 */
package com.LansaNix.zhoa.impl;

import com.LansaNix.zhoa.bean.NewsReadBean;

import java.util.List;

public interface OnNewsReadListener {

	void onReadList(List<NewsReadBean> list);
	
	void onUnReadList(List<NewsReadBean> list);
	
}
