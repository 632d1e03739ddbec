package com.sylavia.sdk.views;

import android.view.View;

/**
 * The "more" slot the bar draws in place of its last item when items overflow.
 */
class MoreToolButton extends ToolButton {

	MoreToolButton(ToolMenuView owner, String label, int iconRes, int tag,
			View.OnClickListener listener) {
		super(label, iconRes, tag, listener);
	}
}
