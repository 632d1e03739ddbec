/*
 * Removes a deleted group from the manager's adapter list and redraws the list, running on the
 * main thread.
 */
package com.telteria.gallery.together.activity;

import com.telteria.gallery.together.model.GroupSummary;

class GroupRemoveRunnable implements Runnable {
    final GroupDeleteCallback owner;
    private final GroupSummary group;

    GroupRemoveRunnable(GroupDeleteCallback groupDeleteCallback, GroupSummary group) {
        this.owner = groupDeleteCallback;
        this.group = group;
    }

    @Override
    public void run() {
        // The group is matched by equals against the adapter's own copy, not the sync manager's
        // list.
        this.owner.owner.adapter.groups.remove(this.group);
        this.owner.owner.adapter.notifyDataSetChanged();
    }
}
