/*
 * A fixed album of the items that BadPhotoFilter picks out of all ProgramItems. startLoading sets
 * state 1 and runs a BadPhotoLoader on TaskExecutor; the loader calls collectBadPhotos, replaces
 * the folder's items with the result and sets state 2. release empties the folder and sets state
 * 0. The album is disabled, and it is neither sortable nor cancelable.
 */
package com.sylavia.album.category;

import java.util.ArrayList;
import java.util.List;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.DrawableIds;

public class BadPhotoAlbum extends AlbumItem {

	public BadPhotoAlbum() {
		super(new CacheDirectory("\u5e9f\u56fe", "bad"));
		enabled=false;
	}

	@Override
	protected ProgramItem getSourceInfo() {
		return null;
	}

	public boolean isSortable() {
		return false;
	}
	
	public void startLoading(LoadCallback callback) {
		this.state = 1;
		TaskExecutor.execute(new BadPhotoLoader(this,callback));
	}

	final List collectBadPhotos() {
		ArrayList result=new ArrayList();
		// The filter adds matches to result itself; the return value of this call is not used.
		ProgramItem.forEachMatching(new BadPhotoFilter(this,result));
		return result;
	}

	public boolean isCancelable() {
		return false;
	}

	public void release() {
		this.item.clearItems();
		this.state = 0;
	}

	public String getPath() {		
		return "album://bad";
	}

	public String getTitle() {
		return "\u5e9f\u56fe";
	}

	public String getKey() {
		return "\u88ab\u6807\u8bb0\u4e3a\u5e9f\u56fe\u7684\u56fe\u7247";
	}

	public int getSortOrder() {
		return -0x749975;
	}

	public int getDepth() {
		return 0;
	}

	public int getPriority() {
		return DrawableIds.bad;
	}

}
