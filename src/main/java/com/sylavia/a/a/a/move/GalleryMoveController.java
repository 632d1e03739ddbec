package com.sylavia.a.a.a.move;

import com.sylavia.album.browser.AlbumPage;
import com.sylavia.album.browser.CompositeAdapter;

public class GalleryMoveController extends AlbumPage {

	/**
	 * Same value as SingleGalleryController.galleryType.
	 */
	public static String galleryType = "gallerys";
	
	/**
	 * Wraps an AlbumFoldersPage, filled through GalleryLoader.
	 */
	public GalleryMoveController() {
		super(new AlbumFoldersPage());
	}

	@Override
	protected CompositeAdapter createAdapter() {
		return new GalleryLoader(this);
	}
}
