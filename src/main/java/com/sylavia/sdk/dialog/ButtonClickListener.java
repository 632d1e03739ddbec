/*
 * Adapts a view click into a DialogInterface.OnClickListener call, passing the owning ChoiceDialog
 * and the button number fixed at construction (1, 2 or 3 as ChoiceDialog assigns them).
 */
package com.sylavia.sdk.dialog;

import android.content.DialogInterface;
import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	final ChoiceDialog dialog;
	private final DialogInterface.OnClickListener listener;

	private final int buttonId;

	ButtonClickListener(ChoiceDialog dialog, DialogInterface.OnClickListener listener, int buttonId) {
		this.dialog = dialog;
		this.listener = listener;
		this.buttonId = buttonId;
	}

	@Override
	public void onClick(View v) {
		this.listener.onClick(dialog, buttonId);
	}
}
