/*
 * Handles event 1006 by writing the event data, cast to String, into the notice text view;
 * MainBrowserController registers it only on the root screen when no update is ready.
 */
package com.telteria.gallery.together;

import android.widget.TextView;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class NoticeListener implements EventHandler {
    final MainBrowserController owner;

    NoticeListener(MainBrowserController owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleEvent(int id, String tag, Object data, EventSession session) {
        String text = (String) data;
        final  TextView textView = (TextView) owner.findView(R.id.notice_text);
        textView.setText(text);
        return false;
    }
}
