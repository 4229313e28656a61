package com.fendatix.dk.carpool.utils;

import android.support.annotation.NonNull;
import android.text.format.DateUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateHelper extends DateUtils {
    public static final int UNIT_SECONDS = 0;
    public static final int UNIT_MINUTES = 1;
    public static final int UNIT_HOURS = 2;
    public static final int UNIT_DAYS = 3;

    /**
     * 计算了两个 Date"time"之间的秒数差值
     * 注意：日期的差值与时间的差值是有区别的，计算两个Date时间间隔，应该以时间的具体表现形式进行计算
     *
     * @param start
     * @param end
     * @return different of seconds
     */
    public static long diffSeconds(Date start, Date end) {
        return diffInUnitDates(start, end, UNIT_SECONDS);
    }

    /**
     * 计算了两个 Date"time"之间的分钟数差值
     * 注意：日期的差值与时间的差值是有区别的，计算两个Date时间间隔，应该以时间的具体表现形式进行计算
     *
     * @param start
     * @param end
     * @return different of minutes
     */
    public static long diffMinutes(Date start, Date end) {
        return diffInUnitDates(start, end, UNIT_MINUTES);
    }

    /**
     * 计算了两个 Date"time"之间的小时数差值
     * 注意：日期的差值与时间的差值是有区别的，计算两个Date时间间隔，应该以时间的具体表现形式进行计算
     *
     * @param start
     * @param end
     * @return different of hours
     */
    public static long diffHours(Date start, Date end) {
        return diffInUnitDates(start, end, UNIT_HOURS);
    }

    /**
     * 计算了两个 Date"time"之间的天数差值
     * 注意：日期的差值与时间的差值是有区别的，计算两个Date时间间隔，应该以时间的具体表现形式进行计算
     *
     * @param start
     * @param end
     * @return different of days
     */
    public static long diffDays(Date start, Date end) {
        return diffInUnitDates(start, end, UNIT_DAYS);
    }

    /**
     * 计算了两个 Date"time"之间的秒数差值
     * 注意：日期的差值与时间的差值是有区别的，计算两个Date时间间隔，应该以时间的具体表现形式进行计算
     *
     * @param startMillis
     * @param endMillis
     * @return different of seconds
     */
    public static long diffSecondsMillis(long startMillis, long endMillis) {
        return diffInUnit(startMillis, endMillis, UNIT_SECONDS);
    }

    /**
     * 计算了两个 Date"time"之间的分钟数差值
     * 注意：日期的差值与时间的差值是有区别的，计算两个Date时间间隔，应该以时间的具体表现形式进行计算
     *
     * @param startMillis
     * @param endMillis
     * @return different of minutes
     */
    public static long diffMinutesMillis(long startMillis, long endMillis) {
        return diffInUnit(startMillis, endMillis, UNIT_MINUTES);
    }

    /**
     * 计算了两个 Date"time"之间的小时数差值
     * 注意：日期的差值与时间的差值是有区别的，计算两个Date时间间隔，应该以时间的具体表现形式进行计算
     *
     * @param startMillis
     * @param endMillis
     * @return different of hours
     */
    public static long diffHoursMillis(long startMillis, long endMillis) {
        return diffInUnit(startMillis, endMillis, UNIT_HOURS);
    }

    /**
     * 计算了两个 Date"time"之间的天数差值
     * 注意：日期的差值与时间的差值是有区别的，计算两个Date时间间隔，应该以时间的具体表现形式进行计算
     *
     * @param startMillis
     * @param endMillis
     * @return different of days
     */
    public static long diffDaysMillis(long startMillis, long endMillis) {
        return diffInUnit(startMillis, endMillis, UNIT_DAYS);
    }

    /**
     * 计算了两个 Date"time"之间的‘时间间隔’，并以 unit 指定的单位返回，例如秒、分、时
     *
     * @param startMillis
     * @param endMillis
     * @param unit
     * @return different of specified time unit
     */
    public static long diffInUnit(long startMillis, long endMillis, int unit) {
        return diffInUnitDates(new Date(startMillis), new Date(endMillis), unit);
    }

    /**
     * 计算了两个 Date"time"之间的‘时间间隔’，并以 unit 指定的单位返回，例如秒、分、时
     * 注意：日期的差值与时间的差值是有区别的，计算两个Date时间间隔，应该以时间的具体表现形式进行计算
     *
     * @param start
     * @param end
     * @param unit
     * @return different of specified time unit
     */
    public static long diffInUnitDates(Date start, Date end, int unit) {
        // Each unit returns the whole interval in that unit, rounded toward zero: for 1 day 2 h 30
        // min, diffHours is 26 and diffMinutes is 1590. Any other unit value falls back to seconds.
        long[] timeSpan = computeDifference(start, end);
        long hours = timeSpan[0] * 24 + timeSpan[1];
        long minutes = hours * 60 + timeSpan[2];

        if (unit == UNIT_MINUTES) {
            return minutes;
        } else if (unit == UNIT_HOURS) {
            return hours;
        } else if (unit == UNIT_DAYS) {
            return timeSpan[0];
        }
        return minutes * 60 + timeSpan[3];
    }

    private static long[] computeDifference(Date start, Date end) {
        // This is end minus start. When end is earlier, every field is negative because division
        // truncates toward zero: -90 s gives {0, 0, -1, -30}.
        return breakDownMillis(end.getTime() - start.getTime());
    }

    private static long[] breakDownMillis(long diff) {
        // 1000*60*60*24 = 86,400,000, which still fits in an int. Example: 93,784,000 ms gives 1
        // day, 2 h, 3 min and 4 s.
        long days = diff / (1000 * 60 * 60 * 24);
        diff %= 1000 * 60 * 60 * 24;
        long hours = diff / (1000 * 60 * 60);   // 一天有 24 小时，不足一天剩余的小时，即一天后面还存在多少小时，也可以理解为 -> 上一天有剩余多少小时没用完
        diff %= 1000 * 60 * 60;
        long minutes = diff / (1000 * 60);
        diff %= 1000 * 60;
        long seconds = diff / 1000;
        // By this point diff holds only the milliseconds left below one second, not the original
        // difference.
        LogUtils2.verbose(String.format(Locale.CHINA, "different: %d ms, %d days, %d hours, %d minutes, %d seconds", diff, days, hours, minutes, seconds));
        return new long[]{days, hours, minutes, seconds};
    }

    public static int daysInMonth(int month) {
        return daysInMonthOfYear(0, month);
    }

    /**
     * month is 1-based. Any value outside 1 to 12 falls through to the February rules. The leap
     * rule makes 2000 give 29 and 1900 give 28.
     */
    public static int daysInMonthOfYear(int year, int month) {
        String[] bigMonths = {"1", "3", "5", "7", "8", "10", "12"};
        String[] middleMonths = {"4", "6", "9", "11"};
        List<String> bigList = Arrays.asList(bigMonths);
        List<String> midList = Arrays.asList(middleMonths);
        if (bigList.contains(String.valueOf(month))) {
            return 31;
        }
        if (midList.contains(String.valueOf(month))) {
            return 30;
        }

        // No year given: February is taken to have 29 days
        if (year <= 0) {
            return 29;
        }

        if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
            return 29;
        } else {
            return 28;
        }
    }

    @NonNull
    public static String padTwoDigits(int day) {
        return day < 10 ? "0" + day : "" + day;
    }

    /**
     * At most one leading zero is removed before parsing. Unparseable text is logged and returns
     * 0, the same as "0". A null item throws NullPointerException.
     */
    public static int parseIntLeadingZero(@NonNull String item) {
        try {
            //去掉前面的0
            if (item.startsWith("0")) {
                item = item.substring(1);
            }

            return Integer.parseInt(item);
        } catch (NumberFormatException e) {
            LogUtils2.warn(e);
            return 0;
        }
    }

    /**
     * Era, year and day-of-year are compared in the default time zone.
     */
    public static boolean isToday(Date date) {
        if (null == date)
            throw new IllegalArgumentException("date is null");

        Calendar today = Calendar.getInstance();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return today.get(Calendar.ERA) == calendar.get(Calendar.ERA)
                && today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A new formatter is created per call, so this needs no thread-local cache. A parse failure
     * returns null.
     */
    public static Date parseDate(String date, @DateFormatTag String format) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.PRC);
            Date parseDate = dateFormat.parse(date);
            return new Date(parseDate.getTime());
        } catch (ParseException e) {
            LogUtils2.warn(e);
            return null;
        }
    }

    public static Date parseDateTime(String dateTime) {
        return parseDate(dateTime, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(Date when, @DateFormatTag String format) {
        // Locale.PRC and Locale.CHINA both denote zh_CN, so formatting matches the parsing.
        return new SimpleDateFormat(format, Locale.PRC).format(when);
    }

    public static String formatNow(@DateFormatTag String format) {
        return formatDate(Calendar.getInstance(Locale.CHINA).getTime(), format);
    }

    public static String formatMillis(long millis) {
        return formatDate(new Date(millis), "yyyy/MM/dd HH:mm");
    }

    /**
     * Source-only marker that lists no allowed values, so it constrains nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateFormatTag {
    }
}
