/*
 * Builds a 200 dp side panel that lists the tag names from AlbumCache's sort order for a set of
 * photos. The constructor first works out commonTags, the tags shared by the selected photos. It
 * then inflates the layout and attaches a PhotoAlbumAdapter built over this popup. Row taps go to
 * TagToggleListener and imageView2 clicks go to NewAlbumClickListener. getView returns the root
 * for the caller to place.
 */
package com.sylavia.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class FolderPickerPopup {
	Context context;
	ViewGroup root;

	Set photos;
	Set commonTags = new TreeSet();

	List folders;
	ListView listView;
	PhotoAlbumAdapter adapter;
	/**
	 * Initialized before the constructor body runs, so the listener receives this popup before
	 * folders, commonTags or the adapter are set.
	 */
	AdapterView.OnItemClickListener itemClickListener = new TagToggleListener(
			this);


	LayoutInflater inflater;

	public View getView() {
		return root;
	}

	public FolderPickerPopup(Context context, Set photos) {
		this.context = context;
		this.photos = photos;

		folders = AlbumCache.getInstance().getSortOrder().getTagNames();

		// The first photo's tags fill commonTags; later photos' tags are intersected with
		// them. A null photos set leaves it empty.
		if (photos != null) {
			Iterator i;
			i = photos.iterator();
			boolean first = true;

			// keep only the tags shared by every selected photo
			while (i.hasNext()) {
				ProgramItem photo = (ProgramItem) i.next();
				
				// Null photos are skipped without clearing first, e.g. {null, A{x,y}, B{y}} gives
				// {y}.
				if (photo != null) {
					Set parents = photo.getTags();
		
					if (parents != null) {
						if (first) {
							commonTags.addAll(parents);
							first = false;
						} else {
							commonTags.retainAll(parents);
						}
					} else {
						// A photo with no tag set leaves nothing in common, so the set is emptied
						// and the loop stops.
						commonTags.clear();
						break;
					}
				}
			}
		}

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		root = (ViewGroup) inflater.inflate(Layout.add_photo_2_album, null);
		// -1 is MATCH_PARENT; the params are set here because inflating with a null parent applies
		// none.
		root.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil
				.dpToPx(200), -1));
		listView = (ListView) root.findViewById(ViewIds.listView1);
		listView.setDividerHeight(DisplayUtil.dpToPx(2));
		
		// The adapter reads this popup, so folders and commonTags must be filled before this line.
		adapter = new PhotoAlbumAdapter(this);
		listView.setAdapter(adapter);
		root.findViewById(ViewIds.imageView2).setOnClickListener(new NewAlbumClickListener(this, context, photos));
		listView.setOnItemClickListener(itemClickListener);
	}
}
