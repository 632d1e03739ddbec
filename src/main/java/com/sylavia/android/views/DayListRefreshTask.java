/*
 * Posted runnable that tells the day-list adapter its data has changed.
 */
package com.sylavia.android.views;

class DayListRefreshTask implements Runnable {
final DayListAdapter owner;
DayListRefreshTask(DayListAdapter owner) {
	this.owner=owner;
}
	@Override
	public void run() {
		owner.notifyDataSetChanged();
		
	}

}
