/*
 * Derives an item's Path from the "/photo/item" string and the item's id.
 */
package com.dalnetix.gallery2.decode;

import com.android.gallery3d.data.Path;
import com.sylavia.sdk.playlist.ProgramItem;

public class ItemPath {

	public static Path itemPath(ProgramItem item) {
		return Path.b("/photo/item").a(item.getId());
	}
	
}
