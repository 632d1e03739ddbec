/*
 * Filters shares for TogetherTab and counts matches into a SyncStatus as it goes. accept tests
 * each share against the tab's selected id. Matches that are shared or locked raise status.version
 * by one and may set status.syncing.
 */
package com.telteria.gallery.together;

import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.status.SyncStatus;
import com.telteria.gallery.together.sync.CommentFilter;
import com.telteria.gallery.together.sync.SyncManager;

class ShareCommentFilter implements CommentFilter {
    final TogetherTab owner;
    private final SyncStatus status;

    ShareCommentFilter(TogetherTab owner, SyncStatus status) {
        this.owner = owner;
        this.status = status;
    }

    boolean matches(PhotoGroup group) {
        // A selectedId of -1 lets every share through.
        if (owner.selectedId == -1) {
            return true;
        }

        // Otherwise a share matches if selectedId equals its end time, or if selectedId names a
        // GroupSummary whose items contain the share's created time.
        if (owner.selectedId == group.getEndTime())
        {
            return true;
        } else
        {
            // A selected group deleted since has no members left.
            GroupSummary tag = SyncManager.getInstance().findTagById(owner.selectedId);
            if (tag != null && tag.getItems().contains(group.getCreatedTime())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean accept(PhotoGroup group) {
        final boolean qualified = matches(group);
        // count matching shared or locked groups for the badge
        if (qualified && (group.isShared() || group.isLocked())) {
            status.version += 1;

            // syncing is only ever turned on here, never off; one shared, visible match is enough.
            if (!status.syncing && group.isShared() && !group.isHidden()) {
                status.syncing = true;
            }
        }
        return qualified;
    }
}
