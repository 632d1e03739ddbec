/*
 * Write task that stores one item's address fields with script 11, with the item's path as the
 * last argument.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.geo.AddressInfo;
import com.sylavia.sdk.jni.JniUtil;
import com.sylavia.sdk.playlist.ProgramItem;

class InsertAddressRecord extends DatabaseWriteTask {

	private final ProgramItem item;
	
	private final AddressInfo address;
	
	final CacheDatabase owner;
	
	InsertAddressRecord(CacheDatabase instance, AddressInfo address, ProgramItem item) {
		owner = instance;
		this.address = address;
		this.item = item;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		// Each null address part becomes an empty string. The third value comes from
		// item.getRegion rather than the address. The order is country, province, region,
		// district, street, station, address, path.
		Object[] s = {	address.getCountry() == null ? "" : address.getCountry(), 
				address.getProvince() == null ? "" : address.getProvince(), item.getRegion(),
				address.getDistrict() == null ? "" : address.getDistrict(),
				address.getStreet() == null ? "" : address.getStreet(),
				address.getStation() == null ? "" : address.getStation(),
				address.getAddress() == null ? "" : address.getAddress(), item.path 
		};
		
		db.execSQL(JniUtil.getScript(11), s);
	}

}
