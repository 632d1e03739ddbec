/*
 * Cancel button handler for InputDialog: it dismisses the dialog if it is still open and toggles
 * the soft keyboard.
 */
package com.sylavia.android.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telteria.resources.ViewIds;

class InputDialogCancelListener implements View.OnClickListener {
	final InputDialog owner;
	private final ViewGroup container;

	InputDialogCancelListener(InputDialog dialog, ViewGroup parent) {
		owner = dialog;
		container = parent;
	}

	public void onClick(View v) {
		if (owner.dialog != null) {
			owner.dialog.dismiss();
			// Clearing the reference makes a second click skip the dismiss.
			owner.dialog = null;
		}
		// Any keyboard error is swallowed. The toggle runs even when the dialog was already
		// dismissed.
		try {
			EditText input = (EditText) container.findViewById(ViewIds.editText1);
			InputMethodManager inputMethodManager = (InputMethodManager) input
					.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(
					InputMethodManager.SHOW_IMPLICIT, 0);
		} catch (Exception e) {}
	}
}
