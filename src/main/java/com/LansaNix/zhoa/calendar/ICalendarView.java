package com.LansaNix.zhoa.calendar;

import java.util.Calendar;

/**
 * Implemented by views that expose and accept the selected day as a Calendar.
 */
public interface ICalendarView {

    /**
     * 获取选中的日历
     *
     * @return 返回选中的日历
     */
    Calendar getSelectedDayCalendar();

    /**
     * 设置选中日期
     *
     * @param selectedDayCalendar 要选定的日期
     */
    void setSelectedDayCalendar(Calendar selectedDayCalendar);
}
