package com.telteria.gallery.together.status;

/**
 * The unread count of one filtering pass over the shares (ShareCommentFilter), sent with event
 * 1012 for the badge: version counts the shown shares with unread photos or comments; syncing is
 * set when one of them is an unread share, not just unread comments.
 */
public class SyncStatus {
	public int version;
	public boolean syncing;
}
