/*
 * Click handler that turns the shared AlbumCache scanning flag on; the owner page is kept but not
 * used here.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.cachedb.AlbumCache;

class QuickScanClickListener implements View.OnClickListener{
	final AlbumFoldersPage owner;
	QuickScanClickListener(AlbumFoldersPage owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View view) {
		AlbumCache.getInstance().setScanning(true);
	}
}
