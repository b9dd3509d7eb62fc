/*
 * Small date helpers that work in the device's default time zone.
 */
package com.xm.xmcommon.util;

import android.text.format.Time;

import java.util.TimeZone;

public class XMDateUtil {

    /**
     * 是否今天
     *
     * @param t 时间戳
     * @return 返回是否
     */
    public static boolean isToday(long t) {
        Time timeNow = new Time();
        timeNow.setToNow();// 取得当前时间
        Time timeGiven = new Time();
        timeGiven.set(t);// 给指定时间赋值
        // t is epoch milliseconds. The match compares year, month and day in local time, so the
        // same instant can be today on one device and not on another.
        if (timeGiven.year == timeNow.year && timeGiven.month == timeNow.month && timeGiven.monthDay == timeNow.monthDay) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * getRawOffset ignores daylight saving, and the integer division truncates toward zero. For
     * example, +5:30 gives "5" and -3:30 gives "-3".
     */
    public static String getCurrentTimeZone() {
        //获取本地时区
        return String.valueOf(TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60));
    }
}
