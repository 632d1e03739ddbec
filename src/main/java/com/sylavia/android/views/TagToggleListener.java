/*
 * Toggles a tag on a set of photos when the tag's row is tapped. A tag missing from commonTags is
 * added there and to every photo in owner.photos through the album sort order. A tag already
 * present is removed from both. The list is then refreshed.
 */
package com.sylavia.android.views;

import android.view.View;
import android.widget.AdapterView;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Set;

class TagToggleListener implements AdapterView.OnItemClickListener {
	final FolderPickerPopup owner;

	TagToggleListener(FolderPickerPopup popup) {
		owner = popup;
	}

	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		String tag = (String) owner.folders.get(arg2);
		boolean on = !owner.commonTags.contains(tag);
		if (on) {
			owner.commonTags.add(tag);
			for (ProgramItem pi : (Set<ProgramItem>) owner.photos) {
				AlbumCache.getInstance().getSortOrder().addTag(tag, pi);
			}
		} else {
			owner.commonTags.remove(tag);
			for (ProgramItem pi : (Set<ProgramItem>) owner.photos) {
				AlbumCache.getInstance().getSortOrder().removeTag(tag, pi);
			}
		}
		owner.adapter.notifyDataSetChanged();
	}
}
