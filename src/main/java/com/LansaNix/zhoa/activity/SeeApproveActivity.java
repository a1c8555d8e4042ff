/*
 * Shows an approval-viewing screen whose content comes entirely from its layout; open starts it
 * from any Context.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;

public class SeeApproveActivity extends BaseConfigTitleActivity {

    public static void open(Context context) {
        Intent intent = new Intent(context, SeeApproveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "查看审批";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_approve);
    }
}
