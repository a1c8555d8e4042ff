/*
 * Single-method callback that delivers a list of DutyBean objects.
 */
package com.LansaNix.zhoa.impl;

import com.LansaNix.zhoa.bean.DutyBean;

import java.util.List;

public interface OnDutyListListener {

	void onDutyList(List<DutyBean> list);

}
