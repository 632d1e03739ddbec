package com.sylavia.sdk.views;

import android.content.Context;
import android.widget.RelativeLayout;

import com.sylavia.sdk.network.DisplayUtil;

import java.util.List;

/**
 * List menu of ToolButtons over the parent, opened from the bottom centre of the screen. It is an
 * ExtraMenuPopup with no anchor view.
 */
public class ListMenuView {
	final RelativeLayout parent;

	public ListMenuView(Context context, RelativeLayout parent) {
		this.parent = parent;
	}

	public void show(List items) {
		new ExtraMenuPopup(items, 0xEE000000).show(parent, null, DisplayUtil.dp(200.0F), 0, 0);
	}
}
