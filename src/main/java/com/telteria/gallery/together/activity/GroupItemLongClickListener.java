/*
 * On a long press, builds a one-entry menu with a delete button for the pressed group and shows it
 * as a context menu on the group list, with GroupMenuItemListener handling the chosen item.
 */
package com.telteria.gallery.together.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.views.MenuItemDispatcher;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.gallery.together.model.GroupSummary;

import java.util.ArrayList;
import java.util.List;

class GroupItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final GroupManagerActivity activity;

	GroupItemLongClickListener(GroupManagerActivity groupmanageractivity) {
		activity = groupmanageractivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// The position is used directly as an index into the adapter's groups list.
		GroupSummary group = (GroupSummary) activity.adapter.groups.get(position);
		List buttons = new ArrayList();
		buttons.add(new ToolButton("删除", 0, new GroupDeleteListener(this, group)));
		// The context menu listener is set just before openContextMenu so the menu is built for
		// this group. unregisterForContextMenu then removes it, so the menu appears only through
		// this method.
		activity.listView.setOnCreateContextMenuListener(new GroupContextMenuListener(this, group, buttons));

		MenuItemDispatcher.setListener(new GroupMenuItemListener(this, buttons));
		ActivityNavigator.getCurrentActivity().openContextMenu(activity.listView);
		ActivityNavigator.getCurrentActivity().unregisterForContextMenu(activity.listView);

		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
