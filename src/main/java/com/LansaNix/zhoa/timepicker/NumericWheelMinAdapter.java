/*
 * Supplies wheel labels for tens of minutes. There are a fixed six items, each showing minValue +
 * index, optionally formatted, with a trailing zero appended.
 */
package com.LansaNix.zhoa.timepicker;

import android.content.Context;
import android.text.TextUtils;

public class NumericWheelMinAdapter extends AbstractWheelTextAdapter {

    // Default values
    public static final int DEFAULT_MAX_VALUE = 5;
    private static final int DEFAULT_MIN_VALUE = 0;

    // Values
    private int minValue;
    private int maxValue;

    // format
    private String format;
    private String unit;

    public NumericWheelMinAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public NumericWheelMinAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelMinAdapter(Context context, int minValue, int maxValue, String format) {
        this(context, minValue, maxValue, format, null);
    }

    public NumericWheelMinAdapter(Context context, int minValue, int maxValue, String format, String unit) {
        super(context);

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.unit = unit;
    }


    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // With the default minValue 0 and no format, index 3 gives "3" plus "0", so the label
            // reads 30; indexes 0 to 5 give 00 through 50.
            int value = minValue + index;
            String text = !TextUtils.isEmpty(format) ? String.format(format, value)
                    : Integer.toString(value);
            // Tens of minutes: the unit is not appended
            return text + "0";
        }
        // Indexes outside 0..5 return null.
        return null;
    }

    @Override
    public int getItemsCount() {
        // The count is fixed at 6, whatever minValue and maxValue are.
        return 6;
    }


}
