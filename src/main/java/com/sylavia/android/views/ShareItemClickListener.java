/*
 * Row tap handler for the share chooser. It looks up the tapped app, closes the popup at once, and
 * posts the selection to run 30 ms later.
 */
package com.sylavia.android.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.sylavia.android.photo.AppInfo;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final ShareAppChooser owner;
	private final PopupWindow window;
	private final ViewGroup container;
	private final ShareTargetCallback callback;

	ShareItemClickListener(ShareAppChooser chooser, PopupWindow popup,
			ViewGroup parent, ShareTargetCallback target) {
		owner = chooser;
		window = popup;
		container = parent;
		callback = target;
	}

	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// The position indexes the chooser's apps list directly, in the same order the adapter
		// shows.
		AppInfo ai = (AppInfo)owner.apps.get(arg2);
		window.dismiss();
		window.setFocusable(false);
		// The callback and the usage update run in ShareItemSelectTask, after the popup has been
		// dismissed.
		container.postDelayed(new ShareItemSelectTask(this,callback,ai),30);
	}
}
