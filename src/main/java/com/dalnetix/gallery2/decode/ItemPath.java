package com.dalnetix.gallery2.decode;

import com.android.gallery3d.c.n;
import com.sylavia.sdk.playlist.ProgramItem;

/**
 * Item paths depend only on the item id, so equal ids give equal paths.
 */
public class ItemPath {

	public static n itemPath(ProgramItem item) {
		return n.b("/photo/item").a(item.getId());
	}
	
}
