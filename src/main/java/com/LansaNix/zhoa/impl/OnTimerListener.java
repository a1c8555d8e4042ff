/*
 * Two-method callback: onTick receives a long value, and onFinish takes no arguments.
 */
package com.LansaNix.zhoa.impl;

public interface OnTimerListener {

	void onTick(long millis);
	
	void onFinish();
	
}
