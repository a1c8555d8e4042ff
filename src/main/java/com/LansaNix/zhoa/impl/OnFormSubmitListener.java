package com.LansaNix.zhoa.impl;

/**
 * A single callback, and every argument arrives as a String.
 */
public interface OnFormSubmitListener {

	/**
	 * 在提交事务的请求中提供回调。
	 * @param name - 表单提交的名称
	 * @param content - 填写的内容
	 * @param wfLevel - 紧急程度
	 */
	void onSubmit(String name, String content, String wfLevel);
	
}
