/*
 * Builds an options picker titled for date selection, with the same text sizes and outside-tap
 * cancel as the list picker; no items are set here, and each selection goes to the supplied
 * listener.
 */
package com.LansaNix.zhoa.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;

public class MyTimePickerView {

    private OptionsPickerView mPickerView;

    public MyTimePickerView(Context activity, OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener) {
        mPickerView = new OptionsPickerView.Builder(activity, onOptionsSelectListener).
                setTitleText("选择日期").setTitleSize(15).setSubCalSize(14).setContentTextSize
                (14).setOutSideCancelable(true).build();
    }

    public void show() {
        if (mPickerView != null) {
            mPickerView.show();
        }
    }

    public void dismiss() {
        if (mPickerView != null) {
            mPickerView.dismiss();
        }
    }

}
