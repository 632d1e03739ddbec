package com.telteria.gallery.together;

import com.telteria.gallery.together.sync.SyncStore;

import java.util.ArrayList;
import java.util.Iterator;

class ClearUnreadTask implements Runnable {
    final MarkVisibleReadRunnable parent;
    private final ArrayList selectedIds;

    ClearUnreadTask(MarkVisibleReadRunnable collector, ArrayList list) {
        this.parent = collector;
        this.selectedIds = list;
    }

    /**
     * Makes one clearUnread call per collected value, including any duplicates. It runs on
     * TaskExecutor, not on the scrolling thread.
     */
    @Override
    public void run() {
        Iterator it = this.selectedIds.iterator();
        while (it.hasNext()) {
            SyncStore.getInstance().clearUnread(((Long) it.next()).longValue());
        }
    }
}
