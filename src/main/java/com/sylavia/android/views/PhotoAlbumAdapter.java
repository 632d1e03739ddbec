package com.sylavia.android.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telteria.resources.DrawableIds;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

/**
 * Lists the tag names of the popup, checked when every selected photo carries the tag. It reads
 * owner.folders on every call, so a replaced list shows after notifyDataSetChanged.
 */
class PhotoAlbumAdapter extends BaseAdapter {
	final FolderPickerPopup owner;

	PhotoAlbumAdapter(FolderPickerPopup owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.folders == null ? 0 : owner.folders.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = owner.inflater.inflate(Layout.add_photo_2_album_item, null);
		}
		String tag = (String) owner.folders.get(position);
		((TextView) convertView.findViewById(ViewIds.name)).setText(tag);
		((ImageView) convertView.findViewById(ViewIds.check)).setImageResource(
				owner.commonTags.contains(tag) ? DrawableIds.check_on : DrawableIds.check_off);
		return convertView;
	}
}
