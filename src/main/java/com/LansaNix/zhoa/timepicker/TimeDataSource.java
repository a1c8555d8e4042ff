package com.LansaNix.zhoa.timepicker;

/**
 * 数据源
 * <p/>
 */
public interface TimeDataSource {

    /**
     * 获取设置的最小年
     *
     * @return
     */
    int getMinYear();

    /**
     * 获取设置的最大年
     *
     * @return
     */
    int getMaxYear();

    /**
     * 获取指定年份的开始月
     *
     * @param year 指定年份
     * @return
     */
    int getMinMonth(int year);

    /**
     * 获取指定年份的结束月
     *
     * @param year 指定年份
     * @return
     */
    int getMaxMonth(int year);

    /**
     * 获取指定年月的最小天数
     *
     * @param year
     * @param month
     * @return
     */
    int getMinDay(int year, int month);

    /**
     * 当前时间的最大天数
     *
     * @param year  年份
     * @param month 月份
     * @return
     */
    int getMaxDay(int year, int month);

    /**
     * 获取指定年月日的最小小时
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    int getMinHour(int year, int month, int day);

    /**
     * 当前时间的最大小时
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    int getMaxHour(int year, int month, int day);

    /**
     * 获取指定年月日时的最小分钟
     *
     * @param year
     * @param month
     * @param day
     * @param hour
     * @return
     */
    int getMinMinute(int year, int month, int day, int hour);

    /**
     * 当前时间的最大分钟
     *
     * @param year
     * @param month
     * @param day
     * @param hour
     * @return
     */
    int getMaxMinute(int year, int month, int day, int hour);

    /**
     * 判断当前年份是否是最小年份
     *
     * @param year
     * @return
     */
    boolean isMinYear(int year);

    /**
     * 判断当前月份是否是最小月份
     *
     * @param year
     * @param month
     * @return
     */
    boolean isMinMonth(int year, int month);

    /**
     * 判断当前日期是否是最小日期
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    boolean isMinDay(int year, int month, int day);

    /**
     * 判断当前小时是否是最小小时
     * @param year
     * @param month
     * @param day
     * @param hour
     * @return
     */
    boolean isMinHour(int year, int month, int day, int hour);

    /**
     * 获取默认时间
     *
     * @return
     */
    WheelCalendar getDefaultCalendar();
}
