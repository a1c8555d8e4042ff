/*
 * Builds a schedule entry from two time fields, a content box and a remind checkbox, and posts it
 * through ScheduleController when the title's right-hand button is pressed. findView must bind the
 * text views before initData writes the default times into them. Both time fields share one click
 * handler, which opens TimePickerController and writes the picked value back into whichever field
 * was tapped. The server's answer arrives in onHttpSuccess, where only the string "true" counts as
 * saved.
 */
package com.LansaNix.zhoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.controller.AbsentController;
import com.LansaNix.zhoa.controller.ScheduleController;
import com.LansaNix.zhoa.controller.TimePickerController;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.util.DateUtil;
import com.LansaNix.zhoa.util.ToastUtil;

/**
 * A new entry of the schedule: start and end time (from now to an hour later until picked),
 * content and phone reminder, saved with "保存". It closes without a result, which is what makes
 * ScheduleActivity reload.
 */
public class NewScheduleActivity extends BaseConfigTitleActivity implements View.OnClickListener, OnHttpSuccessListener {

    /**
     * The caller's onActivityResult sees request code 0.
     */
    public static void open(Activity activity) {
        activity.startActivityForResult(new Intent(activity, NewScheduleActivity.class), 0);
    }

    private TextView mStartTime;
    private TextView mEndTime;
    private EditText mContent;
    private CheckBox mRemind;
    private ScheduleController mController;
    private TimePickerController mTimePicker;

    @Override
    protected String getTitleString() {
        return "新增日程";
    }

    @Override
    protected String getRightTitleString() {
        return "保存";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_schedule);
    }

    @Override
    protected void findView() {
        mStartTime = (TextView) findViewById(R.id.start_time);
        mEndTime = (TextView) findViewById(R.id.end_time);
        mContent = (EditText) findViewById(R.id.schedule_content);
        mRemind = (CheckBox) findViewById(R.id.remind);
    }

    @Override
    protected void initData() {
        mController = new ScheduleController(this);
        mTimePicker = new TimePickerController(this);
        // Integer division by 60000 and multiplying back drops seconds and milliseconds, so
        // 10:15:42.500 becomes 10:15:00.000.
        long start = System.currentTimeMillis() / 60000 * 60000;
        mStartTime.setText(DateUtil.getTimeStringByTimemillis(start));
        // The end defaults to start plus 3,600,000 ms, for example 10:15 to 11:15.
        mEndTime.setText(DateUtil.getTimeStringByTimemillis(start + 60 * 60 * 1000));
    }

    @Override
    protected void setListener() {
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two time views get this listener, so the cast holds and the picked text goes
        // back into the tapped field.
        mTimePicker.showAll((TextView) v, new AbsentController.OnTimeSelectListener() {
            @Override
            public void onSelect(TextView targetView, String value, long millseconds) {
                targetView.setText(value);
            }
        });
    }

    @Override
    protected void clickRightImage(View v) {
        // Trimming makes an all-space entry fail the empty check, the same as an empty one.
        String content = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMsg("请输入日程内容");
        } else {
            // Times are sent as their displayed text, so the format shown is the format the server
            // receives. The remind flag goes as "1" or "0".
            mController.newSchedule(mStartTime.getText().toString(), mEndTime.getText().toString(), content,
                    mRemind.isChecked() ? "1" : "0", this);
        }
    }

    @Override
    public void onHttpSuccess(Object result, String tag) {
        // "true".equals also handles a null or non-string result, which counts as a failure.
        if ("true".equals(result)) {
            ToastUtil.showMsg("日程已保存");
            // Closing only on success keeps the typed data on screen for another try after a
            // failure.
            finish();
        } else {
            ToastUtil.showMsg("日程保存失败");
        }
    }
}
