package com.LansaNix.zhoa.impl;

/**
 * result is the edit's text: the server's reply to EditUser, or the text typed in the duty dialog.
 */
public interface OnEditUserListener {

	void onEditUser(String result);
	
}
