/*
 * Click handler that closes the AboutActivity it was built with; that screen uses it for its back
 * button.
 */
package com.telteria.gallery.together.activity;

import android.view.View;

class AboutFinishListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutFinishListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
