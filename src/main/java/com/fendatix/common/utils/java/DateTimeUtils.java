/*
 * Formats, parses and does arithmetic on dates in the default time zone, with Locale.CHINA
 * patterns. Each TIME_UNIT pairs two values. One is the Calendar field that addTime adds to. The
 * other is the fixed millisecond length that getDiff and getSimpleTimeDesc divide by. Formatters
 * are created per call, not shared.
 */
package com.fendatix.common.utils.java;

import com.fendatix.dk.util.TimeFormatter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * Adding uses calendar rules, while differences use a fixed length; a day is always counted as
     * 86,400,000 ms.
     */
    public enum TIME_UNIT {
        MINS(Calendar.MINUTE, 60 * 1000L),
        HOURS(Calendar.HOUR_OF_DAY, 60 * 60 * 1000L),
        DAYS(Calendar.DATE, 24 * 60 * 60 * 1000L);

        private final int field;
        private final long millis;

        TIME_UNIT(int field, long millis) {
            this.field = field;
            this.millis = millis;
        }
    }

    public static String formatDate(Date date, String pattern) {
        // A new SimpleDateFormat per call, since one instance keeps parse and format state and is
        // not synchronized.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static DateFormat getDateFormatByDefult() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm"; anything after the minutes (such as ":ss") is ignored. Text that
     * does not parse gives null.
     */
    public static Date getDateTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * end minus start in whole units, truncated toward zero: negative when end is earlier.
     */
    public static long getDiff(Date start, Date end, TIME_UNIT unit) {
        // Integer division truncates. Dates 90 minutes apart in HOURS give 5,400,000 / 3,600,000 =
        // 1, and with the dates swapped, -1.
        return (end.getTime() - start.getTime()) / unit.millis;
    }

    public static long getDiff(Calendar start, Calendar end, TIME_UNIT unit) {
        return getDiff(start.getTime(), end.getTime(), unit);
    }

    /**
     * A new calendar; the one passed in is left unchanged.
     */
    public static Calendar addTime(Calendar calendar, long amount, TIME_UNIT unit) {
        Calendar result = (Calendar) calendar.clone();
        result.add(unit.field, (int) amount);
        return result;
    }

    public static Date addTime(Date date, long amount, TIME_UNIT unit) {
        // Calendar.getInstance uses the default time zone, which decides where day and hour
        // boundaries fall when adding.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return addTime(calendar, amount, unit).getTime();
    }

    public static Calendar getFormatCalendar(int stepMinutes) {
        return getFormatCalendar(0, stepMinutes);
    }

    /**
     * Now plus the given minutes, with the minute rounded up to a multiple of the step and
     * seconds cleared: with step 10, 09:41:20 gives 09:50:00 and 09:55 gives 10:00.
     */
    public static Calendar getFormatCalendar(int addMinutes, int stepMinutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, addMinutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int minute = calendar.get(Calendar.MINUTE);
        // Minute 55 with step 10 gives (55 + 9) / 10 * 10 = 60, and the default lenient calendar
        // carries that into the next hour. A step of 0 throws ArithmeticException.
        calendar.set(Calendar.MINUTE, (minute + stepMinutes - 1) / stepMinutes * stepMinutes);
        return calendar;
    }

    /**
     * The minute of the hour.
     */
    public static int getMinute(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    public static int getMinute(long millis) {
        // millis counts from the epoch and is read in the default time zone.
        return getMinute(new Date(millis));
    }

    public static int getCurrentHourBy24() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Splits seconds into hours, minutes and seconds: 3725 gives {1, 2, 5}.
     */
    public static int[] initCountDownTime(long seconds) {
        // seconds % 3600 / 60 gives the leftover minutes: 3725 % 3600 = 125, and 125 / 60 = 2.
        // Hours do not wrap at 24.
        return new int[]{(int) (seconds / 3600), (int) (seconds % 3600 / 60), (int) (seconds % 60)};
    }

    /**
     * The length of the span, such as "2小时30分钟".
     */
    public static String getTimeDesc(Date start, Date end) {
        return TimeFormatter.formatInterval(start, end);
    }

    /**
     * How long ago: "刚刚", "5分钟前", "3小时前", or the date for a day or more.
     */
    public static String getSimpleTimeDesc(Date date) {
        long diff = System.currentTimeMillis() - date.getTime();
        // A future date gives a negative diff, which also lands here.
        if (diff < TIME_UNIT.MINS.millis) {
            return "刚刚";
        }
        if (diff < TIME_UNIT.HOURS.millis) {
            // Whole minutes, truncated: 150,000 ms gives 2分钟前.
            return diff / TIME_UNIT.MINS.millis + "分钟前";
        }
        if (diff < TIME_UNIT.DAYS.millis) {
            return diff / TIME_UNIT.HOURS.millis + "小时前";
        }
        return formatDate(date, "yyyy-MM-dd");
    }
}
