/*
 * Receives the trimmed, non-empty name from InputDialog; returning true lets the dialog close.
 */
package com.sylavia.android.views;

public interface FolderNameCallback {
	public boolean onNameEntered(String name);
}
