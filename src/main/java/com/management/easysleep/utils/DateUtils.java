/*
 * Formats timestamps into fixed date patterns using shared static SimpleDateFormat instances, and
 * turns a past Date into a short relative description. String inputs go through Long.parseLong, so
 * non-numeric text throws NumberFormatException. Some String methods multiply by 1000 and treat
 * the value as seconds; the others treat it as milliseconds. format(Date) measures the date's age
 * against the current clock and picks "刚刚", minutes, hours, a month-day stamp or whole years,
 * using the toSeconds…toYears chain of integer divisions.
 */
package com.management.easysleep.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类描述：时间工具类
 */
public class DateUtils {
    /**
     * Durations are in milliseconds: a minute is 60,000 and an hour is 3,600,000.
     */
    private static final long ONE_MINUTE = 60 * 1000L;//分钟

    private static final long ONE_HOUR = 60 * ONE_MINUTE;//60分钟

    private static final String ONE_SECOND_AGO = "刚刚";//1分钟内

    private static final String ONE_MINUTE_AGO = "分钟前";//分钟前

    private static final String ONE_HOUR_AGO = "小时前";//小时前

    private static final long ONE_DAY = 24 * ONE_HOUR;//天

    private static final long ONE_WEEK = 7 * ONE_DAY;
    /**
     * 时间格式化流
     */
    static SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
    /**
     * These formatters are shared by every call, and each pattern fixes its output; for example
     * yyMMddHHmm gives "2024-01-05 09:30" style text.
     */
    static SimpleDateFormat yymmdd = new SimpleDateFormat("yyyy年MM月dd日");
    static SimpleDateFormat yymmddhhmm = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    static SimpleDateFormat yyMMddHHmm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    static SimpleDateFormat yyMMddHHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat yysmmsdd = new SimpleDateFormat("yy/MM/dd");

    static SimpleDateFormat yy_mm_dd = new SimpleDateFormat("yyyy-MM-dd");
    static SimpleDateFormat yymmddHHmm = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    static SimpleDateFormat yymm = new SimpleDateFormat("MM/yyyy");

    /**
     * @param time
     * @return 获取时和分
     */
    public static String getHHMMTime(long time) {
        // A long passed to format is boxed as a Number, which DateFormat treats as milliseconds
        // since the epoch.
        return hhmm.format(time);
    }

    public static String getHHSMMSDD(long time) {
        return yysmmsdd.format(time);
    }

    public static String getyy_mm_dd(String time) {
        // Unlike getyymmdd, this treats the string as milliseconds and does not multiply by 1000.
        return yy_mm_dd.format(Long.parseLong(time));
    }

    /**
     * @param time 10位时间戳（秒）
     * @return
     */
    public static String getyyMMddHHmm(String time) {
        // Seconds are scaled to milliseconds, so "1700000000" becomes 1,700,000,000,000 ms before
        // formatting.
        return yyMMddHHmm.format(Long.parseLong(time) * 1000);
    }
    /**
     * @param time 13位时间戳
     * @return
     */
    public static String getyyMMddHHmm2(String time) {
        // The input here is already milliseconds, so nothing is scaled.
        return yyMMddHHmm.format(Long.parseLong(time));
    }


    /**
     * @param time
     * @return
     */
    public static String getyymmddhhmm(String time) {
        return yymmddhhmm.format(Long.parseLong(time) * 1000);
    }

    public static String getyymmdd(String time) {
        return yy_mm_dd.format(Long.parseLong(time) * 1000);
    }

    /**
     * @param time
     * @return 获取月和年
     */
    public static String getMMyyyy(long time) {
        return yymm.format(time);
    }

    /**
     * @param time
     * @return 获取yyMMdd
     */
    public static String getyyMMddTime(String time) {
        return yymmdd.format(Long.parseLong(time) * 1000);
    }

    /**
     * @param time
     * @return 获取yyMMddHHmm
     */
    public static String getyyMMddHHmmTime(long time) {
        return yyMMddHHmm.format(time);
    }

    /**
     * @param time
     * @return 获取yyMMddHHmmss
     */
    public static String getyyMMddHHmmssTime(long time) {
        Date date = new Date(time);
        return yyMMddHHmmss.format(date);
    }

    /**
     * @return 获取当前时间
     */
    public static String getNowDate() {
        return yyMMddHHmmss.format(new Date());
    }

    /**
     * @return 将时间字符串转换为相对时间描述，解析失败时原样返回
     */
    public static String getTimes(String times) {
        // A new formatter is created locally and not shared. If the text does not match, the input
        // string is returned unchanged.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(times);
            return format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * 输入时间返回相对时间描述
     *
     * @param date
     * @return
     */
    public static String format(Date date) {
        // A date in the future makes delta negative, which falls into the first branch and yields
        // "刚刚".
        long delta = new Date().getTime() - date.getTime();
        if (delta < ONE_MINUTE) {
            toSeconds(delta);
            return ONE_SECOND_AGO;
        }
        // Under 45 minutes the result is in minutes; for example, 30 minutes gives "30分钟前". A
        // 50-minute delta skips this branch, and toHours truncates it to 0, which the next branch
        // shows as "1小时前".
        if (delta < 45 * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        if (delta < 24 * ONE_HOUR) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }
        // Whole years are counted as days / 30 / 12, so a year is reached after 360 days of
        // delta; anything 24 hours old or more but younger than that falls through to the
        // month-day form.
        long years = toYears(delta);
        // For example, a 400-day delta gives 13 months and 1 year, so the result is "1年前". A
        // 100-day delta gives 0 years, so the date is shown as "MM-dd HH:mm".
        if (years <= 0) {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            return format.format(date);
        } else {
            return years + "年前";
        }
    }

    /**
     * 通过输入分钟得到时间
     * @param value
     * @return
     */
    public static String getTimeByMinute(int value){
        // A negative value gives a past time; for example, 90 shifts the current time forward by
        // 5,400,000 ms.
        long datatime = System.currentTimeMillis()+value * 60 * 1000;
        Date date = new Date(datatime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Every step in this chain is an integer division, so each unit truncates toward zero.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12L;
    }


}
