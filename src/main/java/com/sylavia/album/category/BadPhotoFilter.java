/*
 * Collects into the given list each item that is unplayable, not offline and featured. matches
 * returns false for every item; its only effect is adding to the list.
 */
package com.sylavia.album.category;

import java.util.List;

import com.sylavia.sdk.playlist.ItemFilter;
import com.sylavia.sdk.playlist.ProgramItem;

class BadPhotoFilter implements ItemFilter{
	final BadPhotoAlbum owner;
	private final List list;
	
	BadPhotoFilter(BadPhotoAlbum owner,List result){
		this.owner=owner;
		this.list=result;
	}
	
	@Override
	public boolean matches(ProgramItem prog) {
		if (prog.isUnplayable() && !prog.isOffline() && prog.isFeatured()){
			this.list.add(prog);
		}
		return false;
	}
}
