/*
 * Opens the market page with the localized Vote string as its label, then reports visibility true
 * to MediaUtils. It uses the activity that SupportTip captured when it built its view.
 */
package com.sylavia.ui.page;

import android.content.Context;
import android.view.View;

import com.sylavia.android.photo.MediaUtils;
import com.telteria.resources.StringIds;

class VoteClickListener implements View.OnClickListener {
	final SupportTip owner;
	private final Context context;

	VoteClickListener(final SupportTip owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(View arg0) {
		MediaUtils.openMarketPage(context, context.getString(StringIds.Vote));
		MediaUtils.reportVisibility(true);
	}
}
