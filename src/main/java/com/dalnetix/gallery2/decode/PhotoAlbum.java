/*
 * Album of PhotoItems built once from ProgramItems, given either as objects or as ids. Callers
 * page through it with a(start, count) and read its size with d(). removeItem is the only change
 * after construction: it drops the matching item, sets a new value from t() into d_3, which e()
 * returns, and calls j().
 */
package com.dalnetix.gallery2.decode;

import android.net.Uri;

import com.android.gallery3d.app.m;
import com.android.gallery3d.c.l;
import com.android.gallery3d.data.Path;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoAlbum extends l {
	private m app;
	ArrayList items = null;
	
	public PhotoAlbum(m galleryApp, List list, 
			long dataVersion) {
		super(Path.b("/photo/vol"), t());
		this.app = galleryApp;
		items = new ArrayList(list.size());
		Iterator it = list.iterator();
		while (it.hasNext()) {
			items.add(new PhotoItem(app, (ProgramItem)it.next(), 0L));
		}
	}
	
	public PhotoAlbum(m galleryApp, int[] items, long dataVersion) {
		super(Path.b("/photo/vol"), t());
		this.app = galleryApp;
		this.items = new ArrayList(items.length);
		for (int i : items) {
			// Ids with no matching ProgramItem are skipped, so the album can hold fewer items than
			// the array has entries.
			ProgramItem item = ProgramItem.findById(i);
			if (item != null) {
				this.items.add(new PhotoItem(app, item, 0L));
			}
		}
		
	}
	
	@Override
	public Uri p() {
		return null;
	}

	@Override
	public ArrayList a(int start, int count) {
		ArrayList list = new ArrayList(count);
		// The end index is clamped to the size: with 10 items, start 8 and count 5 give end 10 and
		// a list of 2; a start at or past the size gives an empty list.
		int s = (((start + count) >= items.size()) ? items.size() : (start + count));
		for(int i = start;i < s;i++) {
			list.add(items.get(i));
		}
		return list;
	}

	@Override
	public int d() {
		return items.size();
	}

	@Override
	public long e() {
		return d_3;
	}

	@Override
	public int getSupportedOperations() {
		return 1029;
	}

	@Override
	public String c() {
		return "Photos";
	}
	
	public void removeItem(ProgramItem item) {
		int id = item.getId();
		int N = items.size();
		for(int i = 0;i < N;i++) {
			// Items are matched by id, and only the first match is removed because of the break.
			if (id == ((PhotoItem)items.get(i)).getItem().getId()) {
				items.remove(i);
				d_3 = t();
				j();
				break;
			}
		}
	}

}
