/*
 * Orders tool buttons by the controller's sort key, ascending, with null buttons placed after all
 * non-null ones and two nulls counted equal.
 */
package com.android.gallery3d.app;

import com.sylavia.sdk.views.ToolButton;

import java.util.Comparator;

class ContextItemComparator implements Comparator {
    final PhotoPageController outer;

    ContextItemComparator(PhotoPageController outer) {
        this.outer = outer;
    }

    public int compareItems(ToolButton o1, ToolButton o2) {
        if (o1 == null && o2 != null)
            return 1;
        if (o1 != null && o2 == null)
            return -1;
        if (o1 == null && o2 == null)
            return 0;
        // The difference is reduced to its sign; keys 3 and 7 give -4, returned as -1.
        int d = outer.getSortKey(o1) - outer.getSortKey(o2);
        return d == 0 ? 0 : d < 0 ? -1 : 1;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareItems((ToolButton)obj, (ToolButton)obj1);
    }
}
