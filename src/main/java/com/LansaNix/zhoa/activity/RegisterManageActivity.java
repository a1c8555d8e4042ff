/*
 * Reuses MyApplyActivity's screen under its own title. After the parent's initData runs, it
 * relabels the two tabs as applications in progress and reviewed ones.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;

public class RegisterManageActivity extends MyApplyActivity {
    public static void open(Context c) {
        Intent intent = new Intent(c, RegisterManageActivity.class);
        c.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "申请管理";
    }

    @Override
    protected void initData() {
        super.initData();
        mRadioAbsent.setText("申请中");
        mRadioApprove.setText("已审核");
    }
}
