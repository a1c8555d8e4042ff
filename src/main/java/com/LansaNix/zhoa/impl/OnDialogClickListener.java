/*
 * Single-method callback with no arguments, invoked through onDetermine.
 */
package com.LansaNix.zhoa.impl;

public interface OnDialogClickListener {

	void onDetermine();
	
}
