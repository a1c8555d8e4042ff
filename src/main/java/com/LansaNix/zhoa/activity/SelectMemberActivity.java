/*
 * Hosts a ContactsFragment for picking a member. open starts it for a result with request code
 * 100. The fragment is created in initData, added to the content container in initView, and told
 * it is shown each time the screen resumes. It must therefore exist before both of those later
 * steps run.
 */
package com.LansaNix.zhoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.fragment.ContactsFragment;

public class SelectMemberActivity extends BaseConfigTitleActivity {

    public static void open(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SelectMemberActivity.class), 100);
    }

    private FragmentManager mFragmentManager;
    private ContactsFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_member);
    }

    @Override
    protected String getTitleString() {
        return "调课后上课人";
    }

    @Override
    protected void initData() {
        super.initData();

        mFragmentManager = getSupportFragmentManager();
        mFragment = new ContactsFragment();
    }

    @Override
    protected void initView() {
        super.initView();

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.content, mFragment);
        // Allowing state loss lets the add go through even after state is saved, but such an add
        // is not kept if the state is restored.
        transaction.commitAllowingStateLoss();

        mFragment.isSelectMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not just the first, so the fragment is told each time the screen
        // returns.
        mFragment.onShown();
    }
}
