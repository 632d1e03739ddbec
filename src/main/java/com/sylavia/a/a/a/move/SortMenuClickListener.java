/*
 * Builds and shows a popup of six sort choices for the page when the sort button is clicked. Each
 * choice is a ToolButton with its own listener, and it is shown toggled when the adapter's current
 * value equals that listener's view mode. Choosing an entry calls applyViewMode on the page
 * through this listener's owner field.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.theme.ThemeColors;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.views.ExtraMenuPopup;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序
 */
class SortMenuClickListener implements View.OnClickListener {

	/**
	 * Exposed so each sort-entry listener can reach the page.
	 */
	final PhotoVolumeApplet owner;
	
	/**
	 * @param photoVolumeApplet
	 */
	SortMenuClickListener(PhotoVolumeApplet photoVolumeApplet) {
		owner = photoVolumeApplet;
	}

	@Override
	public void onClick(View v) {
		// No menu is shown while the page has no adapter.
		if(owner.albumAdapter != null){
			List<ToolButton> menuItems = new ArrayList<ToolButton>();
			// The adapter's page size is read as the current sort mode, so exactly the matching
			// entry is toggled on.
			int sortMode = owner.albumAdapter.getPageSize();
			// Each label string is shared by two entries, and the icon tells the pair apart.
			ToolButton upDate = new ToolButton("\u62cd\u6444\u65e5\u671f", DrawableIds.down,
					new SortByDateDescListener(this)).setEnabledInState(true).setToggleState(sortMode == 2);
			ToolButton downDate = new ToolButton("\u62cd\u6444\u65e5\u671f", DrawableIds.up,
					new SortByDateAscListener(this)).setEnabledInState(true).setToggleState(sortMode == 1);
			// 最后修改时间
			ToolButton upModifed = new ToolButton("\u6587\u4ef6\u4fee\u6539\u65f6\u95f4", DrawableIds.down,
					new SortByModifiedDescListener(this)).setEnabledInState(true)
					.setToggleState(sortMode == 10);
			// Modes 10 and 9 belong to the two entries that share the second label.
			ToolButton downModified = new ToolButton("\u6587\u4ef6\u4fee\u6539\u65f6\u95f4", DrawableIds.up,
					new SortByModifiedAscListener(this)).setEnabledInState(true)
					.setToggleState(sortMode == 9);
			ToolButton upName = new ToolButton("\u6587\u4ef6\u540d", DrawableIds.up,
					new SortByNameAscListener(this)).setEnabledInState(true).setToggleState(sortMode == 3);
			// Modes 3 and 4 belong to the name pair; their icon assignment runs opposite to the
			// date and modified pairs.
			ToolButton downName = new ToolButton("\u6587\u4ef6\u540d", DrawableIds.down,
					new SortByNameDescListener(this)).setEnabledInState(true).setToggleState(sortMode == 4);
			// The order added here is the order the entries appear in the popup.
			menuItems.add(upDate);
			menuItems.add(downDate);
			menuItems.add(upModifed);
			menuItems.add(downModified);
			menuItems.add(upName);
			menuItems.add(downName);
			// The popup is shown over the overlay view, anchored to the clicked view, with 200 dp
			// converted to pixels and two zero arguments.
			new ExtraMenuPopup(menuItems, ThemeColors.selectionOverlayColor).show(ActivityNavigator.getOverlayView(), v, DisplayUtil.dpToPx(200), 0, 0);
		}
	}
}
