/*
 * Reads every photo_share row into a PhotoGroup and turns its stored comment JSON and
 * comma-separated photo and recipient lists into objects. Each group is appended to a list the
 * caller passed in. The column-to-setter mapping mirrors the one ShareSyncTask uses when it builds
 * a PhotoGroup, so a loaded share and a freshly synced one carry each column in the same field.
 */
package com.telteria.gallery.together.sync;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sylavia.sdk.db.DatabaseReadTask;
import com.sylavia.sdk.network.StringUtil;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.ShareComment;

class ShareListQuery extends DatabaseReadTask {
	final SyncStore owner;
	private final ArrayList shares;

	ShareListQuery(SyncStore object, ArrayList sharesw) {
		shares = sharesw;
		owner = object;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		cursor = db.query(
				"photo_share",
				new String[] { "id", "sender", "time",
						"comment", "photos", "recipients", "status", "comments",
						"comment_count", "share_id", "createtime", "group_id", "unreaded", "has_unreaded_comment" }, null,
						null, null,
						null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				int item_id = cursor.getInt(0);
				int sender = cursor.getInt(1);
				long time = cursor.getLong(2);
				String comment = cursor.getString(3);
				String photos = cursor.getString(4);
				String receiptMembers = cursor.getString(5);
				int status = cursor.getInt(6);
				String comments = cursor.getString(7);
				int comment_count = cursor.getInt(8);
				int shareId = cursor.getInt(9);
				long create_time = cursor.getLong(10);
				long groupId = cursor.getLong(11);
				int unreaded = cursor.getInt(12);
				int hasUnreadedComment = cursor.getInt(13);

				// sender goes to createdTime, status to sortType, server share_id to modifiedTime,
				// group_id to endTime and createtime to startTime; the two unread flags become
				// true only when stored as exactly 1.
				PhotoGroup share = new PhotoGroup();
				share.setId(item_id);
				share.setCreatedTime(sender);
				share.setSortType(status);
				share.setTitle(comment);
				share.setItemCount(comment_count);
				share.setModifiedTime(shareId);
				share.setLastSyncTime(time);
				share.setStartTime(create_time);
				share.setEndTime(groupId);
				share.setShared(unreaded == 1);
				share.setLocked(hasUnreadedComment == 1);
				// A NULL comments column skips parsing. Malformed JSON, or an entry missing id,
				// user, comment or time, throws and is logged, which leaves the share without
				// items; the share is still added below.
				if(comments != null){
					try {
						JSONArray array = new JSONArray(comments);
						ArrayList<ShareComment> list = new ArrayList<ShareComment>();
						int N = array.length();
						for(int i=0; i<N;i++){
							JSONObject obj = (JSONObject) array.get(i);
							int id =obj.getInt("id");
							int userId = obj.getInt("user");
							String comm = obj.getString("comment");
							long time2 = obj.getLong("time");
							ShareComment tag = new ShareComment(userId,comm,time2);
							tag.setIndex(id);
							list.add(tag);
						}
						share.setItems(list);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// photos holds local picture row ids and recipients holds user ids, both
				// comma-separated as ShareSyncTask writes them.
				ArrayList<Integer> pics = StringUtil
						.parseIntList(photos);

				ArrayList<Long> recpts = StringUtil
						.parseLongList(receiptMembers);
				share.setPhotos(pics);
				share.setCoverPhotos(recpts);
				shares.add(share);
			}
		}
	}
}
