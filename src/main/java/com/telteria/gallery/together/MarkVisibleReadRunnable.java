package com.telteria.gallery.together;

import android.widget.ExpandableListView;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.gallery.together.model.PhotoGroup;

import java.util.ArrayList;

class MarkVisibleReadRunnable implements Runnable {
    final TogetherPage owner;

    MarkVisibleReadRunnable(TogetherPage page) {
        this.owner = page;
    }

    @Override
    public void run() {
        // The list is created only when a match is found, so a null list means nothing was
        // collected.
        ArrayList arrayList = null;
        int f_position = this.owner.listView.getFirstVisiblePosition();
        int l_position = this.owner.listView.getLastVisiblePosition();
        // Walks only the rows currently visible on screen.
        while (f_position <= l_position) {
            long b_position = this.owner.listView.getExpandableListPosition(f_position);
            // Type 0 marks a group row. Child rows are skipped.
            if (ExpandableListView.getPackedPositionType(b_position) == 0) {
                int groupPosition = ExpandableListView.getPackedPositionGroup(b_position);
                if (groupPosition != -1) {
                    // The group position is used directly as an index into host.items, so the
                    // items must be in the same order as the adapter's groups.
                    PhotoGroup item = (PhotoGroup) this.owner.host.items.get(groupPosition);
                    if (item != null && (item.isShared() || item.isLocked())) {
                        if (arrayList == null) {
                            arrayList = new ArrayList();
                        }
                        // The modified time is what ClearUnreadTask later passes to
                        // clearUnread.
                        arrayList.add(Long.valueOf(item.getModifiedTime()));
                        // Clearing both flags keeps a later pass from collecting the same group
                        // again.
                        item.setShared(false);
                        item.setLocked(false);
                    }
                }
            }
            f_position++;
        }
        // The deletion, event 1010 and the redraw happen only if at least one group was collected.
        if (arrayList != null) {
            TaskExecutor.execute(new ClearUnreadTask(this, arrayList));
            EventDispatcher.dispatch(1010, null, null);
            if (this.owner.adapter != null) {
                this.owner.adapter.notifyDataSetChanged();
            }
        }
    }
}
