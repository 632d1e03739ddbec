/*
 * Pairs the list of launchable items with the controller that draws them, and links the controller
 * back to this holder on construction so each can reach the other.
 */
package com.sylavia.android.activity.home;

import com.sylavia.ui.list.ItemList;
import com.sylavia.ui.list.ListItem;

public class AppHolder {
	ItemList app;
	BrowserController controller;

	public AppHolder(ItemList list, BrowserController controller) {
		this.app = list;
		this.controller = controller;
		// After this call the controller's holder field points at this object.
		controller.setHolder(this);
	}

	public ListItem findApp(int index) {
		return app.getItem(index);
	}
	
	public BrowserController getController() {
		return controller;
	}

	public ItemList getApp() {
		return app;
	}
	
	public int getCount() {
		return app.getCount();
	}
}
