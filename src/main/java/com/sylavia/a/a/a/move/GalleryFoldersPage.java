/*
 * Folder page built on AlbumPage; each createAdapter call returns a new adapter that keeps this
 * page as its owner.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.album.browser.AlbumPage;
import com.sylavia.album.browser.CompositeAdapter;

public class GalleryFoldersPage extends AlbumPage {

	public static String galleryType = "gallerys";
	
	/**
	 * Wraps an AlbumFoldersPage, filled through GalleryFoldersAdapter.
	 */
	public GalleryFoldersPage() {
		super(new AlbumFoldersPage());
	}

	@Override
	protected CompositeAdapter createAdapter() {
		return new GalleryFoldersAdapter(this);
	}
}
