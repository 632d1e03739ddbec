/*
 * Stores a share's comment summary in the local database. For each comment it makes sure a user
 * row exists, telling the listener about newly added users, and it builds an array text from at
 * most the first two comments. It then writes that text, the share's item count and, when
 * hasUnread is set, the unread flag into the matching photo_share row.
 */
package com.telteria.gallery.together.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.ShareComment;
import com.telteria.gallery.together.model.ShareTarget;

import java.util.Iterator;

import org.json.JSONObject;

class CommentUpdateTask extends DatabaseWriteTask
{
	final SyncStore	owner;
	
	private final UserListener	listener;
	private final boolean				hasUnread;
	
	private final PhotoGroup	share;
	
	CommentUpdateTask(final SyncStore owner, final PhotoGroup share, final UserListener listener, final boolean hasUnread)
	{
		this.owner = owner;
		this.share = share;
		this.listener = listener;
		this.hasUnread = hasUnread;
	}
	
	@Override
	protected void execute(final SQLiteDatabase database)
	{
		final StringBuilder builder = new StringBuilder();
		builder.append("[");
		
		int count = 0;
		final Iterator iterator = share.getItems().iterator();
		while (iterator.hasNext())
		{
			ShareComment comment = (ShareComment) iterator.next();
			final Cursor cursor = database.query("user", new String[] { "id" }, "id=?",
					new String[] { comment.getId() + "" }, null, null, null);
			// Stays 0 when no row matches; otherwise it holds the stored id.
			int userExists = 0;
			if (cursor != null)
			{
				if (cursor.moveToNext())
				{
					userExists = cursor.getInt(0);
				}
				cursor.close();
			}
			
			if (userExists == 0)
			{
				final ContentValues values = new ContentValues();
				values.put("id", comment.getId());
				
				database.insert("user", null, values);
				
				final ShareTarget user = new ShareTarget();
				user.setId(comment.getId());
				// The listener is optional; the user row is inserted whether or not one is given.
				if (listener != null)
				{
					listener.onUserAdded(user);
				}
			}
			
			if (count > 0)
			{
				builder.append(",");
			}
			builder.append("{");
			// Keys are unquoted, e.g. {id:3,user:42,comment:"Nice",time:1000}. Only the comment
			// text is quoted and escaped, by JSONObject.quote.
			builder.append("id:").append(comment.getIndex()).append(",");
			builder.append("user:").append(comment.getId()).append(",");
			builder.append("comment:").append(JSONObject.quote(comment.getLabel())).append(",");
			builder.append("time:").append(comment.getTimestamp());
			builder.append("}");
			
			++count;
			
			// Stops after two comments, so users of later comments are neither checked nor added.
			// comment_count still receives the full item count.
			if (count >= 2)
			{
				break;
			}
		}
		
		builder.append("]");
		
		final ContentValues values = new ContentValues();
		values.put("comments", builder.toString());
		values.put("comment_count", Integer.valueOf(share.getItemCount()));
		if (hasUnread)
		{
			// A false hasUnread leaves the existing column value as it is.
			values.put("has_unreaded_comment", Integer.valueOf(1));
		}
		database.update("photo_share", values, "id=?", new String[] { share.getId() + "" });
	}
}
