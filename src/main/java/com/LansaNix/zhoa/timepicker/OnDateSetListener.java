/*
 * Callback receiving the dialog and the selected time in milliseconds.
 */
package com.LansaNix.zhoa.timepicker;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog dialog, long millseconds);
}
