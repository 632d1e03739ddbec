/*
 * Click handler that forwards every click to the controller's toggleControls, whichever view was
 * clicked.
 */
package com.android.gallery3d.app;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final PhotoPageController outer;

    ToggleClickListener(PhotoPageController outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.toggleControls();
    }
}
