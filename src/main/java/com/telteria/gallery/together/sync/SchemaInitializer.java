/*
 * Defines the per-user SQLite schema for shared-photo sync and tells the base helper where the
 * database file lives. createTables creates the user, photo_share, share_comment, picture, cfg and
 * groups tables plus three indexes, which the read and write tasks in this package query.
 */
package com.telteria.gallery.together.sync;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseHelper;
import com.sylavia.sdk.network.FileUtils;

class SchemaInitializer extends DatabaseHelper {
	final SyncStore owner;
	String configPath;

	SchemaInitializer(SyncStore object) {
		owner = object;
		// The path embeds the current user id, so each account gets its own database file, fixed
		// when the helper is built.
		configPath = FileUtils
				.resolveRootPath("/together/" + AccountStore.getInstance().getUserId()
						+ "/xg.txt");
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		// Every statement uses if not exists, so running createTables against an existing database
		// leaves its tables and data as they are.
		String sql = "create table if not exists user(id INTEGER PRIMARY KEY,phone char(20),name char(32),comment char(32),face_time int8 default 0,local_face_time int8 default 0,version int default 0)";
		db.execSQL(sql);
		sql = "create table if not exists photo_share(id INTEGER PRIMARY KEY AUTOINCREMENT,share_id int default 0,sender int not null,time int8 not null,group_id int8 not null,comment char(64),photos char(128) not null,recipients char(128) not null,comments char(256),comment_count int,status int,version int default 0,createtime int8 default 0,unreaded int8 default 0,has_unreaded_comment default 0)";
		db.execSQL(sql);
		sql = "create table if not exists share_comment(id INTEGER PRIMARY KEY AUTOINCREMENT,share_id int not null,user int not null,time int8 not null,comment char(128))";
		db.execSQL(sql);
		sql = "create table if not exists picture(id INTEGER PRIMARY KEY AUTOINCREMENT,owner int default 0,pic_id int8,local_path char(128),md5 char(32),taketime int8 default 0,orient int default 0)";
		db.execSQL(sql);
		sql = "create table if not exists cfg(key char(32) PRIMARY KEY,value char(32))";
		db.execSQL(sql);
		sql = "create table if not exists groups(id INTEGER PRIMARY KEY,name char(32),members char(512))";
		db.execSQL(sql);
		// photo_share.share_id and picture.pic_id are the columns the sync tasks look up by server
		// id, which is why they are indexed.
		sql = "CREATE INDEX if not exists photo_share_id_idx ON photo_share(share_id)";
		db.execSQL(sql);
		sql = "CREATE INDEX if not exists picture_idx ON picture(pic_id)";
		db.execSQL(sql);
		sql = "CREATE INDEX if not exists groups_name_idx ON groups(name)";
		db.execSQL(sql);
	}

	@Override
	public String getPath() {
		return configPath;
	}
}
