/*
 * Runnable posted by InputDialog 100 ms after the dialog is shown. It focuses the text field, then
 * asks the current activity's input method manager to show the soft keyboard for that field.
 */
package com.sylavia.android.views;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sylavia.android.photo.ActivityNavigator;

class ShowKeyboardTask implements Runnable {
	final InputDialog owner;
	private final EditText input;

	ShowKeyboardTask(InputDialog dialog, EditText editText) {
		owner = dialog;
		input = editText;
	}

	public void run() {
		input.requestFocus();
		InputMethodManager imm = (InputMethodManager) ActivityNavigator
				.getCurrentActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(input, 0);
	}
}
