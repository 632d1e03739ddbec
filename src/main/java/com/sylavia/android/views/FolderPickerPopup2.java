package com.sylavia.android.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylavia.android.cache.CacheDirectory;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * A dimmed full-screen popup listing the folders the listener finds selectable, with the ones it
 * accepts checked. A row tap toggles a folder; OK hands the checked folders to
 * listener.onSelected, and the backdrop or Cancel closes it through listener.onDismiss.
 */
public class FolderPickerPopup2 implements AdapterView.OnItemClickListener {
	final AlbumPickerCallback listener;
	final CameraFolderAdapter adapter;
	final PopupWindow popupWindow;

	public FolderPickerPopup2(Context context, ViewGroup root, AlbumPickerCallback listener) {
		// The adapter's folder scan asks the listener, so it is set first.
		this.listener = listener;
		View view = LayoutInflater.from(context).inflate(Layout.camera_folder_list, null);
		String title = listener.getTitle();
		if (title != null) {
			((TextView) view.findViewById(ViewIds.title)).setText(title);
		}
		ListView listView = (ListView) view.findViewById(ViewIds.listView1);
		adapter = new CameraFolderAdapter(this, context, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		View.OnClickListener close = new BackdropClickListener(this);
		view.setOnClickListener(close);
		view.findViewById(ViewIds.cancel).setOnClickListener(close);
		view.findViewById(ViewIds.ok).setOnClickListener(new DelayedClickListener(this, root, context));

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		adapter.toggleChecked(position);
	}

	/**
	 * Closes the popup and hands over the checked folders, in list order.
	 */
	void submitSelection() {
		List selected = new ArrayList();
		for (Object o : adapter.folders) {
			CacheDirectory folder = (CacheDirectory) o;
			if (adapter.checkedPaths.contains(folder.getPath())) {
				selected.add(folder);
			}
		}
		popupWindow.dismiss();
		listener.onSelected(selected);
	}
}
