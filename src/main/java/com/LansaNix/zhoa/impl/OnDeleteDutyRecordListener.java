/*
 * Single-method callback that hands one DutyBean to its implementer.
 */
package com.LansaNix.zhoa.impl;

import com.LansaNix.zhoa.bean.DutyBean;

public interface OnDeleteDutyRecordListener {

	void onDeleteDutyRecord(DutyBean bean);
	
}
