/*
 * Meeting center with two tabs, each a MeetingFragment, one for current meetings and one for
 * history. initData requests the list, adds both fragments once with the history tab hidden, then
 * checks the first radio. Switching radios only shows one fragment and hides the other. Each list
 * response is split by mstate: "0" goes to history and any other value to current, and both lists
 * are pushed to their fragments. Pulling to refresh in either fragment requests the whole list
 * again.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.MeetingBean;
import com.LansaNix.zhoa.controller.MeetingController;
import com.LansaNix.zhoa.fragment.MeetingFragment;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MeetingListActivity extends BaseConfigTitleActivity implements RadioButton.OnCheckedChangeListener,
        OnHttpSuccessListener, PullToRefreshLayout.OnPullListener {
    protected RadioButton mRadioAbsent;
    protected RadioButton mRadioApprove;
    protected FragmentManager mManager;
    private MeetingController mController;

    private MeetingFragment mPreFragment;
    private MeetingFragment mDoneFragment;
    private List<MeetingBean> mMeetingList = new ArrayList<>();
    private List<MeetingBean> mMeetingHistoryList = new ArrayList<>();

    public static void open(Context context) {
        Intent intent = new Intent(context, MeetingListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "会议中心";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_list);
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
        mController = new MeetingController(this);
        // The request is sent before the fragments exist, but onHttpSuccess calls update on both
        // fragments, so they must be created by the time a response is handled.
        mController.getList(true, this);

        mPreFragment = new MeetingFragment();
        mDoneFragment = new MeetingFragment();
        mPreFragment.setOnPullListener(this);
        mDoneFragment.setOnPullListener(this);
        mManager = getSupportFragmentManager();
        // Adding both fragments up front and hiding one lets a tab switch keep each fragment's
        // scroll and state.
        FragmentTransaction transaction = mManager.beginTransaction();
        transaction.add(R.id.content, mPreFragment);
        transaction.add(R.id.content, mDoneFragment);
        transaction.hide(mDoneFragment);
        transaction.commit();

        // Checking this radio fires onCheckedChanged, which shows the current-meetings fragment.
        mRadioAbsent.setChecked(true);
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecking the other radio also calls this; only the newly checked one commits a
        // transaction.
        if (b) {
            FragmentTransaction transaction = mManager.beginTransaction();
            switch (compoundButton.getId()) {
                case R.id.radio_approve:
                    transaction.show(mDoneFragment);
                    transaction.hide(mPreFragment);
                    break;
                case R.id.radio_myabsent:
                    transaction.show(mPreFragment);
                    transaction.hide(mDoneFragment);
                    break;
            }
            transaction.commit();
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        List<MeetingBean> list = (List<MeetingBean>) object;
        // Both lists are cleared so each response replaces the tabs' contents instead of
        // appending. For example, mstate values "0","1","2" put one meeting in history and two in
        // current.
        mMeetingHistoryList.clear();
        mMeetingList.clear();

        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals("0", list.get(i).getMstate())) {
                mMeetingHistoryList.add(list.get(i));
            } else {
                mMeetingList.add(list.get(i));
            }
        }

        mPreFragment.update(mMeetingList);
        mDoneFragment.update(mMeetingHistoryList);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The same request as in initData, but with false where initData passes true; both
        // fragments share this handler.
        mController.getList(false, this);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }
}
