/*
 * Single-method callback that delivers one DutyMemberBean to its implementer.
 */
package com.LansaNix.zhoa.impl;

import com.LansaNix.zhoa.bean.DutyMemberBean;

public interface OnDutyMemberListener {

	void onDutyMember(DutyMemberBean bean);

}
