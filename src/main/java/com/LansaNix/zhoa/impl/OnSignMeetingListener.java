/*
 * Single-method callback with no arguments, invoked through signMeetingSuccess.
 */
package com.LansaNix.zhoa.impl;

public interface OnSignMeetingListener {

	void signMeetingSuccess();
	
}
