package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.model.ShareTarget;

/**
 * Keeps the manager's in-memory user map in step with users added during a share sync.
 */
class UserCacheWriter implements UserListener {
	final CommentsListCallback owner;

	UserCacheWriter(CommentsListCallback object) {
		owner = object;
	}

	@Override
	public void onUserAdded(final ShareTarget user) {
		// The user is cached by id before the change notice, so listeners already see it.
		owner.owner.owner.contacts.put(user.getId(), user);
		owner.owner.owner.onUsersChanged();
	}

}
