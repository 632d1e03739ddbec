/*
 * Runnable that resets the shared highlighted item id to -1 and redraws the row that posted it.
 */
package com.sylavia.android.views;

class ClearHighlightTask implements Runnable {
final ThumbRowEventListener owner;
ClearHighlightTask(ThumbRowEventListener owner) {
	this.owner=owner;
}
@Override
public void run() {
	ThumbListViewRow.highlightedId=-1;
	owner.owner.invalidate();
}

}
