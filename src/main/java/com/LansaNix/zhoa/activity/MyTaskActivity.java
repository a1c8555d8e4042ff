/*
 * Hosts two TaskFragment instances in R.id.content, told apart by a "type" argument of "0" for
 * pending and "1" for done. The radio buttons switch between them with show and hide, so both
 * fragments stay added. onViewShown is called on the pending fragment at each onStart and on the
 * done fragment each time its button is checked. A RESULT_OK from any started activity refreshes
 * the pending fragment.
 */
package com.LansaNix.zhoa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.fragment.TaskFragment;

public class MyTaskActivity extends BaseConfigTitleActivity implements CompoundButton.OnCheckedChangeListener{

    public static void open(Context c){
        Intent intent = new Intent(c,MyTaskActivity.class);
        c.startActivity(intent);
    }

    protected RadioButton mRadioAbsent;
    protected RadioButton mRadioApprove;

    protected FragmentManager mManager;
    private TaskFragment mPreFragment;
    private TaskFragment mDoneFragment;

    @Override
    protected String getTitleString() {
        return "我的工作";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absent_manage);
    }

    @Override
    protected void findView() {
        mRadioAbsent = (RadioButton) findViewById(R.id.radio_myabsent);
        mRadioApprove = (RadioButton) findViewById(R.id.radio_approve);
    }
    @Override
    protected void setListener() {
        mRadioAbsent.setOnCheckedChangeListener(this);
        mRadioApprove.setOnCheckedChangeListener(this);
    }
    @Override
    protected void initData() {
        super.initData();
        mPreFragment = new TaskFragment();
        mDoneFragment = new TaskFragment();
        Bundle preBundle = new Bundle();
        // "0" marks the pending fragment and "1" marks the done fragment, and each fragment reads
        // the value from its arguments.
        preBundle.putString("type","0");
        Bundle doneBundle = new Bundle();
        doneBundle.putString("type","1");
        mPreFragment.setArguments(preBundle);
        mDoneFragment.setArguments(doneBundle);
        mManager = getSupportFragmentManager();
        FragmentTransaction transaction = mManager.beginTransaction();
        transaction.add(R.id.content, mPreFragment);
        transaction.add(R.id.content, mDoneFragment);
        // Both fragments are added up front, and hiding the done one leaves only the pending one
        // visible at first.
        transaction.hide(mDoneFragment);
        transaction.commit();
        // Checks the first button so that the selection matches the visible pending fragment.
        mRadioAbsent.setChecked(true);
        mRadioAbsent.setText("待办");
        mRadioApprove.setText("已办");
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen. mPreFragment must already
        // exist from initData.
        mPreFragment.onViewShown();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button being unchecked also reports a change, so only the newly checked one builds
        // and commits a transaction.
        if (isChecked) {
            FragmentTransaction transaction = mManager.beginTransaction();
            switch (buttonView.getId()) {
                case R.id.radio_myabsent:
                    transaction.show(mPreFragment);
                    transaction.hide(mDoneFragment);
                    break;
                case R.id.radio_approve:
                    transaction.show(mDoneFragment);
                    transaction.hide(mPreFragment);
                    mDoneFragment.onViewShown();
                    break;
                default:
                    break;
            }
            transaction.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK refreshes the pending fragment only.
        if (resultCode== Activity.RESULT_OK){
            mPreFragment.refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
