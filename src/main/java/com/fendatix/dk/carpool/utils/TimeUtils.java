/*
 * Builds Calendar and Date values for an "HH:mm" clock time today or tomorrow, checks whether a
 * "yyyy-MM-dd" string is today, and rounds times late in the hour up to the next hour. Clock text
 * is split with StringListUtils.splitColonList, and date strings are parsed by one
 * SimpleDateFormat kept per thread.
 */
package com.fendatix.dk.carpool.utils;

import com.fendatix.common.utils.java.DateTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * SimpleDateFormat holds mutable parse state, so each thread gets its own instance instead of
     * sharing one.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<>();

    /**
     * "8:05" gives 08:05:00.000 on the current date; text with fewer than two colon-separated
     * parts throws IndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    public static Date todayAt(String hourAndMinute) {
        Calendar calendar = Calendar.getInstance();
        ArrayList<String> strings = StringListUtils.splitColonList(hourAndMinute);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strings.get(0)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(strings.get(1)));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date tomorrowAt(String hourAndMinute) {
        Calendar calendar = Calendar.getInstance();
        ArrayList<String> strings = StringListUtils.splitColonList(hourAndMinute);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strings.get(0)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(strings.get(1)));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The day is added after the time is set, and Calendar carries over into the next month
        // and year, so 23:30 on a month's last day becomes 23:30 on the first of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Calendar calendarToday(String hourAndMinute) {
        Calendar calendar = Calendar.getInstance();
        ArrayList<String> strings = StringListUtils.splitColonList(hourAndMinute);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strings.get(0)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(strings.get(1)));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Returns the Calendar rather than a Date, so callers can keep adjusting it.
        return calendar;
    }

    public static Calendar calendarTomorrow(String hourAndMinute) {
        Calendar calendar = Calendar.getInstance();
        ArrayList<String> strings = StringListUtils.splitColonList(hourAndMinute);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strings.get(0)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(strings.get(1)));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    public static boolean isToday(String yyyy_mm_dd) throws ParseException {
        // 比较calender.get(Calendar.DAY_OF_YEAR)
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));

        Calendar target = Calendar.getInstance();
        // Throws ParseException for text that does not match yyyy-MM-dd.
        target.setTime(getDateFormat().parse(yyyy_mm_dd));

        return target.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                target.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 0;
    }

    public static SimpleDateFormat getDateFormat() {
        if (null == dateFormatCache.get()) {
            dateFormatCache.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return dateFormatCache.get();
    }

    public static Calendar roundUpToHour(Calendar time) {
        int minute = time.get(Calendar.MINUTE);
        // Minutes 56 to 59 move to the next full hour, e.g. 10:57:42 becomes 11:00:00.000; 10:55
        // is returned unchanged as the same instance.
        if (minute > 55 && minute <= 59) {
            Calendar calendar = DateTimeUtils.addTime(time, 1, DateTimeUtils.TIME_UNIT.HOURS);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar;
        } else {
            return time;
        }
    }
}
