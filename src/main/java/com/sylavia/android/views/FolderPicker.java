/*
 * Shows a popup folder browser over a container, and dims the container with an added overlay
 * view. The constructor builds the popup, attaches listeners for cancel, OK, new folder and row
 * taps, and then loads the start folder into the adapter and the path label. navigateTo keeps the
 * adapter and the label in step. The OK listener reads the adapter's path and checks it against
 * the filter. When the popup is dismissed, its dismiss listener removes the overlay.
 */
package com.sylavia.android.views;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.views.PopupHelper;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

public class FolderPicker {
	private FolderSelectFilter filter;
	PopupWindow popup;
	View rootView;
	ListView folderList;
	TextView pathText;
	View dimMask; // darkens the content behind the popup
	FolderListAdapter adapter;
	Context context;
	/**
	 * When set, this is the top folder: the adapter offers no ".." there, so browsing cannot go
	 * above it.
	 */
	String rootPath = null;
	private boolean allowCreate = false, cancelable = false;
	public FolderPicker(Context context, final ViewGroup container, boolean allowCreate, boolean cancelable, String rootPath, FolderSelectFilter filter) {
		this.context = context; this.filter = filter;
		this.allowCreate = allowCreate; this.cancelable = cancelable;
		if (rootPath != null) this.rootPath = rootPath;
		// The popup is the screen height less 35dp at top and bottom. With a 1920 px screen and a
		// dp factor of 3, that is 1920 - 210 = 1710 px.
		final int height = DisplayUtil.screenHeight - DisplayUtil.dpToPx(35) * 2;
		rootView = LayoutInflater.from(context).inflate(Layout.select_photo_folder, null);
		folderList = (ListView) rootView.findViewById(ViewIds.share_list);
		pathText = (TextView) rootView.findViewById(ViewIds.path);
		dimMask = new View(context);
		dimMask.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dimMask.setBackgroundColor(0x77000000);
		container.addView(dimMask);
		// Brings the overlay above the container's other children so it covers them.
		container.bringChildToFront(dimMask);
		
		// The width leaves a 20dp margin on each side.
		int width = DisplayUtil.screenWidth - DisplayUtil.dpToPx(20) * 2;
		popup = new PopupWindow(rootView, width, height);		
		popup.setOnDismissListener(new FolderPickerDismissListener(this, container));
		PopupHelper.showPopup(popup, container, folderList, 0, 10);
		
		rootView.findViewById(ViewIds.cancel).setOnClickListener(new FolderPickerCancelListener(this, container));
		rootView.findViewById(ViewIds.ok).setOnClickListener(new FolderPickerOkListener(this, filter, container));
		adapter = new FolderListAdapter(this);
		folderList.setAdapter(adapter);
		folderList.setOnItemClickListener(new FolderItemClickListener(this));
		// Without folder creation, the New button is hidden and the toolbar's weight sum drops to
		// 2 for the buttons that remain.
		if (!allowCreate) {
			rootView.findViewById(ViewIds.NEW).setVisibility(View.GONE);
			LinearLayout toolbar =  (LinearLayout) rootView.findViewById(ViewIds.toolbar);
			toolbar.setWeightSum(2);
		} else {
			rootView.findViewById(ViewIds.NEW).setOnClickListener(new NewFolderClickListener(this, context));
		}
		String path0 = null;
		// Starts at the normalized external storage directory unless a top folder was given.
		if (this.rootPath == null) {
			path0 = FileUtils.normalizePath(Environment.getExternalStorageDirectory().getAbsolutePath());
			adapter.setPath(path0);
			pathText.setText(path0);
		} else {
			path0 = this.rootPath;
			adapter.setPath(path0);
			pathText.setText(path0);
		}
	}

	final void navigateTo(String path) {
		String s = adapter.resolve(path);
		pathText.setText(s);
		// Scrolling to the first row is posted with a 30 ms delay instead of being done at once.
		folderList.postDelayed(new ScrollToTopTask(this), 30);
	}
}
