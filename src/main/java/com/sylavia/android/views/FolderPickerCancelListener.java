/*
 * Cancel button handler: it posts CancelDismissTask on the container, so the popup closes 60 ms
 * after the click instead of during it.
 */
package com.sylavia.android.views;

import android.view.View;
import android.view.ViewGroup;

class FolderPickerCancelListener implements View.OnClickListener {
	final FolderPicker owner;
	private final ViewGroup container;

	FolderPickerCancelListener(FolderPicker picker, ViewGroup parent) {
		owner = picker;
		container = parent;
	}

	public void onClick(View v) {
		container.postDelayed(new CancelDismissTask(this), 60);
	}
}
