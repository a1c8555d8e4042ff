/*
 * "My applications" screen with two tabs of MyApplyFragment: unfinished and finished items.
 * initData requests the list, sets up both fragments with their type arguments and selects the
 * first tab. Each response is split by isFinish: "0" goes to the first tab and anything else to
 * the second. A pull-to-refresh, or any child activity that returns OK, reloads the list.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.CommisionBean;
import com.LansaNix.zhoa.controller.MyApplyController;
import com.LansaNix.zhoa.fragment.MyApplyFragment;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyApplyActivity extends BaseConfigTitleActivity implements RadioButton.OnCheckedChangeListener,
        OnHttpSuccessListener, PullToRefreshLayout.OnPullListener {
    /**
     * These fields are protected so a subclass can relabel the tabs after initData.
     */
    protected RadioButton mRadioAbsent;
    protected RadioButton mRadioApprove;
    protected FragmentManager mManager;
    private MyApplyController mController;

    private MyApplyFragment mAbsentFragment;
    private MyApplyFragment mApproveFragment;
    private List<CommisionBean> mList = new ArrayList<>();
    private List<CommisionBean> mFinishList = new ArrayList<>();

    public static void open(Context c) {
        Intent intent = new Intent(c, MyApplyActivity.class);
        c.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "我的申请";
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
        mController = new MyApplyController(this);
        mController.getList(true, this);
        mAbsentFragment = new MyApplyFragment();
        mApproveFragment = new MyApplyFragment();
        // Each fragment receives its own "type" argument, "0" or "1", matching the tab it sits in.
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "0");
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "1");
        mAbsentFragment.setArguments(bundle1);
        mApproveFragment.setArguments(bundle2);
        mAbsentFragment.setOnPullListener(this);
        mApproveFragment.setOnPullListener(this);
        mManager = getSupportFragmentManager();
        // Both fragments are added once, with the second hidden, so switching tabs only toggles
        // visibility and keeps each fragment's state. Fragments restored after a rotation or a
        // process restore make way for them.
        FragmentTransaction transaction = mManager.beginTransaction();
        for (Fragment restored : mManager.getFragments()) {
            transaction.remove(restored);
        }
        transaction.add(R.id.content, mAbsentFragment);
        transaction.add(R.id.content, mApproveFragment);
        transaction.hide(mApproveFragment);
        transaction.commit();

        // Checking the first radio fires onCheckedChanged, which shows the first tab and keeps the
        // second hidden.
        mRadioAbsent.setChecked(true);
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Fires for both the checked and the unchecked radio; only the checked one switches
        // fragments.
        if (b) {
            FragmentTransaction transaction = mManager.beginTransaction();
            switch (compoundButton.getId()) {
                case R.id.radio_approve:
                    transaction.show(mApproveFragment);
                    transaction.hide(mAbsentFragment);
                    break;
                case R.id.radio_myabsent:
                    transaction.show(mAbsentFragment);
                    transaction.hide(mApproveFragment);
                    break;
            }
            transaction.commit();
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        List<CommisionBean> list = (List<CommisionBean>) object;
        // Clearing both lists first means each response replaces the tabs' contents. For example,
        // isFinish values "0","1","0" give two unfinished items and one finished.
        mList.clear();
        mFinishList.clear();

        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals("0", list.get(i).getIsFinish())) {
                mList.add(list.get(i));
            } else {
                mFinishList.add(list.get(i));
            }
        }

        mAbsentFragment.update(mList);
        mApproveFragment.update(mFinishList);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Refresh passes false, while the first load and the reload on return pass true.
        mController.getList(false, this);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any child activity that returns OK triggers a full
        // reload.
        if (resultCode == RESULT_OK) {
            mController.getList(true, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
