/*
 * Shows a support prompt built from the user_support layout, whose button opens the market vote
 * page through VoteClickListener. The view is inflated once against the current activity and then
 * reused. Each show sets the view's title to the next entry of tips, wrapping to the first, and
 * hands the view to MediaUtils.reportViewShown.
 */
package com.sylavia.ui.page;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

public class SupportTip {
	String[] tips = new String[] { MediaUtils.buildVersionName() };

	/**
	 * The first tip shown depends on the current time modulo the number of tips.
	 */
	private int tipIndex = (int) (System.currentTimeMillis() % tips.length);
	private View view = null;

	private View buildView() {
		if (view == null) {
			final Activity activity = ActivityNavigator.getCurrentActivity();
			view = (RelativeLayout) LayoutInflater.from(activity).inflate(Layout.user_support, null);
			final View button = view.findViewById(ViewIds.button1);
			button.setOnClickListener(new VoteClickListener(this, activity));
		}
		TextView title = (TextView) view.findViewById(ViewIds.title);
		title.setText(tips[tipIndex]);
		tipIndex++;
		if (tipIndex >= tips.length) {
			tipIndex = 0;
		}
		return view;
	}

	public void show() {
		MediaUtils.reportViewShown(buildView());
	}

}// SupportTip
