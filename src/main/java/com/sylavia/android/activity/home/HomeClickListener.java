/*
 * The home button toggles the side panel on the root activity and finishes the activity anywhere
 * else.
 */
package com.sylavia.android.activity.home;

import android.view.View;

class HomeClickListener implements View.OnClickListener{
	final BrowserController controller;
	HomeClickListener(BrowserController controller){
		this.controller=controller;
	}
	@Override
	public void onClick(View v) {
		if (controller.activity.root) {
			controller.toggleSideMenu();
		} else {
			controller.activity.finish();
		}
		
	}
}
