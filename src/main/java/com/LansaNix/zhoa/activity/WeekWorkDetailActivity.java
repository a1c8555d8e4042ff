/*
 * Form to create or edit one weekly work plan. With no bean in the "info" extra it creates a plan;
 * with a bean it shows that plan, locks the content field, and updates the plan by its key on
 * submit. Start time, end time and level are chosen through WeekController pickers, whose results
 * come back through onSelect. Submit checks, in order, that every field is filled, that start is
 * not after end and that progress is at most 100. It then sends the fields as a one-element JSON
 * array. onLoginSuccess, the listener passed with that request, returns RESULT_OK so that
 * WeekWorkActivity reloads.
 */
package com.LansaNix.zhoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.bean.WeekBean;
import com.LansaNix.zhoa.controller.AbsentController;
import com.LansaNix.zhoa.controller.WeekController;
import com.LansaNix.zhoa.impl.OnLoginSuccessListener;
import com.LansaNix.zhoa.util.SystemUtil;
import com.LansaNix.zhoa.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeekWorkDetailActivity
 *
 * @desciption 周工作安排
 */
public class WeekWorkDetailActivity extends BaseConfigTitleActivity implements View.OnClickListener, OnLoginSuccessListener, AbsentController.OnSelectListener {

    private EditText mContentEdit;
    private TextView mLevel;
    private TextView mStartTime;
    private TextView mEndTime;
    private EditText mProgress;
    private Button mSubmit;

    private TextView mDepartment;
    private WeekController mController;
    private WeekBean mBean;

    public static void open(Activity activity) {
        // Passing null puts a null "info" extra, which initData reads back as create mode.
        open(activity, null);
    }

    public static void open(Activity activity, WeekBean bean) {
        Intent intent = new Intent(activity, WeekWorkDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", bean);
        intent.putExtras(bundle);
        // Request code 0 is the code WeekWorkActivity checks before it reloads after RESULT_OK.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_work_detail);
    }

    @Override
    protected String getTitleString() {
        return "新建";
    }

    @Override
    protected void findView() {
        super.findView();
        mDepartment = (TextView) findViewById(R.id.et_unit);
        mContentEdit = (EditText) findViewById(R.id.content);
        mLevel = (TextView) findViewById(R.id.level);
        mStartTime = (TextView) findViewById(R.id.starttime);
        mEndTime = (TextView) findViewById(R.id.endtime);
        mProgress = (EditText) findViewById(R.id.progress);
        mSubmit = (Button) findViewById(R.id.submit);
    }

    @Override
    protected void initData() {
        super.initData();
        // When the screen is started through open, the extras bundle always exists; only the bean
        // inside it may be null.
        mBean = (WeekBean) getIntent().getExtras().getSerializable("info");
        mController = new WeekController(this);
    }

    @Override
    protected void initView() {
        super.initView();
        if(mBean != null) {
            mDepartment.setText(mBean.getDepmentName());
            mContentEdit.setText(mBean.getInfoContent());
            mLevel.setText(mBean.getUrgentLevel());
            mStartTime.setText(mBean.getStartDate());
            mEndTime.setText(mBean.getEndDate());
            mProgress.setText(mBean.getRateProgress());
            mContentEdit.setEnabled(false);
        }
        // This runs after the bean's fields are set, so the department shown is always the current
        // user's, in both modes.
        mDepartment.setText(UserInfo.getInstance().getDepartmentName());
        mSubmit.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mLevel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every click first hides the soft keyboard, including taps on the picker fields.
        SystemUtil.hideSoftKeyBoard(this);
        switch (view.getId()) {
            case R.id.endtime:
                mController.showTimePickerView(mEndTime, this);
                break;
            case R.id.level:
                mController.showSelectPickerView(mLevel, this);
                break;
            case R.id.starttime:
                mController.showTimePickerView(mStartTime, this);
                break;
            case R.id.submit:
                // The && chain stops at the first failing check, so only one toast shows.
                // isProgressValidate parses the progress only after validate has confirmed it is
                // not empty.
                if (validate() && isTimeValidate() && isProgressValidate()) {
                    upload();
                }
                break;
            default:
                    break;
        }
    }

    private void upload() {
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("InfoContent", mContentEdit.getText().toString());
            json.put("StartDate", mStartTime.getText().toString());
            json.put("EndDate", mEndTime.getText().toString());
            json.put("DepmentID", UserInfo.getInstance().getDepartmentId());
            json.put("DepmentName", mDepartment.getText().toString());
            json.put("UrgentLevel", mLevel.getText().toString());
            // A "%" typed with the number is stripped, so "80%" is sent as "80".
            json.put("RateProgress", mProgress.getText().toString().replace("%", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(json);
        // The bean decides the call: without one a new plan is added, and with one the existing
        // plan is updated by its key.
        if(mBean == null) {
            mController.addWeekWork(array.toString(), this);
        } else {
            mController.updateWeekWork(mBean.getKeyID(), array.toString(), this);
        }
    }

    private boolean validate() {
        boolean valid = true;
        if (TextUtils.isEmpty(mContentEdit.getText().toString()) || TextUtils.isEmpty(mStartTime.getText().toString())
                || TextUtils.isEmpty(mEndTime.getText().toString())|| TextUtils.isEmpty(mDepartment.getText().toString())
                || TextUtils.isEmpty(mLevel.getText().toString())|| TextUtils.isEmpty(mProgress.getText().toString())) {
            valid = false;
            ToastUtil.showMsg("请先完善信息");
        }
        return valid;
    }

    private boolean isProgressValidate() {
        boolean valid = true;
        // Only an upper bound is checked: "100" passes, "101" is rejected. A "%" is left out, as
        // upload does, and a decimal such as "12.5" is read as it is.
        if(Float.parseFloat(mProgress.getText().toString().replace("%", "")) > 100) {
            valid = false;
            ToastUtil.showMsg("完成进度不能超过100");
        }
        return valid;
    }

    private boolean isTimeValidate() {
        boolean valid = true;
        // The times are compared as strings. This follows calendar order only when both texts
        // share one zero-padded format, and equal texts pass.
        if(mStartTime.getText().toString().compareTo(mEndTime.getText().toString()) > 0) {
            valid = false;
            ToastUtil.showMsg("开始日期不能大于结束日期");
        }
        return valid;
    }

    @Override
    public void onLoginSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSelect(TextView targetView, String result) {
        // The pickers call this: the chosen value goes straight into the view that opened them.
        targetView.setText(result);
    }
}
