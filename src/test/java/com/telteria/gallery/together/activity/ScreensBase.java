/*
 * Gives the screen tests shared helpers on top of TogetherServerBase: event recording that is
 * undone after each test, control of the main looper, and ways to read, click and answer list rows
 * and dialogs as a user would. Rows are built fresh from the adapter instead of being read from
 * the laid-out list.
 */
package com.telteria.gallery.together.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventSession;
import com.telteria.gallery.together.sync.TogetherServerBase;
import com.telteria.resources.ViewIds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The together screens against the replacement server: rows are clicked through their lists,
 * dialogs are answered through their own buttons.
 */
public abstract class ScreensBase extends TogetherServerBase {

    /**
     * Filled by listen and cancelled after each test, so a listener never records a later test's
     * events.
     */
    final List<EventSession> sessions = new ArrayList<>();

    @After
    public void cancelListeners() {
        for (EventSession s : sessions) {
            s.cancel();
        }
    }

    /** Records the events dispatched with these codes, as "code:name". */
    List<String> listen(int... codes) {
        List<String> seen = new ArrayList<>();
        for (int code : codes) {
            sessions.add(EventDispatcher.register(code, null, (c, name, data, s) -> {
                // Each entry is the code, a colon and the event name, so a dispatch with no name
                // reads as "code:null".
                seen.add(c + ":" + name);
                return false;
            }));
        }
        return seen;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static View row(ListView list, int position) {
        // Asks the adapter for a new view with no recycled view, so the row shows current data
        // even when the list was never laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static void clickRow(ListView list, int position) {
        // Clicks with id 0 through the list's item click path, then drains the looper so the
        // click's effects have run.
        list.performItemClick(row(list, position), position, 0);
        idle();
    }

    static void awaitToast(String text) {
        // Polls rather than checks once, since a toast may be raised by work that finishes off the
        // main thread.
        await("the message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types into the open input dialog and taps its OK button; gives the dialog. */
    static AlertDialog enter(String text) {
        // Always answers the latest dialog, finding its field and OK button through the shared
        // ViewIds, and drains the looper after the tap.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(ViewIds.editText1)).setText(text);
        dialog.findViewById(ViewIds.ok).performClick();
        idle();
        return dialog;
    }
}
