/*
 * Saves a share locally. Each selected ProgramItem becomes a picture row with pic_id 0. Its row id
 * is reported to the listener as a PhotoItem and added to a comma-separated list. One photo_share
 * row is then inserted with that list, the group's recipients, status 0 and the current time, and
 * the resulting PhotoGroup is passed to onShareSaved. The listener must not be null, and pictures
 * must hold only ProgramItem objects.
 */
package com.telteria.gallery.together.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.network.StringUtil;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.PhotoItem;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

class SharePersistTask extends DatabaseWriteTask
{
	final SyncStore	owner;
	
	private final GroupSummary				group;
	private final long								senderId;
	private final Collection					pictures;
	private final ShareListener				listener;
	private final String							comment;
	
	SharePersistTask(final SyncStore owner, final Collection pictures, final ShareListener listener, final String comment,
			final long senderId, final GroupSummary group)
	{
		this.owner = owner;
		this.pictures = pictures;
		this.listener = listener;
		this.comment = comment;
		this.senderId = senderId;
		this.group = group;
	}
	
	@Override
	protected void execute(final SQLiteDatabase database)
	{
		final StringBuilder builder = new StringBuilder();
		Date date = new Date();
		// One timestamp serves as time, as createtime and as the share's start time, so all three
		// match exactly.
		long timestamp = date.getTime();
		
		for (final Iterator iterator = pictures.iterator(); iterator.hasNext();)
		{
			ProgramItem item = (ProgramItem) iterator.next();
			
			long taketime = (item.date == null) ? 0 : item.date.getTime();
			
			final ContentValues values = new ContentValues();
			values.put("pic_id", Integer.valueOf(0));
			values.put("local_path", item.path);
			values.put("taketime", Long.valueOf(taketime));
			values.put("md5", item.getDescription());
			values.put("orient", item.getSourceType());
			
			// The new row id, narrowed to int, is both the list entry and the PhotoItem's first
			// constructor argument; e.g. rows 7 and 8 give photos "7,8".
			int photoId = (int) database.insert("picture", null, values);
			if (builder.length() > 0)
			{
				builder.append(",");
			}
			builder.append(photoId);
			
			PhotoItem photo = new PhotoItem(photoId, taketime, item.path);
			// An id of 0 mirrors the pic_id of 0 stored in the row above.
			photo.setId(0);
			photo.setRank(item.getSourceType());
			photo.setTimestamp(taketime);
			photo.setName(item.getDescription());
			listener.onPictureSaved(photo);
		}
		
		String photos = builder.toString();
		
		final ContentValues values = new ContentValues();
		values.put("time", Long.valueOf(timestamp));
		values.put("comment", comment);
		values.put("sender", Long.valueOf(senderId));
		values.put("recipients", StringUtil.join(group.getItems()));
		values.put("photos", photos);
		values.put("status", Integer.valueOf(0));
		values.put("comment_count", Integer.valueOf(0));
		values.put("createtime", Long.valueOf(timestamp));
		values.put("group_id", Long.valueOf(group.getId()));
		values.put("unreaded", Integer.valueOf(0));

		long shareId = database.insert("photo_share", null, values);
		
		final PhotoGroup share = new PhotoGroup();
		
		// setCreatedTime receives the current user id from AccountStore, and setEndTime receives
		// the group id. setPhotos parses the list back, so "7,8" becomes those two ids.
		long userId = AccountStore.getInstance().getUserId();
		
		share.setId(shareId);
		share.setItemCount(0);
		share.setCreatedTime(userId);
		share.setPhotos(StringUtil.parseIntList(photos));
		share.setCoverPhotos(group.getItems());
		share.setTitle(comment);
		share.setLastSyncTime(0);
		share.setStartTime(timestamp);
		share.setSortType(0);
		share.setEndTime(group.getId());
		share.setShared(false);
		
		listener.onShareSaved(share);
	}
}
