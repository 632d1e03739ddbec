package com.sylavia.sdk.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the trigger: lifting the finger on it opens the panel.
 */
class PanelTouchListener implements View.OnTouchListener {
	final ActionPanel panel;

	PanelTouchListener(ActionPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			panel.show(0);
		}
		return true;
	}
}
