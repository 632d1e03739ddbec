/*
 * Turns a tap on a day-list row into a date callback: the position is looked up through the
 * adapter's dateAt, and the panel's listener receives the result.
 */
package com.sylavia.android.views;

import android.view.View;
import android.widget.AdapterView;

import java.util.Date;

class DayItemClickListener implements AdapterView.OnItemClickListener {
final DayListAdapter owner;
DayItemClickListener(DayListAdapter owner){
	this.owner=owner;
}
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long itemId) {
		Date date=owner.panel.adapter.dateAt(position);
		// dateAt gives null for a position outside the list or when no items are loaded, and then
		// no callback fires.
		if (date!=null)
			this.owner.panel.dateListener.onDateSelected(date);

	}

}
