/*
 * Reuses MyApplyActivity's two-tab screen, with a meeting-center title and its own tab labels.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;

public class MeetingManageActivity extends MyApplyActivity {

    public static void open(Context c) {
        Intent intent = new Intent(c, MeetingManageActivity.class);
        c.startActivity(intent);
    }


    @Override
    protected String getTitleString() {
        return "会议中心";
    }

    @Override
    protected void initData() {
        // super.initData builds the tabs and requests the data first; the labels then overwrite
        // the radio text from the layout.
        super.initData();

        mRadioAbsent.setText("待开会议");
        mRadioApprove.setText("历史会议");
    }

}
