/*
 * Callback that receives the date of a day tapped in the day list.
 */
package com.sylavia.android.views;

import java.util.Date;

public interface DateSelectListener {
void onDateSelected(Date d);
}
