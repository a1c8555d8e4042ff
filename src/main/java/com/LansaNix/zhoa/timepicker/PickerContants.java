/*
 * Shared wheel constants. FORMAT zero-pads to two digits, so 7 shows as 07. The rest are minute,
 * hour, month and day lower bounds, the upper bounds 59, 23 and 12, and the year defaults.
 */
package com.LansaNix.zhoa.timepicker;

public class PickerContants {

	/**
	 * wheel number format
	 */
	public static final String FORMAT = "%02d";

	/**
	 * 默认最小分钟数
	 */
	public static final int MIN_MINUTE = 0;
	/**
	 * 默认最大分钟数
	 */
	public static final int MAX_MINUTE = 59;
	/**
	 * 默认最小小时数
	 */
	public static final int MIN_HOUR = 0;
	/**
	 * 默认最大小时数
	 */
	public static final int MAX_HOUR = 23;
	/**
	 * 默认最小日期
	 */
	public static final int MIN_DAY = 1;
	/**
	 * 默认最小月份
	 */
	public static final int MIN_MONTH = 1;
	/**
	 * 默认最大月份
	 */
	public static final int MAX_MONTH = 12;
	/**
	 * 默认最小年份
	 */
	public static final int DEFAULT_MIN_YEAR = 2015;
	/**
	 * 默认设置年份的历史年数
	 */
	public static final int YEAR_COUNT = 50;
	
}
