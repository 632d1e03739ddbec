package com.telteria.gallery.together;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final TogetherPage owner;

    GroupClickBlocker(TogetherPage page) {
        this.owner = page;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        // Returning true consumes the click, so tapping a group row never expands or collapses it.
        return true;
    }
}
