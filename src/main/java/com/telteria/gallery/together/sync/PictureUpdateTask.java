/*
 * Records the server-side picture id for a locally stored picture. The row in the picture table
 * whose id equals the item's kind gets the item's id as pic_id.
 */
package com.telteria.gallery.together.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.telteria.gallery.together.model.PhotoItem;

class PictureUpdateTask extends DatabaseWriteTask
{
	final SyncStore	owner;
	
	private final PhotoItem	picture;
	
	PictureUpdateTask(final SyncStore owner, final PhotoItem picture)
	{
		this.owner = owner;
		this.picture = picture;
	}
	
	@Override
	protected void execute(final SQLiteDatabase database)
	{
		final ContentValues values = new ContentValues();
		values.put("pic_id", Long.valueOf(picture.getId()));
		database.update("picture", values, "id=?", new String[] { picture.getKind() + "" });
	}
}
