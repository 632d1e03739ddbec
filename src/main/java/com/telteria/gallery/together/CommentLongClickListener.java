/*
 * Opens a two-entry context menu, reply and copy, for a long-pressed comment row. The comment is
 * picked the same way the adapter bound it: from the snapshot when flag 2 is set, else from
 * getItems(), at the row's stored position. The menu creation listener and the item dispatcher
 * share one ToolButton list, so both see the same entries.
 */
package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.views.MenuItemDispatcher;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.ShareComment;
import com.telteria.gallery.together.sync.SyncManager;

import java.util.ArrayList;
import java.util.List;

class CommentLongClickListener implements View.OnLongClickListener {

	final ShareExpandableAdapter adapter;

	CommentLongClickListener(ShareExpandableAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		CommentRowViewHolder h = (CommentRowViewHolder) v.getTag();
		PhotoGroup p = SyncManager.getInstance().getPhoto(h.groupId);
		ShareComment t;
		if (!p.hasFlags(2)) {
			t = (ShareComment) p.getItems().get(h.position);
		} else {
			t = (ShareComment) p.getSnapshot().get(h.position);
		}

		List<ToolButton> list = new ArrayList<ToolButton>();
		list.add(new ToolButton("回复", 0, new ReplyClickListener(this, t, p)));
		list.add(new ToolButton("复制", 0, new CopyCommentListener(this, t)));
		adapter.host.listView.setOnCreateContextMenuListener(new ContextMenuBuilder(this, list));
		MenuItemDispatcher.setListener(new ContextMenuItemListener(this, list));
		ActivityNavigator.getCurrentActivity().openContextMenu(adapter.host.listView);
		// Clears the list's create-menu listener once the menu is opened, so the list has no
		// context menu of its own until the next long-press on a comment installs one.
		ActivityNavigator.getCurrentActivity().unregisterForContextMenu(adapter.host.listView);
		return true;
	}

}
