/*
 * Album page over a hidden album with the given name, shown through a HiddenAlbumsSection adapter
 * bound to this page.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.album.browser.AlbumPage;
import com.sylavia.album.browser.CompositeAdapter;
import com.sylavia.album.category.HiddenAlbum;

public class SingleGalleryController  extends AlbumPage {

	/**
	 * Public, static and not final, so any code can reassign it.
	 */
	public static String galleryType = "gallerys";
	
	public SingleGalleryController(String name) {
		super(new HiddenAlbum(name));
	}

	@Override
	protected CompositeAdapter createAdapter() {
		return new HiddenAlbumsSection(this);
	}
}
