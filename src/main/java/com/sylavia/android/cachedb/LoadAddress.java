/*
 * Read task that looks up the addr row for an item's path. It sets result to an AddressInfo built
 * from the row's seven columns, or to null when no row matches.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseReadTask;
import com.sylavia.sdk.geo.AddressInfo;
import com.sylavia.sdk.playlist.ProgramItem;

class LoadAddress extends DatabaseReadTask {

	private final ProgramItem item;
	
	final CacheDatabase owner;

	LoadAddress(CacheDatabase instance, ProgramItem item) {
		owner = instance;
		this.item = item;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		AddressInfo info = null;
		// The projection order fixes the indexes read below: 0 country, 1 province, 2 city, 3
		// district, 4 street, 5 station, 6 address.
		cursor = db.query("addr", new String[] {"cty", "prv", "ct", "dst", "stt", "stn", "adr" }, 
					"p=?", new String[] {item.path}, null, null, null, null);
		
		if (cursor != null) {
			// Only the first matching row is used. The cursor stays in the inherited cursor field.
			if (cursor.moveToNext()) {
				info = new AddressInfo();
				
				String cty = cursor.getString(0), prv = cursor.getString(1), ct = cursor.getString(2), 
					dst = cursor.getString(3), stt = cursor.getString(4), stn = cursor.getString(5), adr = cursor.getString(6);	
				
				info.setCity(ct);
				info.setProvince(prv);
				info.setCountry(cty);
				info.setDistrict(dst);
				info.setStreet(stt);
				info.setStation(stn);
				info.setAddress(adr);
			}
		}
		result = info;
	}

}
