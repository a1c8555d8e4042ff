/*
 * Two-tab list screen holding two FileFragment instances in R.id.content, built with type "0" and
 * "1". initData adds both in one transaction with the second hidden, then checks the first radio
 * button. onCheckedChanged shows one fragment, hides the other and calls onViewShown on the one
 * now visible. onStart also calls onViewShown on the first fragment each time the activity starts.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.CommisionBean;
import com.LansaNix.zhoa.fragment.FileFragment;

import java.util.ArrayList;
import java.util.List;

public class FileManageActivity extends BaseConfigTitleActivity implements CompoundButton.OnCheckedChangeListener {

    protected RadioButton mRadioAbsent;

    protected RadioButton mRadioApprove;

    protected FragmentManager mManager;

    private FileFragment mAbsentFragment;

    private FileFragment mApproveFragment;

    private List<CommisionBean> mList = new ArrayList<>();

    private List<CommisionBean> mFinishList = new ArrayList<>();

    public static void open(Context c) {
        Intent intent = new Intent(c, FileManageActivity.class);
        c.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "公文管理";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Relies on initData having created mAbsentFragment before the first onStart; it runs on
        // every start, even while the second tab is showing.
        mAbsentFragment.onViewShown();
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
        mAbsentFragment = new FileFragment();
        mApproveFragment = new FileFragment();
        Bundle bundle = new Bundle();
        // This argument is the only difference between the two fragments.
        bundle.putString("type", "0");
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "1");
        mAbsentFragment.setArguments(bundle);
        mApproveFragment.setArguments(bundle1);
        mManager = getSupportFragmentManager();
        FragmentTransaction transaction = mManager.beginTransaction();
        transaction.add(R.id.content, mAbsentFragment);
        transaction.add(R.id.content, mApproveFragment);
        // The second fragment is hidden in the same transaction that adds it, so it never appears
        // before its tab is chosen.
        transaction.hide(mApproveFragment);
        transaction.commit();
        // If the listener is already attached and the button was unchecked, this fires
        // onCheckedChanged, which shows the first fragment and calls its onViewShown.
        mRadioAbsent.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Calls for a button being unchecked are ignored, so only the newly checked button drives
        // the swap, with one transaction per switch.
        if (isChecked) {
            FragmentTransaction transaction = mManager.beginTransaction();
            switch (buttonView.getId()) {
                case R.id.radio_approve:
                    transaction.show(mApproveFragment);
                    transaction.hide(mAbsentFragment);
                    mApproveFragment.onViewShown();
                    break;
                case R.id.radio_myabsent:
                    transaction.show(mAbsentFragment);
                    transaction.hide(mApproveFragment);
                    mAbsentFragment.onViewShown();
                    break;
                default:
                    break;
            }
            transaction.commit();
        }
    }
}
