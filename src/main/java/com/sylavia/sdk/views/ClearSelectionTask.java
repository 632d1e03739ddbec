/*
 * Clears the calendar's selected cell and redraws; CalendarView posts it 100 ms after a touch ends
 * or leaves the cell.
 */
package com.sylavia.sdk.views;

/* package */ class ClearSelectionTask implements Runnable {
    final CalendarView view;

    /* package */ ClearSelectionTask(CalendarView view) {
        this.view = view;
    }

    public void run() {
        view.selectedColumn = view.selectedRow = -1;
        view.invalidate();
    }

}
