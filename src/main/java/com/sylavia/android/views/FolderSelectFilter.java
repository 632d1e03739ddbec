/*
 * Decides whether a normalized, non-root folder path may be chosen in the folder picker.
 */
package com.sylavia.android.views;

public interface FolderSelectFilter {
	public boolean isSelectable(String path);
}
