package com.sylavia.sdk.views;

import android.view.View;

/**
 * A tap on the overlay outside the panel hides the panel back to its trigger.
 */
class OverlayClickListener implements View.OnClickListener {
	final ActionPanel panel;

	OverlayClickListener(ActionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.hide(true);
	}
}
