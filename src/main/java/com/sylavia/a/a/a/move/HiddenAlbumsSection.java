/*
 * Builds the sections of a HiddenAlbum page once its item has loaded. There is one section for the
 * album's pictures and one for its albums, and each is filled by passing every child to
 * getCacheKey. Both refreshAll2 and bindChildren rebuild the sections through addHiddenAlbums.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.category.HiddenAlbum;
import com.telteria.resources.DrawableIds;

import java.util.List;

class HiddenAlbumsSection extends com.sylavia.album.browser.CompositeAdapter {

	final SingleGalleryController owner;

	HiddenAlbumsSection(SingleGalleryController owner) {
		this.owner = owner;
	}

	@Override
	protected void refreshAll2() {

		addHiddenAlbums();
		// Sections are rebuilt before the base refresh runs, so that refresh works on the current
		// sections.
		super.refreshAll2();
	}

	@Override
	protected void bindChildren(final com.sylavia.album.browser.AlbumAdapter albumAdapter) {
		addHiddenAlbums();
	}

	void addHiddenAlbums() {

		// Nothing happens before the item has loaded; clearSections then removes the old sections
		// so that repeated calls do not stack duplicates.
		if (item.isLoaded()) {

			HiddenAlbum hiddenAlbum = (HiddenAlbum) item;

			clearSections();

			// A null list skips its section, so zero, one or two sections may be added.
			if (hiddenAlbum.getPictures() != null) {

				com.sylavia.album.sections.SimpleSectionHeader section = new com.sylavia.album.sections.SimpleSectionHeader(
						"我的隐藏相册", item.isSelected(), DrawableIds.arrow, 0);

				for (BrowserItem child : (List<BrowserItem>) hiddenAlbum.getPictures()) {
					section.getCacheKey(child);
				}
				addSection(section);
				section.setCallbacks(adapter);
				section.getTitle();
			}

			if (hiddenAlbum.getAlbums() != null) {

				com.sylavia.album.sections.SimpleSectionHeader section = new com.sylavia.album.sections.SimpleSectionHeader(
						"系统隐藏相册", item.isSelected(), DrawableIds.arrow, 0);
				addSection(section);

				for (BrowserItem child : (List<BrowserItem>) hiddenAlbum.getAlbums()) {
					section.getCacheKey(child);
				}
				section.setCallbacks(adapter);
				section.getTitle();
			}

			refreshAll();

		}
	}

}
