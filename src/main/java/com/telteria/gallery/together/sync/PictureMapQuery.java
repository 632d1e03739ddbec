/*
 * Loads every picture row into a caller-supplied SparseArray keyed by local row id, turning each
 * row into a PhotoItem.
 */
package com.telteria.gallery.together.sync;

import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.sylavia.sdk.db.DatabaseReadTask;
import com.telteria.gallery.together.model.PhotoItem;

class PictureMapQuery extends DatabaseReadTask {
	final SyncStore owner;
	private final SparseArray pictures;

	PictureMapQuery(SyncStore object, SparseArray map) {
		pictures = map;
		owner = object;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		cursor = db.query("picture", new String[] {
				"id", "pic_id", "local_path", "taketime", "md5", "orient" }, null, null,
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				long pic_id = cursor.getLong(1);
				String localPath = cursor.getString(2);
				long taketime = cursor.getLong(3);
				String md5 = cursor.getString(4);
				int orient = cursor.getInt(5);
				// The local row id goes to the constructor, while the server pic_id, md5 and
				// orient go to setId, setName and setRank; ShareSyncTask's onPictureSaved item
				// uses the same setId/setName mapping.
				PhotoItem item = new PhotoItem(id, taketime, localPath);
				item.setId(pic_id);
				item.setName(md5);
				item.setRank(orient);

				// Keys are INTEGER PRIMARY KEY ids, so no two rows share a slot.
				pictures.put(id, item);
			}
		}
	}
}
