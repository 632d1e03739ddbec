/*
 * OK button handler for InputDialog. It passes the trimmed text to the callback, and closes the
 * dialog and toggles the keyboard only when the callback returns true.
 */
package com.sylavia.android.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class InputDialogOkListener implements View.OnClickListener {
	final InputDialog owner;
	private final EditText input;

	InputDialogOkListener(InputDialog dialog, EditText editText) {
		owner = dialog;
		input = editText;
	}

	public void onClick(View v) {
		String s = input.getText().toString().trim();

		// Input of only spaces counts as blank.
		if (s.length() > 0) {
			// If the callback returns false, or the input is blank, the dialog stays open with its
			// text unchanged.
			if (owner.callback.onNameEntered(s)) {
				if (owner.dialog != null) {
					owner.dialog.dismiss();
					owner.dialog = null;
				}
				try {
					InputMethodManager inputMethodManager = (InputMethodManager) input
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputMethodManager.toggleSoftInput(
							InputMethodManager.SHOW_IMPLICIT, 0);
				} catch (Exception e) {
				}
			}
		}
	}
}
