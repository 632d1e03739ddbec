/*
 * List adapter over the chooser's apps list; each row shows the app's icon and label.
 */
package com.sylavia.android.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavia.android.photo.AppInfo;
import com.telteria.resources.ViewIds;

class ShareAppAdapter extends BaseAdapter {
	final ShareAppChooser owner;

	public ShareAppAdapter(ShareAppChooser chooser) {
		owner = chooser;
	}

	public int getCount() {
		// Reads owner.apps on each call, so it sees the list after the chooser has filtered or
		// sorted it.
		return owner.apps.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		// A recycled row is reused; a row is inflated only when none is supplied.
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.context).inflate(
					com.telteria.resources.Layout.share_app_list_item, null);
		}
		ImageView icon = (ImageView) convertView
				.findViewById(ViewIds.share_item_icon);
		TextView text = (TextView) convertView
				.findViewById(ViewIds.share_item_name);
		// Rows are read by position straight from owner.apps, not through getItem.
		AppInfo pi = (AppInfo) owner.apps.get(pos);
		icon.setImageDrawable(pi.getIcon());
		text.setText(pi.getLabel());
		return convertView;
	}
}
