/*
 * Receives taps and long presses from a thumbnail row as item ids, with -1 for an empty slot.
 */
package com.sylavia.android.views;

public interface ThumbRowListener {
void onItemSelected(int id);
void onItemLongPress(int id);
}
