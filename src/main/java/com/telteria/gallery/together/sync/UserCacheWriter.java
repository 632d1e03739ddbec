package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.model.ShareTarget;

/**
 * Keeps the store's in-memory user map in step with users added during a share sync.
 */
class UserCacheWriter implements UserListener {
	final SaveEntryTask owner;

	UserCacheWriter(SaveEntryTask object) {
		owner = object;
	}

	@Override
	public void onUserAdded(final ShareTarget user) {
		// The user is cached by id before the change notice, so listeners already see it.
		owner.owner.store.users.put(user.getId(), user);
		owner.owner.store.onUsersChanged();
	}

}
