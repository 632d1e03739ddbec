package com.telteria.gallery.together;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener implements View.OnTouchListener {
    final TogetherPage owner;

    TouchHideListener(TogetherPage page) {
        this.owner = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 0 is VISIBLE and 8 is GONE. Any touch hides the container.
        if (this.owner.container.getVisibility() == 0) {
            this.owner.container.setVisibility(8);
        }
        // Returning false lets the touch still reach the view.
        return false;
    }
}
