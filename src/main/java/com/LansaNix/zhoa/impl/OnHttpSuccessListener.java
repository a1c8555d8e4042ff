/*
 * Callback receiving an untyped result object with a tag string; implementers cast it.
 */
package com.LansaNix.zhoa.impl;

public interface OnHttpSuccessListener {

	/**
	 * 网络请求返回
	 * 请据tag数据类型分别处理
	 */
	void onHttpSuccess(Object result, String tag);

}
