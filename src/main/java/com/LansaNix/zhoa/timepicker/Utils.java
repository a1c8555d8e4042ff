/*
 * Static view and calendar helpers for the wheel picker.
 */
package com.LansaNix.zhoa.timepicker;

import android.view.View;

public class Utils {

	public static void hideViews(View... views) {
		for (int i = 0; i < views.length; i++) {
			// GONE also frees each view's space in the layout, unlike INVISIBLE.
			views[i].setVisibility(View.GONE);
		}
	}
	public static boolean isTimeEquals(WheelCalendar wcd, int... params) {
		boolean isEquals = false;
		// The argument count picks how many leading fields are compared, in the order year, month,
		// day, hour. isTimeEquals(c, 2020, 5) checks year and month only, and zero or more than
		// four arguments return false.
		switch (params.length) {
		case 1:
			isEquals = (wcd.year == params[0]);
			break;
		case 2:
			isEquals = (wcd.year == params[0] && wcd.month == params[1]);
			break;
		case 3:
			isEquals = (wcd.year == params[0] && wcd.month == params[1] && wcd.day == params[2]);
			break;
		case 4:
			isEquals = (wcd.year == params[0] && wcd.month == params[1] && wcd.day == params[2] && wcd.hour == params[3]);
			break;
		}
		return isEquals;
	}
}
