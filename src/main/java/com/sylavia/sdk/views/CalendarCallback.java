/*
 * Lets CalendarView ask for a day's state by its day index and report the tapped date.
 */
package com.sylavia.sdk.views;

import java.util.Date;

public interface CalendarCallback {
    public abstract int getDayState(Long paramLong);

    public abstract void onDateSelected(Date paramDate);
}
