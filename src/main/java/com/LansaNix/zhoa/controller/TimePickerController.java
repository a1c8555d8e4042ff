/*
 * Shows date pickers and passes the picked time to an AbsentController.OnTimeSelectListener, as
 * text formatted by DateUtil, as raw milliseconds, and with the TextView given to the call. Each
 * show method stores its TextView in mTargetView, builds its dialog only on first use, and then
 * shows it through the support fragment manager of the context. showYearMonthDay and
 * showBirthdayPicker share the mDayPickerView field, so whichever runs first sets the range and
 * callback that both then reuse.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.LansaNix.zhoa.timepicker.OnDateSetListener;
import com.LansaNix.zhoa.timepicker.TimePickerDialog;
import com.LansaNix.zhoa.timepicker.Type;
import com.LansaNix.zhoa.util.DateUtil;

public class TimePickerController {
    private Context mContext;
    private TimePickerDialog mTimePickerView,mDayPickerView;
    /**
     * The callbacks read this when a date is set, not when the dialog is built, so a reused dialog
     * reports to the TextView from the latest show call.
     */
    private TextView mTargetView;

    public TimePickerController(Context context){
        mContext = context;
    }


    public void showAll(TextView tv,final AbsentController.OnTimeSelectListener listener){
        mTargetView = tv;
        if(mTimePickerView == null) {
            // The listener is captured only when the dialog is built, and listeners passed to
            // later calls are not used. The range is 100 365-day years on each side of now:
            // 100L*365*24*60*60*1000 = 3,153,600,000,000 ms, and the long literal keeps the
            // product from overflowing int.
            mTimePickerView = new TimePickerDialog.Builder()
                    .setType(Type.ALL)
                    .setMinMillseconds(System.currentTimeMillis() - 100L * 365 * 24 * 60 * 60 * 1000)
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setMaxMillseconds(System.currentTimeMillis() + 100L * 365 * 24 * 60 * 60 * 1000)
                    .setCallBack(new OnDateSetListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                            if (listener != null){
                                listener.onSelect(mTargetView,DateUtil.getTimeStringByTimemillis(millseconds),millseconds);
                            }
                        }
                    }).build();
        }
        // The constructor must have been given a FragmentActivity, otherwise this cast throws
        // ClassCastException.
        mTimePickerView.show(((FragmentActivity)mContext).getSupportFragmentManager(), "timepicker");
    }


    public void showYearMonthDay(TextView tv,final AbsentController.OnTimeSelectListener listener){
        mTargetView = tv;
        // Builds nothing if showBirthdayPicker already set mDayPickerView; in that case the dialog
        // capped at its build time is shown here.
        if(mDayPickerView == null) {
            mDayPickerView = new TimePickerDialog.Builder()
                    .setType(Type.YEAR_MONTH_DAY)
                    .setMinMillseconds(System.currentTimeMillis() - 100L * 365 * 24 * 60 * 60 * 1000)
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setMaxMillseconds(System.currentTimeMillis() + 100L * 365 * 24 * 60 * 60 * 1000)
                    .setCallBack(new OnDateSetListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                            if (listener != null){
                                listener.onSelect(mTargetView,DateUtil.getYMDByTimemillis(millseconds),millseconds);
                            }
                        }
                    }).build();
        }
        mDayPickerView.show(((FragmentActivity)mContext).getSupportFragmentManager(), "timepicker");
    }

    public void showBirthdayPicker(TextView tv,final AbsentController.OnTimeSelectListener listener){
        mTargetView = tv;
        if(mDayPickerView == null) {
            // The maximum is the build time, so future dates cannot be picked. Both bounds and the
            // start date stay fixed at build time for every later show.
            mDayPickerView = new TimePickerDialog.Builder()
                    .setType(Type.YEAR_MONTH_DAY)
                    .setMinMillseconds(System.currentTimeMillis() - 100L * 365 * 24 * 60 * 60 * 1000)
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setMaxMillseconds(System.currentTimeMillis())
                    .setCallBack(new OnDateSetListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                            if (listener != null){
                                listener.onSelect(mTargetView,DateUtil.getYMDByTimemillis(millseconds),millseconds);
                            }
                        }
                    }).build();
        }
        mDayPickerView.show(((FragmentActivity)mContext).getSupportFragmentManager(), "timepicker");
    }
}
