/*
 * Opens the market page from the activity currently in front, passing the same label that the
 * rating button shows.
 */
package com.sylavia.ui.page;

import android.app.Activity;
import android.view.View;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;

class RatingClickListener implements View.OnClickListener {

	@Override
	public void onClick(View arg0) {
		final Activity activity = ActivityNavigator.getCurrentActivity();
		MediaUtils.openMarketPage(activity, "打分支持");
	}
}
