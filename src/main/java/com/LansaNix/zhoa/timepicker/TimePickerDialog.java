/*
 * Builder collects the settings into a PickerConfig, and build() hands that same object to a new
 * dialog, so the dialog must come from build(). onCreateView hides the wheels the Type leaves out,
 * gives every wheel one shared change listener and fills the wheels from the current time. Each
 * user change reads all five values back through mLowValues and rebuilds every range, so later
 * fields follow earlier ones.
 */
package com.LansaNix.zhoa.timepicker;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.LansaNix.zhoa.R;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Bottom dialog with year, month, day, hour and minute wheels (those the Type offers). Each wheel
 * offers only the values that keep the whole time between the min and max times, and starts at
 * the current time. The sure button reports the chosen time to the OnDateSetListener and closes;
 * cancel just closes. Wheels the Type hides keep the current time's value.
 */
public class TimePickerDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * Indices 0 to 4 stand for year, month, day, hour and minute in every array of this class.
	 */
	private static final int WHEELS = 5;

	private PickerConfig mPickerConfig;
	private WheelView[] mWheels;
	/** The value each wheel's first item stands for. */
	private final int[] mLowValues = new int[WHEELS];
	/**
	 * True while updateWheels sets items. WheelView reports each setCurrentItem to its listeners
	 * at once, so without this flag every set would start a nested rebuild.
	 */
	private boolean mUpdating;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.Dialog_NoTitle);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog's window exists once super.onStart has run; here it is made full width, as
		// tall as its content, and pinned to the bottom.
		Window window = getDialog().getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.timepicker_layout, container, false);
		view.findViewById(R.id.tv_cancel).setOnClickListener(this);
		view.findViewById(R.id.tv_sure).setOnClickListener(this);
		mWheels = new WheelView[] {
				(WheelView) view.findViewById(R.id.year),
				(WheelView) view.findViewById(R.id.month),
				(WheelView) view.findViewById(R.id.day),
				(WheelView) view.findViewById(R.id.hour),
				(WheelView) view.findViewById(R.id.minute)};
		// ALL, and any Type not listed, falls through to default and shows every wheel. Hidden
		// wheels still get ranges and values, so they stay between the min and max times.
		switch (mPickerConfig.mType) {
			case YEAR_MONTH_DAY:
				Utils.hideViews(mWheels[3], mWheels[4]);
				break;
			case HOURS_MINS:
				Utils.hideViews(mWheels[0], mWheels[1], mWheels[2]);
				break;
			case MONTH_DAY_HOUR_MIN:
				Utils.hideViews(mWheels[0]);
				break;
			case YEAR_MONTH:
				Utils.hideViews(mWheels[2], mWheels[3], mWheels[4]);
				break;
			case YEAR:
				Utils.hideViews(mWheels[1], mWheels[2], mWheels[3], mWheels[4]);
				break;
			default:
				break;
		}
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!mUpdating) {
					// For example, moving the month to one with 30 days while the day wheel shows
					// 31 moves the day to 30.
					updateWheels(getWheelValues());
				}
			}
		};
		for (WheelView wheel : mWheels) {
			wheel.addChangingListener(listener);
		}
		WheelCalendar current = new WheelCalendar(mPickerConfig.mCurrentMillseconds);
		updateWheels(new int[] {current.year, current.month, current.day, current.hour, current.minute});
		return view;
	}

	/**
	 * Gives each wheel, from year down to minute, the range that the values above it allow, and
	 * selects the given value, moved into that range if needed.
	 */
	private void updateWheels(int[] values) {
		WheelCalendar min = new WheelCalendar(mPickerConfig.mMinMillseconds);
		WheelCalendar max = new WheelCalendar(mPickerConfig.mMaxMillseconds);
		int[] minValues = {min.year, min.month, min.day, min.hour, min.minute};
		int[] maxValues = {max.year, max.month, max.day, max.hour, max.minute};
		String[] units = {mPickerConfig.mYear, mPickerConfig.mMonth, mPickerConfig.mDay,
				mPickerConfig.mHour, mPickerConfig.mMinute};
		mUpdating = true;
		for (int i = 0; i < WHEELS; i++) {
			// This holds the already-clamped values of the wheels above this one; for the year it
			// is empty.
			int[] above = Arrays.copyOf(values, i);
			// The min time's field is the low end when Utils.isTimeEquals matches the values above
			// against the min time; otherwise the field's first value is used. Example: with min
			// on the 15th of the chosen month, the day wheel starts at 15; in any other month it
			// starts at MIN_DAY.
			int low = i == 0 || Utils.isTimeEquals(min, above) ? minValues[i] : getFirstValue(i);
			// The high end works the same way against max, and the day's upper end comes from the
			// chosen year and month.
			int high = i == 0 || Utils.isTimeEquals(max, above) ? maxValues[i] : getLastValue(i, values);
			// The value is written back into values so the wheels below compare against the
			// clamped value.
			values[i] = Math.max(low, Math.min(high, values[i]));
			// It is stored so getWheelValues can turn an item index back into a value.
			mLowValues[i] = low;
			mWheels[i].setViewAdapter(new NumberAdapter(getActivity(), low, high, units[i]));
			mWheels[i].setCurrentItem(values[i] - low);
		}
		mUpdating = false;
	}

	/**
	 * Wheel 0 never gets here, because updateWheels always uses the min year for it; the default
	 * case serves the minute wheel.
	 */
	private int getFirstValue(int wheel) {
		switch (wheel) {
			case 1:
				return PickerContants.MIN_MONTH;
			case 2:
				return PickerContants.MIN_DAY;
			case 3:
				return PickerContants.MIN_HOUR;
			default:
				return PickerContants.MIN_MINUTE;
		}
	}

	private int getLastValue(int wheel, int[] values) {
		switch (wheel) {
			case 1:
				return PickerContants.MAX_MONTH;
			case 2:
				// clear() drops the fields of now, and the month is made 0-based for Calendar, so
				// getActualMaximum gives that month's day count, such as 29 for February in a leap
				// year.
				Calendar calendar = Calendar.getInstance();
				calendar.clear();
				calendar.set(values[0], values[1] - 1, 1);
				return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			case 3:
				return PickerContants.MAX_HOUR;
			default:
				return PickerContants.MAX_MINUTE;
		}
	}

	private int[] getWheelValues() {
		int[] values = new int[WHEELS];
		for (int i = 0; i < WHEELS; i++) {
			values[i] = mLowValues[i] + mWheels[i].getCurrentItem();
		}
		return values;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_sure) {
			int[] values = getWheelValues();
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			// Because clear() ran first, seconds and milliseconds stay at 0.
			calendar.set(values[0], values[1] - 1, values[2], values[3], values[4]);
			// The wheels drop seconds, so the first or last minute may lie just outside the range.
			long millseconds = Math.max(mPickerConfig.mMinMillseconds,
					Math.min(mPickerConfig.mMaxMillseconds, calendar.getTimeInMillis()));
			// The callback must be set through the Builder before the sure button is tapped.
			mPickerConfig.mCallBack.onDateSet(this, millseconds);
		}
		dismiss();
	}

	/** Numbers from min to max, two digits at least, each followed by the unit text if any. */
	private static class NumberAdapter extends AbstractWheelTextAdapter {
		private final int mMinValue;
		private final int mMaxValue;
		private final String mUnit;

		NumberAdapter(Context context, int minValue, int maxValue, String unit) {
			super(context);
			mMinValue = minValue;
			mMaxValue = maxValue;
			mUnit = unit;
		}

		@Override
		public int getItemsCount() {
			// The range is inclusive: low 15 and high 31 give 17 items, and item 0 shows 15.
			return mMaxValue - mMinValue + 1;
		}

		@Override
		public CharSequence getItemText(int index) {
			return String.format(PickerContants.FORMAT, mMinValue + index) + (mUnit == null ? "" : mUnit);
		}
	}

	public static class Builder {
		/**
		 * Unset times stay 0 and the type stays ALL. Setters called after build() still change the
		 * built dialog, which shares this object.
		 */
		private final PickerConfig mPickerConfig = new PickerConfig();

		public Builder setType(Type type) {
			mPickerConfig.mType = type;
			return this;
		}

		public Builder setMinMillseconds(long millseconds) {
			mPickerConfig.mMinMillseconds = millseconds;
			return this;
		}

		public Builder setCurrentMillseconds(long millseconds) {
			mPickerConfig.mCurrentMillseconds = millseconds;
			return this;
		}

		public Builder setMaxMillseconds(long millseconds) {
			mPickerConfig.mMaxMillseconds = millseconds;
			return this;
		}

		public Builder setYearText(String year) {
			mPickerConfig.mYear = year;
			return this;
		}

		public Builder setMonthText(String month) {
			mPickerConfig.mMonth = month;
			return this;
		}

		public Builder setDayText(String day) {
			mPickerConfig.mDay = day;
			return this;
		}

		public Builder setHourText(String hour) {
			mPickerConfig.mHour = hour;
			return this;
		}

		public Builder setMinuteText(String minute) {
			mPickerConfig.mMinute = minute;
			return this;
		}

		public Builder setCallBack(OnDateSetListener listener) {
			mPickerConfig.mCallBack = listener;
			return this;
		}

		public TimePickerDialog build() {
			TimePickerDialog dialog = new TimePickerDialog();
			dialog.mPickerConfig = mPickerConfig;
			return dialog;
		}
	}
}
