/*
 * Labels a date with a festival, solar term or lunar date, for China locales only. getHoliday
 * checks fixed Gregorian holidays first. Next it checks a per-year map of the 24 solar terms,
 * keyed by days since 1980-01-01 and cached in solarTermsCache. Last it asks Native.getLunarDay.
 * Term days come from solarTermJulianDay, converted by gregorianDayToEpochDays and indexed with
 * dateToDayIndex.
 */
package com.sylavia.sdk.network;

import com.sylavia.sdk.jni.Native;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ChineseCalendar {
    private static Date baseDate = null;
    /**
     * Maps a Long year to that year's term map; both put and get box the year as long, which keeps
     * lookups matching.
     */
    private static HashMap solarTermsCache = new HashMap();
    // 1900 年第一个节气(小寒)对应的日序号
    static double baseDayNumber1900 = 693966.08680556;

    /**
     * month is the term index 0..23. The result is the base plus 365.242 per year since 1900, plus
     * the table entry over 1440. E.g. year 1900, index 0 gives 693966.08680556. Other indices
     * throw ArrayIndexOutOfBoundsException.
     */
    public static double solarTermJulianDay(int year, int month) {
        int solarTerms[] = new int[]{
                0, 21208, 42467, 63836, 85337, 107014, 128867, 150921,
                173149, 195551, 218072, 240693, 263343, 285989, 308563, 331033, 353350,
                375494, 397447, 419210, 440795, 462224, 483532, 504758};

        double JD = baseDayNumber1900 + 365.24200 * (year - 1900) + solarTerms[month] / 1440.0;

        return JD;
    }


    // 由日序号推算公历年月日，再换算为距 1980-01-01 的天数
    private static long gregorianDayToEpochDays(long dayNumber) {
        int mstartday[] = {
                0, 31, 59, 90, 120, 151, 181, 212, 243,
                273, 304, 334, 365};

        // Estimates year (yearNum), month (DN3) and day from the input, then rebuilds the day
        // number of that estimate; resultday is how far the estimate overshoots the input.
        long temp = 100 * (dayNumber - dayNumber / 146097);
        long yearNum = temp / 36524;
        long tempRestDays = temp % 36524;
        int DN3 = (int) (1 + tempRestDays / 3044);
        long day = tempRestDays % 3044 / 100 + 1;
        int yearday;
        // Removes one day for January or February of a Gregorian leap year, as mstartday holds
        // cumulative days of a common year.
        if (DN3 <= 2 && (yearNum & 3) == 0 && (yearNum % 100 != 0 || yearNum % 400 == 0))
            yearday = 1;
        else
            yearday = 0;
        long resultday = 365 * yearNum + yearNum / 4 - yearNum / 100 + yearNum / 400
                + mstartday[DN3 - 1] + day - yearday - dayNumber;
        int month;
        long monthDay;
        // An overshoot of at least the estimated day puts the target in an earlier month: January
        // steps back to December of the previous year, others step back one, rechecking the leap
        // rule on February.
        if (resultday > 0 && resultday >= day) {
            if (DN3 == 1) {
                yearNum -= 1;
                month = 12;
                monthDay = 31 - (resultday - day);
            } else {
                long prevMonthDay = mstartday[DN3 - 1] - (resultday - day);
                if (--DN3 == 2) {
                    if ((yearNum & 3) == 0 && (yearNum % 100 != 0 || yearNum % 400 == 0))
                        yearday = 1;
                    else
                        yearday = 0;
                }
                monthDay = prevMonthDay + yearday;
                month = DN3;
            }
        } else {
            // Otherwise the day moves forward by the shortfall. Past mstartday[DN3] it rolls into
            // the next month. December wraps to January of the next year, and February uses 28 or
            // 29 days by the leap rule.
            monthDay = day - resultday;
            if (monthDay > mstartday[DN3]) {
                if (DN3 != 2) {
                    monthDay -= mstartday[DN3];
                    month = DN3 + 1;
                    if (DN3 == 12) {
                        yearNum += 1;
                        month = 1;
                    }
                } else if ((yearNum & 3) != 0 || yearNum % 100 == 0 && yearNum % 400 != 0) {
                    month = 3;
                    monthDay -= 28;
                } else if (monthDay != 29) {
                    month = 3;
                    monthDay -= 29;
                } else {
                    month = DN3;
                }
            } else {
                month = DN3;
            }
        }

        // The deprecated constructor takes years since 1900 and a 0-based month and gives local
        // midnight, which dateToDayIndex then counts from 1980-01-01.
        Date date = new Date((int) (yearNum - 1900), month - 1, (int) monthDay);
        return dateToDayIndex(date);
    }

    public static long dateToDayIndex(Date date) {
        // baseDate is parsed once; a parse failure returns -1 and leaves it null, so the next call
        // retries.
        if (baseDate == null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
            try {
                baseDate = format.parse("19800101000000");
            } catch (ParseException e) {
                return -1;
            }
        }

        // 此值表示天数
        return (int) ((date.getTime() - baseDate.getTime()) / (86400 * 1000));
    }

    public static HashMap solarTermsMap(int year) {
        String lunarFtv[] = new String[]{
                "小寒", "大寒", "立春", "雨水", "惊蛰",
                "春分", "清明", "谷雨", "立夏", "小满",
                "芒种", "夏至", "小暑", "大暑", "立秋",
                "处暑", "白露", "秋分", "寒露", "霜降",
                "立冬", "小雪", "大雪", "冬至"};
        int termCount = 24;

        HashMap termsMap = new HashMap(termCount);
        for (int m = 0; m < termCount; m++) {
            long d = gregorianDayToEpochDays((long) (int) (solarTermJulianDay(year, m)));
            String termName = lunarFtv[m];

            // Keys are boxed Long values, matching the long passed to get in getHoliday; two terms
            // on one day keep only the later name.
            termsMap.put(d, termName);
        }

        return termsMap;
    }


    public static boolean isSameCalendarDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null)
            throw new IllegalArgumentException("The date must not be null");
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1
                .get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    public static boolean isSameDate(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return ChineseCalendar.isSameCalendarDay(cal1, cal2);
    }

    public static long monthIndex(Date date) {
        // Counts months since January 1900, e.g. March 2000 gives 100 * 12 + 2 = 1202.
        return date.getYear() * 12 + date.getMonth();
    }

    public static String getHoliday(Date date) {
        String lunarFtv = "";
        if (!LocaleUtil.isChinaLocale()) return lunarFtv;
        int nyear = date.getYear() + 1900;
        int nmonth = date.getMonth() + 1;
        int nday = date.getDate();

        // 先显示节日，如果没有再显示节气
        // 公历节日
        if (nmonth == 6 && nday == 1) lunarFtv = "儿童节";
        else if (nmonth == 10 && nday == 1) lunarFtv = "国庆节";
        else if (nmonth == 1 && nday == 1) lunarFtv = "元旦";
        else if (nmonth == 3 && nday == 8) lunarFtv = "妇女节";
        else if (nmonth == 4 && nday == 1) lunarFtv = "愚人节";
        else if (nmonth == 5 && nday == 1) lunarFtv = "劳动节";
        else if (nmonth == 5 && nday == 4) lunarFtv = "青年节";
        else if (nmonth == 9 && nday == 10) lunarFtv = "教师节";
        else if (nmonth == 12 && nday == 24) lunarFtv = "平安夜";
        else if (nmonth == 12 && nday == 25) lunarFtv = "圣诞节";
        else {
            int termYear = nyear;
            HashMap termsMap = (HashMap) solarTermsCache.get((long) termYear);
            if (termsMap == null) {
                termsMap = solarTermsMap(termYear);
                solarTermsCache.put((long) termYear, termsMap);
            }

            lunarFtv = (String) termsMap.get(dateToDayIndex(date));

            if (lunarFtv == null) {
                // 阴历节假日
                String lunar = Native.getLunarDay(nyear, nmonth, nday);
                if (lunar != null) {
                    // 检查阴历
                    if (lunar.equals("正月初一")) lunarFtv = "春节";
                    else if (lunar.equals("正月十五")) lunarFtv = "元宵节";
                    else if (lunar.equals("五月初五")) lunarFtv = "端午节";
                    else if (lunar.equals("七月初七")) lunarFtv = "七夕";
                    else if (lunar.equals("八月十五")) lunarFtv = "中秋节";
                    else if (lunar.equals("九月初九")) lunarFtv = "重阳节";
                    else if (lunar.equals("腊月初八")) lunarFtv = "腊八节";
                    else if (lunar.equals("腊月廿四")) lunarFtv = "小年";
                    else if (lunar.equals("腊月廿九")) {
                        // The 29th of the twelfth lunar month is New Year's Eve only when the next
                        // day is not the 30th.
                        String lunarnext = Native.getLunarDay(nyear, nmonth, nday + 1);
                        if (!lunarnext.equals("腊月三十")) lunarFtv = "除夕";
                    } else if (lunar.equals("腊月三十")) lunarFtv = "除夕";
                    // A matched festival returns at once; otherwise the plain lunar date is
                    // returned, or null when Native.getLunarDay gave null.
                    if (null != lunarFtv) return lunarFtv;
                }
                // 没有节日时显示农历日期
                lunarFtv = lunar;
            }
        }
        return lunarFtv;
    }
}
