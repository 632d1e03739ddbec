/*
 * Renders one item, or an item with a begin-end range, as text.
 */
package com.sylavia.sdk.playlist;

public interface ItemFormatter {

	String format(ProgramItem item);
	String formatRange(ProgramItem initial, int begin, int end);
}
