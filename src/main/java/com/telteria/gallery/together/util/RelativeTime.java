/*
 * Turns a millisecond timestamp into a Chinese relative label by integer division of its age
 * against the current clock, and falls back to a calendar date after ten days.
 */
package com.telteria.gallery.together.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeTime {

    public static String formatRelativeTime(long serverTime) {
        String time = null;
        long ms = System.currentTimeMillis();
        // Each branch truncates the age. For example, 59 seconds gives 0 minutes and "刚刚", 90
        // minutes gives "1小时前", 30 hours gives 1 day and "昨天", and 50 hours gives "前天".
        if ((ms - serverTime) / (60 * 1000) == 0) {
            time = "刚刚";//不足一分钟
        } else if ((ms - serverTime) / (60 * 1000) < 60) {
            //一小时内
            long mins = (ms - serverTime) / (60 * 1000);
            time = new StringBuilder().append(mins).append("分钟前").toString();
        } else if ((ms - serverTime) / (3600 * 1000) < 24) {
            //24小时内
            long hours = (ms - serverTime) / (3600 * 1000);
            time = new StringBuilder().append(hours).append("小时前").toString();
        } else if ((ms - serverTime) / (3600 * 1000 * 24) == 1) {
            //昨天
            time = "昨天";
        } else if ((ms - serverTime) / (3600 * 1000 * 24) == 2) {
            //前天
            time = "前天";
        } else if ((ms - serverTime) / (3600 * 1000 * 24) < 10) {
            // Ages of 3 to 9 full days give "N天前". Ten days or more print the date with
            // SimpleDateFormat in the default time zone.
            long days = (ms - serverTime) / (3600 * 1000 * 24);
            time = new StringBuilder().append(days).append("天前").toString();
        } else {
            //十天以上显示日期
            time = new SimpleDateFormat("yyyy.M.d").format(new Date(serverTime));
        }
        return time;
    }
}
