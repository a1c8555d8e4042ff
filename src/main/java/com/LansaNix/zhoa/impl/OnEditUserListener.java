package com.LansaNix.zhoa.impl;

/**
 * userIds arrives as one string, not a list of ids.
 */
public interface OnEditUserListener {

	void onEditUser(String userIds);
	
}
