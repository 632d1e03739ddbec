/*
 * Receives the group the user chose, as delivered by GroupResultListener.
 */
package com.telteria.gallery.together.activity;

import com.telteria.gallery.together.model.GroupSummary;

public interface GroupSelectCallback {
    void onGroupChosen(GroupSummary group);
}
