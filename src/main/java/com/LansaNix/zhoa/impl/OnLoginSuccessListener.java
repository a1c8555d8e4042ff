/*
 * Single-method callback with no arguments, invoked through onLoginSuccess.
 */
package com.LansaNix.zhoa.impl;

public interface OnLoginSuccessListener {

	void onLoginSuccess();
	
}
