/*
 * Opens the overflow menu of the current page, anchored to the clicked more button.
 */
package com.sylavia.android.activity.home;

import android.view.View;

class MoreClickListener implements View.OnClickListener{
	final BrowserController controller;
	MoreClickListener(BrowserController controller){
		this.controller=controller;
	}
	@Override
	public void onClick(View v) {
		controller.showMenu(v);
	}
}
