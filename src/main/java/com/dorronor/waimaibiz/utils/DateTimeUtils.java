/*
 * Formats millisecond timestamps as month-day-time or hour-minute strings, and checks whether two
 * timestamps fall on the same calendar day, all in the device's default time zone.
 */
package com.dorronor.waimaibiz.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimeUtils {

    private static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

    /**
     * 月-日 时：分
     *
     * @param timeInMillis
     * @return
     */
    public static String formatMonthDayTime(long timeInMillis) {
        // Both formatters are created once and shared by every caller. DateFormat.format(Object)
        // accepts the boxed long as milliseconds.
        return monthDayTimeFormat.format(timeInMillis);
    }

    /**
     * 时：分
     *
     * @param timeInMillis
     * @return
     */
    public static String formatHourMinute(long timeInMillis) {
        return hourMinuteFormat.format(timeInMillis);
    }

    /**
     * 两个毫秒时间戳是否为同一天
     *
     * @param millisecond1
     * @param millisecond2
     * @return
     */
    public static boolean isSameDay(long millisecond1, long millisecond2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTimeInMillis(millisecond1);
        calendar2.setTimeInMillis(millisecond2);
        // Compares year and day-of-year, so 23:59 and 00:01 of the next day differ, and the same
        // day number in two different years does not match.
        return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) &&
                (calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR));
    }

}
