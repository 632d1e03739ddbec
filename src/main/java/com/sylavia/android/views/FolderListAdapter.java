/*
 * List adapter that holds the folder picker's current path and the names of its subfolders.
 * setPath reloads the names from Native.readSubDirs, skips hidden ones, and adds ".." unless the
 * list is already at the top. resolve turns a row name into a full path and then calls setPath, so
 * both methods change what the list shows.
 */
package com.sylavia.android.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavia.sdk.jni.Native;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FolderListAdapter extends BaseAdapter {
	/**
	 * Names of the rows in order; when a parent entry is offered it sits at index 0, so list
	 * positions match rows.
	 */
	List items = new ArrayList();
	String currentPath = null;
	final FolderPicker owner;

	FolderListAdapter(FolderPicker picker) {
		owner = picker;
	}

	public String getPath() {
		return currentPath;
	}

	public String getEntry(int pos) {
		return (String) items.get(pos);
	}

	public void setPath(String path) {
		currentPath = path;
		String[] l = Native.readSubDirs(path);
		items.clear();
		// A null result from readSubDirs leaves the list empty apart from a possible "..".
		if (l != null)
			for (String s : l) {
				// Names starting with a dot are hidden.
				if (s.startsWith(".")) continue;
				items.add(s);
			}
		// offer ".." unless already at the top (filesystem root or the given start folder)
		if ((owner.rootPath == null && !path.equals("/"))
				|| (owner.rootPath != null && !path.equals(owner.rootPath))) {
			items.add(0, "..");
		}

		notifyDataSetChanged();
	}

	public String resolve(String subDir) {
		String s = null;
		if (!subDir.equals("..")) {
			// At the root no separator is added: "/" plus "DCIM" gives "/DCIM", not "//DCIM".
			if (currentPath.equals("/")) {
				s = currentPath + subDir;
			} else {
				s = currentPath + "/" + subDir;
			}
		} else {
			// For "..", the parent of "/sdcard/DCIM" is "/sdcard".
			File f = new File(currentPath);
			File parent = f.getParentFile();
			if (parent != null) {
				s = parent.getAbsolutePath();
			}
		}
		setPath(s);
		return s;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int pos, View view, ViewGroup parent) {
		// A recycled row view is reused; a row is inflated only when none is supplied.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(owner.context);
			view = inflater.inflate(Layout.select_photo_folder_list_item, null);
		}
		ImageView img = (ImageView) view.findViewById(ViewIds.icon);
		TextView text = (TextView) view.findViewById(ViewIds.name);
		String s = (String) items.get(pos);
		text.setText(s);
		return view;
	}
}
