/*
 * Forwards a click to the ToolButton stored as the view's tag; a view with no tag ignores the
 * click.
 */
package com.sylavia.android.activity.home;

import android.view.View;

import com.sylavia.sdk.views.ToolButton;

class TagClickListener implements View.OnClickListener{
	final BrowserController controller;
	TagClickListener(BrowserController controller){
		this.controller=controller;
	}
	@Override
	public void onClick(View v) {
		ToolButton button = (ToolButton) v.getTag();
		if (button != null) {
			button.performClick(v);
		}
		
	}
}
