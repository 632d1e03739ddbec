package com.telteria.gallery.together;

import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.CommentFilter;
import com.telteria.gallery.together.sync.SyncManager;

/**
 * Keeps groups that match the tab's selected id; -1 keeps every group.
 */
class ItemFilter
    implements CommentFilter
{

    final LoadItemsRunnable loader;

    ItemFilter(LoadItemsRunnable loaditemsrunnable)
    {
        loader = loaditemsrunnable;
    }

    @Override
    public boolean accept(PhotoGroup photogroup)
    {
        // The tag lookup runs only when there is a selection and the end time does not match.
        if (loader.tab.selectedId == -1L || loader.tab.selectedId == photogroup.getEndTime()) {
            return true;
        }
        // A selected group deleted since has no members left.
        GroupSummary tag = SyncManager.getInstance().findTagById(loader.tab.selectedId);
        return tag != null && tag.getItems().contains(photogroup.getCreatedTime());
    }
}
