/*
 * Click handler that opens the add-to-album view over the current activity, inside its overlay
 * view, and routes the outcome back through a BrowseCallback that holds this listener's page and
 * the browser page.
 */
package com.sylavia.a.a.a.album;

import android.view.View;
import android.view.ViewGroup;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.PhotoDialogs;
import com.sylavia.framework.pagebrowser.BasePage;

class BrowseClickListener implements View.OnClickListener {
    final TimelineAlbumPage owner;
    private final BasePage browser;
    
    BrowseClickListener(TimelineAlbumPage album,BasePage browser) {
        this.owner = album;
        this.browser = browser;
    }
    @Override
    public void onClick(View v) {
    	// getOverlayView's result is cast to ViewGroup, so a view of any other type makes the
    	// click throw.
    	PhotoDialogs.showAddToAlbumView(ActivityNavigator.getCurrentActivity(),(ViewGroup) ActivityNavigator.getOverlayView(),
    			new BrowseCallback(this,browser));
    }
}
