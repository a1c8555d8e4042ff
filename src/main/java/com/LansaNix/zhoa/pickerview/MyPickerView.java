/*
 * Wraps a single-column options picker. The constructor builds and styles it with the given title
 * and list, and setData replaces the items. show and dismiss are passed through, and the chosen
 * index goes to the caller's select listener.
 */
package com.LansaNix.zhoa.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.List;

public class MyPickerView<T> {

    private OptionsPickerView mPickerView;
    private List<T> mList;

    public MyPickerView (Context activity,String title, List<T> list, OptionsPickerView.OnOptionsSelectListener selectListener) {
        mPickerView = new OptionsPickerView.Builder(activity, selectListener).
                setTitleText(title).setTitleSize(15).setSubCalSize(14).setContentTextSize
                (14).setOutSideCancelable(true).build();
        // Passing null for the second and third lists leaves the picker with only one column.
        mPickerView.setNPicker(list, null, null);
    }

    public void setData(List<T> list) {
        if (mPickerView != null) {
            mPickerView.setNPicker(list,null,null);
        }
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
