/*
 * Applies a JSON array of shares from the server to the local database and reports each change
 * through the ShareListener. Each entry is either deleted, has its version updated, or is inserted
 * together with any unknown owner and pictures. After each entry, timeline_version in the store is
 * set to that entry's version. onFinished is called once at the end.
 */
package com.telteria.gallery.together.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.network.StringUtil;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.PhotoItem;
import com.telteria.gallery.together.model.ShareTarget;

class ShareSyncTask extends DatabaseWriteTask {
	final SyncStore owner;

	/**
	 * Stored in unreaded and in the PhotoGroup shared flag, for newly inserted shares only.
	 */
	private final boolean unread;
	private final ShareListener callback;
	private final JSONArray shares;

	ShareSyncTask(SyncStore object, final JSONArray sharearr,
			ShareListener notifylistener, boolean unreadw) {
		shares = sharearr;
		callback = notifylistener;
		unread = unreadw;
		owner = object;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		try {
			int N = shares.length();
			for (int i = 0; i < N; i++) {
				// getJSONObject sits outside the per-share try, so an entry that is not an object
				// ends the whole loop at the outer catch.
				JSONObject object = shares.getJSONObject(i);
				try {
				int id = object.getInt("id");
				// optInt returns 0 when del is absent, so only an explicit 1 deletes.
				int del = object.optInt("del");
				int version = object.getInt("version");
				// shares flagged as deleted are removed locally
				if (del == 1) {
					db.delete("photo_share", "share_id=?",
							new String[] { id + "" });
					callback.onShareInserted(id);
					// timeline_version advances on every share the page brings, known ones too, so
					// a page of own shares does not hold the timeline back.
					owner.putLong("timeline_version",(long) version);
					continue;
				}

				int ownerId = object.getInt("owner");
				String title = object.getString("title");
				int groupId = object.getInt("groupId");
				long share_time = object.optLong("shareTime");
				Cursor c = db.query(
						"photo_share",
						new String[] { "id",
								"version" }, "share_id=?", new String[] { id
								+ "" }, null, null, null);
				// Local row ids come from AUTOINCREMENT and start at 1, so itemId staying 0 means
				// no row has this share_id.
				long itemId = 0;
				int dbVersion = 0;
				if (c != null) {
					if (c.moveToNext()) {
						itemId = c.getLong(0);
						dbVersion = c.getInt(1);
					}
					c.close();
				}
				if (itemId != 0) {
					owner.putLong("timeline_version",(long) version);
					// An equal version means nothing changed. Otherwise only the version column is
					// refreshed, and the title, pictures and recipients of a known share stay as
					// first inserted.
					if (dbVersion == version)
						continue;
					ContentValues values = new ContentValues();
					values.put("version", version);
					db.update("photo_share", values,
							"id=?", new String[] { itemId + "" });
				} else {
					c = db.query("user", new String[] { "id" },
							"id=?", new String[] { ownerId + "" }, null, null,
							null);
					int user_id = 0;
					if (c != null) {
						if (c.moveToNext()) {
							user_id = c.getInt(0);
						}
						c.close();
					}
					// An unknown owner gets a row holding only its id, so later user reads find
					// it; its name and other columns keep their defaults until a user update fills
					// them.
					if (user_id == 0) {
						ContentValues cv = new ContentValues();
						cv.put("id", ownerId);
						db.insert("user", null, cv);
						ShareTarget user = new ShareTarget();
						user.setId(ownerId);
						callback.onUserAdded(user);
					}

					// picid collects local picture row ids, not server ids. For example, with
					// server ids 7 and 9, where 7 is already row 3 and 9 is inserted as row 12,
					// photos becomes "3,12".
					StringBuilder picid = new StringBuilder();
					Object o = object.get("pictures");
					if (o instanceof JSONArray) {
						JSONArray arr = (JSONArray) o;
						int N1 = arr.length();
						for (int j = 0; j < N1; j++) {
							JSONObject obj = arr.getJSONObject(j);
							// A missing id falls back to 0 and is looked up like any other pic_id.
							int pic_id = obj.optInt("id");
							if (!obj.has("id")) {
							}
							long taketime = obj.optLong("taketime");
							// getString and getInt throw when md5 or orient is missing. That skips
							// only this share, and the loop goes on with the next one.
							String md5 = obj.getString("md5");
							int orient = obj.getInt("orient");
							c = db.query("picture", new String[] { "id" },
									"pic_id=?", new String[] { pic_id + "" },
									null, null, null);
							int id1 = 0;
							if (c != null) {
								if (c.moveToNext()) {
									id1 = c.getInt(0);
								}
								c.close();
							}
							if (id1 == 0) {
								ContentValues cv = new ContentValues();
								cv.put("pic_id", pic_id);
								cv.put("owner", 0);
								cv.put("md5", md5);
								cv.put("orient", orient);
								id1 = (int) db.insert("picture", null,
										cv);
								PhotoItem p = new PhotoItem();
								p.setKind(id1);
								p.setId(pic_id);
								p.setName(md5);
								callback.onPictureSaved(p);
							}
							if (id1 != 0) {
								if (picid.length() > 0) {
									picid.append(",");
								}
								picid.append(id1);
							}
						}
					}

					StringBuilder recids = new StringBuilder();
					try {
						Object receipent = object.get("recipients");
						if (receipent instanceof JSONArray) {
							JSONArray arr = (JSONArray) receipent;
							int N1 = arr.length();
							for (int j = 0; j < N1; j++) {
								// Each recipient must be an Integer; any other element throws and
								// is logged, and recids keeps the ids appended before it.
								int value = (Integer) arr.get(j);
								if (recids.length() > 0) {
									recids.append(",");
								}
								recids.append(value);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					ContentValues cv = new ContentValues();
					cv.put("share_id", id);
					cv.put("sender", ownerId);
					cv.put("comment", title);
					cv.put("version", version);
					cv.put("photos", picid.toString());
					cv.put("recipients", recids.toString());
					// New shares start with status 2 and time 0; ShareStatusTask can later rewrite
					// status.
					cv.put("status", 2);
					cv.put("time", 0);
					cv.put("group_id", groupId);
					cv.put("createtime", share_time);
					cv.put("unreaded", unread? 1: 0);
					long item_id = db.insert("photo_share", null, cv);
					owner.putLong("timeline_version",(long) version);
					// Built with the same field mapping that ShareListQuery reads back, so
					// listeners see a share in the same shape as a later load.
					PhotoGroup group = new PhotoGroup();
					group.setId(item_id);
					group.setModifiedTime(id);
					group.setCreatedTime((long)ownerId);
					group.setTitle(title);
					group.setViewType(version);
					group.setSortType(2);
					group.setShared(unread);
					group.setPhotos(StringUtil.parseIntList(picid
							.toString()));
					try {
						StringUtil.parseLongList(recids.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					group.setCoverPhotos(StringUtil.parseLongList(recids
							.toString()));
					group.setEndTime(groupId);
					group.setStartTime(share_time);
					callback.onShareSaved(group);
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached whether or not a JSONException was thrown.
		callback.onFinished();
	}
}
