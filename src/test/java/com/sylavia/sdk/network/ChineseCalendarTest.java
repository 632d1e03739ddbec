/*
 * Checks the lunar day names from Native.getLunarDay and the day labels from
 * ChineseCalendar.getHoliday. Labels prefer a solar holiday, then a solar term, then a lunar
 * feast, and otherwise fall back to the lunar day. New Year's Eve falls on the last day of the
 * twelfth month, whether that month ends on day 29 or day 30. The default locale is set to China
 * for each test and restored afterwards, because other locales get an empty label.
 */
package com.sylavia.sdk.network;

import static org.junit.Assert.assertEquals;

import com.sylavia.sdk.jni.Native;

import java.util.Date;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChineseCalendarTest {
    private Locale saved;

    @Before
    public void chinaLocale() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    private static String holiday(int y, int m, int d) {
        // The deprecated Date constructor takes the year minus 1900 and a zero-based month, and
        // builds 15:30 local time.
        return ChineseCalendar.getHoliday(new Date(y - 1900, m - 1, d, 15, 30));
    }

    @Test
    public void lunarDayNamesMonthsDaysAndLeapMonths() {
        assertEquals("正月初一", Native.getLunarDay(2024, 2, 10));
        assertEquals("二月初三", Native.getLunarDay(2024, 3, 12));
        assertEquals("腊月三十", Native.getLunarDay(2024, 2, 9));
        assertEquals("闰四月初一", Native.getLunarDay(2020, 5, 23));
        assertEquals("六月廿六", Native.getLunarDay(2024, 7, 31));
        // Day 32 of January 2025 rolls over to February 1, the fourth day of the first lunar
        // month.
        assertEquals("正月初四", Native.getLunarDay(2025, 1, 32));
    }

    @Test
    public void holidayLabelPrefersSolarHolidaysThenTermsThenLunarFeasts() {
        assertEquals("国庆节", holiday(2024, 10, 1));
        assertEquals("立春", holiday(2024, 2, 4));
        assertEquals("冬至", holiday(2024, 12, 21));
        assertEquals("春节", holiday(2024, 2, 10));
        assertEquals("二月初三", holiday(2024, 3, 12));
    }

    @Test
    public void newYearsEveIsTheLastDayOfTheTwelfthMonth() {
        assertEquals("除夕", holiday(2024, 2, 9));
        assertEquals("腊月廿九", holiday(2024, 2, 8));
        // In 2025 the eve falls on the 29th of the twelfth month (January 28), because that month
        // has no 30th day. In 2024 it fell on the 30th.
        assertEquals("除夕", holiday(2025, 1, 28));
    }

    @Test
    public void otherLocalesGetNoLabelAndDayKeysCountLocalDaysSince1980() {
        Locale.setDefault(Locale.US);
        assertEquals("", holiday(2024, 10, 1));
        assertEquals(0, ChineseCalendar.dateToDayIndex(new Date(80, 0, 1, 23, 0)));
        // Both times fall on local day boundaries. 1980-01-01 at 23:00 gives 0, and 1981-01-01
        // gives 366 because 1980 is a leap year.
        assertEquals(366, ChineseCalendar.dateToDayIndex(new Date(81, 0, 1, 8, 0)));
    }
}
