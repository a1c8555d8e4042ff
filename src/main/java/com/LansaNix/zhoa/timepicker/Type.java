/*
 * Six picker modes, each named for the date and time fields it covers.
 */
package com.LansaNix.zhoa.timepicker;

public enum Type {
    ALL,
    YEAR_MONTH_DAY,
    HOURS_MINS,
    MONTH_DAY_HOUR_MIN,
    YEAR_MONTH,
    YEAR
}
