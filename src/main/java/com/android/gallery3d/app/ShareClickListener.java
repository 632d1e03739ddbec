/*
 * Click handler that shares the current item by dispatching event 48. The parameter map holds a
 * one-element list with the item under "photos", the clicked view under "arch", and 0 under both
 * "x" and "y". With no current item nothing is dispatched.
 */
package com.android.gallery3d.app;

import android.view.View;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ShareClickListener implements View.OnClickListener {
    final PhotoPageController outer;

    ShareClickListener(PhotoPageController outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        ProgramItem curItem = outer.getCurrentItem();
        if(curItem != null) {
            List photos = new ArrayList();
            photos.add(curItem);
            HashMap params = new HashMap();
            params.put("photos", photos);
            params.put("arch", v);
            params.put("x", Integer.valueOf(0));
            params.put("y", Integer.valueOf(0));
            EventDispatcher.dispatch(48, null, params);
        }
    }
}
