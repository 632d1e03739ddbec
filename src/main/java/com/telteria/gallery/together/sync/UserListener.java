/*
 * Called with a ShareTarget holding only an id when a user row is newly inserted, as
 * CommentUpdateTask does.
 */
package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.model.ShareTarget;

public interface UserListener
{
	void onUserAdded(ShareTarget user);
}
