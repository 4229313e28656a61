/*
 * Formats a time span as Chinese day (天), hour (小时) and minute (分钟) units, taken either from two
 * dates or from a seconds count. Both formatters share the same branching on a total in minutes.
 * isOutsideHours checks the current hour against a range.
 */
package com.fendatix.dk.util;

import com.fendatix.common.utils.java.DateTimeUtils;

import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    public static String formatInterval(Calendar start, Calendar end) {
        // Converts both Calendars with getTime and hands them to the Date version.
        return formatInterval(start.getTime(), end.getTime());
    }

    /**
     * 计算两个日期时间点的时间差
     *
     * @param start 开始时间
     * @param end   结束时间
     * @return 格式化后的时间差
     */
    public static String formatInterval(Date start, Date end) {
        if (start == null) {
            return null;
        }
        // If start is later than end, the two are swapped, so argument order does not change the
        // result.
        if (start.after(end)) {
            Date temp = start;
            start = end;
            end = temp;
        }

        long minutes = DateTimeUtils.getDiff(start, end, DateTimeUtils.TIME_UNIT.MINS);

        // Under an hour, only minutes appear. Under a day, the result is hours plus minutes, with
        // the minutes left out when they are zero: 125 gives "2小时5分钟" and 120 gives "2小时".
        if (minutes < 60) {
            return minutes + "分钟";
        }

        if (minutes < 24 * 60) {
            long mod = minutes % 60;
            if (mod == 0) {
                return (minutes / 60) + "小时";
            } else {
                return (minutes / 60) + "小时" + mod + "分钟";
            }
        }

        // From a day up, days are minutes/1440 and hours come from the remainder. For example,
        // 1500 gives "1天1小时", and 1441 gives "1天0小时1分钟" because its minute part is not zero.
        long remainMinutes = (minutes % (24 * 60));
        if (remainMinutes == 0) {
            return (minutes / 60 / 24) + "天";
        } else {
            if (minutes / 60 > 0 && minutes % 60 == 0) {
                return (minutes / 60 / 24) + "天" + (remainMinutes / 60) + "小时";
            } else if (minutes / 60 > 0 && minutes % 60 != 0) {
                return (minutes / 60 / 24) + "天" + (remainMinutes / 60) + "小时" + minutes % 60 + "分钟";
            } else {
                return (minutes / 60 / 24) + "天" + minutes % 60 + "分钟";
            }
        }

    }

    /**
     * 将秒数格式化为天、小时、分钟
     *
     * @param seconds 秒数
     * @return 格式化后的时间字符串
     */
    public static String formatMinutes(long seconds) {

        // Seconds are truncated to whole minutes, so 119 seconds gives "1分钟". The branches after
        // this match formatInterval.
        long minutes = seconds / 60;

        if (minutes < 60) {
            return minutes + "分钟";
        }

        if (minutes < 24 * 60) {
            long mod = minutes % 60;
            if (mod == 0) {
                return (minutes / 60) + "小时";
            } else {
                return (minutes / 60) + "小时" + mod + "分钟";
            }
        }

        long remainMinutes = (minutes % (24 * 60));
        if (remainMinutes == 0) {
            return (minutes / 60 / 24) + "天";
        } else {
            if (minutes / 60 > 0 && minutes % 60 == 0) {
                return (minutes / 60 / 24) + "天" + (remainMinutes / 60) + "小时";
            } else if (minutes / 60 > 0 && minutes % 60 != 0) {
                return (minutes / 60 / 24) + "天" + (remainMinutes / 60) + "小时" + minutes % 60 + "分钟";
            } else {
                return (minutes / 60 / 24) + "天" + minutes % 60 + "分钟";
            }
        }

    }

    /**
     * 返回当前时间是否在小时范围之外
     *
     * @param min 最小小时数
     * @param max 最大小时数
     * @return 是否在范围之外
     */
    public static boolean isOutsideHours(int min, int max) {
        int current = DateTimeUtils.getCurrentHourBy24();

        // Both bounds are inclusive and the range does not wrap past midnight. With 8 and 20, hour
        // 20 is inside and 21 is outside. With 22 and 6, every hour counts as outside.
        return current < min || current > max;
    }


}
