/*
 * Weekly work plan list with a live search. Each load fetches the full list through WeekController
 * and keeps two copies, one as the complete set and one as the shown set. Every text change
 * rebuilds the shown set from the complete one. The "新建" title action opens the detail screen for
 * result, and a RESULT_OK return runs initView again, which reloads the list.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.WeekBean;
import com.LansaNix.zhoa.controller.WeekController;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.listview.WeekWorkListView;
import com.LansaNix.zhoa.view.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * WeekWorkActivity
 *
 * @desciption 周工作安排Activity
 */
public class WeekWorkActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener, TextWatcher {

    private WeekWorkListView mListView;
    private WeekController mWeekController;
    private SearchView mSearchView;
    /**
     * mAllList holds every loaded plan and is only read for filtering; mShowList is what the list
     * view shows. Both stay null until the first load, and afterTextChanged checks for this.
     */
    private List<WeekBean> mAllList;
    private List<WeekBean> mShowList;

    private static final String TAG_GET_WEEK_LIST = "getweeklist";

    public static void open(Context c) {
        c.startActivity(new Intent(c, WeekWorkActivity.class));
    }

    @Override
    protected String getTitleString() {
        return "周工作安排";
    }

    @Override
    protected String getRightTitleString() {
        return "新建";
    }

    @Override
    protected void clickRightImage(View v) {
        super.clickRightImage(v);
        WeekWorkDetailActivity.open(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_work);
    }

    @Override
    protected void findView() {
        super.findView();
        mListView = (WeekWorkListView) findViewById(R.id.listview);
        mSearchView = (SearchView) findViewById(R.id.search);
    }

    @Override
    protected void initData() {
        super.initData();
        mWeekController = new WeekController(this);
        mListView.setController(mWeekController);
    }

    @Override
    protected void initView() {
        super.initView();
        mWeekController.getWeekList(TAG_GET_WEEK_LIST, "", this);
        mSearchView.addTextChangedListener(this);
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        if(TextUtils.equals(TAG_GET_WEEK_LIST, tag)) {
            // Two separate copies are made, so clearing and refilling the shown list never empties
            // the full list.
            mAllList = new ArrayList<>((List<WeekBean>) object);
            mShowList = new ArrayList<>((List<WeekBean>) object);
            mListView.setAdapter(mShowList);
            // A reload keeps the search text's filter.
            afterTextChanged(mSearchView.getText());
        }
    }

    /**
     * A plan deleted from the shown list leaves the full list too, so no filter brings it back.
     */
    public void removePlan(WeekBean bean) {
        mAllList.remove(bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the code WeekWorkDetailActivity.open uses. A detail screen closed
        // without RESULT_OK does not reload the list.
        if(requestCode == 0 && resultCode == RESULT_OK) {
            initView();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (mAllList != null && mShowList != null) {
            mShowList.clear();
            if (TextUtils.isEmpty(editable.toString())) {
                mShowList.addAll(mAllList);
            } else {
                // The match is a case-sensitive substring test on department name or content. For
                // the query "会议", a plan whose content contains "会议" is kept whatever its
                // department. Null entries are skipped.
                for (WeekBean bean : mAllList) {
                    if (bean != null && (bean.getDepmentName().contains(editable.toString()) || bean.getInfoContent().contains(editable.toString()))) {
                        mShowList.add(bean);
                    }
                }
            }
            // The adapter is set again after each rebuild instead of notifying the old one.
            mListView.setAdapter(mShowList);
        }
    }
}
