/*
 * Click handler that ignores both the clicked view and its owner, so every click sends the same
 * event through EventDispatcher.
 */
package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.sdk.event.EventDispatcher;

class ShowTogetherClickListener implements View.OnClickListener {
    /**
     * onClick does not read this field.
     */
    final MainBrowserController owner;

    ShowTogetherClickListener(MainBrowserController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Dispatches event 49 with the Integer 1 as its data.
        EventDispatcher.dispatch(49, null, 1);
    }
}
