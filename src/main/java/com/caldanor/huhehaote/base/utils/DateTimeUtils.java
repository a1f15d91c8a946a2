package com.caldanor.huhehaote.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式
 */
public class DateTimeUtils {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String formatAllDateTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** 刷新时间的显示：MM-dd HH:mm */
    public static String showProperDatetime(String datetime) {
        try {
            return format("MM-dd HH:mm", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(datetime));
        } catch (Exception e) {
            return datetime;
        }
    }

    /** 毫秒时间 → yyyy-MM-dd HH:mm */
    public static String getDataFromLong(long time) {
        return format("yyyy-MM-dd HH:mm", new Date(time));
    }

    /** 毫秒时间 → yyyy-MM-dd */
    public static String getDataFromLong2(long time) {
        return format("yyyy-MM-dd", new Date(time));
    }

    /** date（按 pattern）是否早于现在 */
    public static boolean isBeforeNow(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).before(new Date());
        } catch (Exception e) {
            return false;
        }
    }
}
