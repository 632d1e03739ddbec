/*
 * Callbacks a section header fires when its icon or title is clicked.
 */
package com.sylavia.album.sections;

public interface HeaderActions {
	void onIconClick();

	void onTitleClick();
}
