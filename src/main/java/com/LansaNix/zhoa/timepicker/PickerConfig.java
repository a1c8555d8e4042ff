package com.LansaNix.zhoa.timepicker;

/**
 * What TimePickerDialog.Builder sets: the fields offered, the range and start time, the unit
 * texts shown after each wheel's numbers, and the listener for the sure button.
 */
public class PickerConfig {

	public Type mType = Type.ALL;
	public long mMinMillseconds;
	public long mMaxMillseconds;
	public long mCurrentMillseconds;

	public String mYear;
	public String mMonth;
	public String mDay;
	public String mHour;
	public String mMinute;

	public OnDateSetListener mCallBack;
}
