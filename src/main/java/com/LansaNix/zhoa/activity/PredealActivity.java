/*
 * Shows pending and done lists as two PredealFragment instances, told apart by a "type" argument
 * of "0" or "1", and switched with two radio buttons. initData adds both to one container and
 * hides the done one. onCheckedChanged swaps which one is shown and tells the done list it was
 * shown. onStart does the same for the pending list. An OK result from a started screen refreshes
 * the pending list.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.fragment.PredealFragment;

public class PredealActivity extends BaseConfigTitleActivity implements CompoundButton.OnCheckedChangeListener {
    public static void open(Context c) {
        Intent intent = new Intent(c, PredealActivity.class);
        c.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "待办管理";
    }

    /**
     * mRadioAbsent selects the pending list and mRadioApprove the done list, whatever their names
     * suggest.
     */
    protected RadioButton mRadioApprove, mRadioAbsent;
    protected FragmentManager mManager;
    private PredealFragment mPreFragment;
    private PredealFragment mDoneFragment;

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
        mPreFragment = new PredealFragment();
        mDoneFragment = new PredealFragment();

        Bundle preBundle = new Bundle();
        preBundle.putString("type", "0");
        Bundle doneBundle = new Bundle();
        doneBundle.putString("type", "1");
        mPreFragment.setArguments(preBundle);
        mDoneFragment.setArguments(doneBundle);

        mManager = getSupportFragmentManager();
        // Both fragments are added in one transaction with the done list hidden, so only the
        // pending list is visible at first. Fragments restored after a rotation or a process
        // restore make way for them.
        FragmentTransaction transaction = mManager.beginTransaction();
        for (Fragment restored : mManager.getFragments()) {
            transaction.remove(restored);
        }
        transaction.add(R.id.content, mPreFragment);
        transaction.add(R.id.content, mDoneFragment);
        transaction.hide(mDoneFragment);
        transaction.commit();

        // Checking the pending tab matches the show and hide state committed just above.
        mRadioAbsent.setChecked(true);
        mRadioAbsent.setText("待审核");
        mRadioApprove.setText("已审核");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, so the pending list is told it is shown each time,
        // even when the done tab is active.
        mPreFragment.onViewShown();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both buttons report a change on each switch; only the newly checked one acts, so one
        // transaction is committed per switch.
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
                    // The done list is told it was shown each time its tab is chosen, not only the
                    // first time.
                    mDoneFragment.onViewShown();
                    break;
            }

            transaction.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked: any OK result refreshes the pending list only.
        if (resultCode == RESULT_OK) {
            mPreFragment.refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
