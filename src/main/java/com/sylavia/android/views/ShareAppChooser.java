/*
 * Queries the apps that can receive a share of the given path and lists them in a popup over a
 * container. Share type 1 queries single-item send targets; any other type queries multiple-item
 * targets. Types above 100 keep only the web share activity, and all other types are sorted by
 * stored usage weights. Row taps go to ShareItemClickListener, which hands the app to the
 * callback, and the close image dismisses the popup through ShareCancelListener.
 */
package com.sylavia.android.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sylavia.android.cachedb.CacheDatabase;
import com.sylavia.android.photo.AppInfo;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.views.PopupHelper;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ShareAppChooser {
	List apps;
	Context context;
	private View rootView;

	public ShareAppChooser(final Context context, final String path,
			final int shareType, final ViewGroup container,final ShareTargetCallback callback) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(Layout.share_app_list, null);
		ListView listView = (ListView) rootView.findViewById(ViewIds.share_list);
		apps = MediaUtils.queryShareTargets2(context, path,
				shareType == 1?Intent.ACTION_SEND:Intent.ACTION_SEND_MULTIPLE);
		if (shareType > 100) {
			// only the web share target is offered for these types
			List newList = new ArrayList();
			for (AppInfo ai : (List<AppInfo>) apps) {
				if (ai
						.getClassName()
						.equals("com.sylavia.android.apps.activity.WebShareActivity")) {
					// The loop stops at the first match, so the list holds at most one entry, and
					// it is empty when the web share activity is absent.
					newList.add(0, ai);
					break;
				}
			}
			apps = newList;
		} else {
			sortApps(apps);
		}
		listView.setAdapter(new ShareAppAdapter(this));
		// Height is 53dp per row plus 50dp, capped at the screen height less 30dp on each side.
		// For example, 4 apps at a dp factor of 2 give 4 * 106 + 100 = 524 px.
		int height = apps.size() * DisplayUtil.dpToPx(53)+ DisplayUtil.dpToPx(50);
        final int maxHeight = DisplayUtil.screenHeight-DisplayUtil.dpToPx(30) * 2;
		height = height > maxHeight ? maxHeight : height;
		final PopupWindow popup = new PopupWindow(rootView,DisplayUtil.screenWidth-DisplayUtil.dpToPx(20) * 2, height);
		popup.setOnDismissListener(new ShareDismissListener(this, popup));
		PopupHelper.showPopup(popup, container, listView, 0, 10);
		popup.setBackgroundDrawable(new ColorDrawable(0x33000000));
		rootView.findViewById(ViewIds.imageView1).setOnClickListener(
				new ShareCancelListener(this, container, popup));
		listView.setOnItemClickListener(new ShareItemClickListener(this, popup,
				container, callback));
	}

	// orders by the stored usage weights; web share always comes first
	private void sortApps(List list) {
		HashMap<String, Integer> map = CacheDatabase.getInstance().getEntryMap();
		for (AppInfo ai : (List<AppInfo>) list) {
			Integer i = map.get(ai.getClassName());
			// An app without a stored weight keeps the position its AppInfo already holds.
			if (i != null)
				ai.setPosition(i);
			if (ai.getClassName().equals("com.sylavia.android.apps.activity.WebShareActivity")) {
				// This value replaces any stored weight for web share; it stays ahead only while
				// every stored weight is below it.
				ai.setPosition(30000000);
			}
		}
		Collections.sort(list, new ShareAppComparator(this));
	}

}
