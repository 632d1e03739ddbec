/*
 * Dismisses the first-run guide on tap. It removes the overlay from the shared overlay view and
 * records in AppSettings that the guide was shown, so setupButtons skips it next time.
 */
package com.telteria.gallery.together;

import android.view.View;
import android.view.ViewGroup;

import com.sylavia.android.photo.ActivityNavigator;
import com.telteria.gallery.together.policy.AppSettings;

class OverlayDismissListener implements View.OnClickListener {
    final MainBrowserController owner;
    private final View overlay;

    OverlayDismissListener(MainBrowserController owner, View overlay) {
        this.owner = owner;
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        ((ViewGroup) ActivityNavigator.getOverlayView()).removeView(overlay);
        AppSettings.getInstance().setFirstGuideShown(true);
    }
}
