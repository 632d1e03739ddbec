/*
 * Supplies the overflow list from ToolMenuView's visibleItems, reading the owner's list and
 * maxItems on every call. Each row shows one button's icon and label, plus a check mark for
 * buttons that have state.
 */
package com.sylavia.sdk.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavia.sdk.network.DisplayUtil;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

/**
 * Rows of the overflow menu: the visible buttons that do not fit on the bar, from slot
 * maxItems - 1 on, where the bar draws its "more" button.
 */
class ToolMenuAdapter extends BaseAdapter {
	final ToolMenuView owner;

	ToolMenuAdapter(ToolMenuView owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		int size = owner.visibleItems.size();
		// Example: maxItems 4 and 6 visible buttons give 6 - 4 + 1 = 3 rows, buttons 3 to 5; with
		// 4 or fewer buttons nothing overflows and the list is empty.
		return size > owner.maxItems ? size - owner.maxItems + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		// Offsets position by maxItems - 1, so row 0 is the button the bar covers with its "more"
		// slot.
		return owner.visibleItems.get(owner.maxItems - 1 + position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A row is inflated only when there is none to recycle; the ViewHolder kept in its tag
		// saves the three lookups on reuse.
		if (view == null) {
			view = LayoutInflater.from(owner.getContext()).inflate(
					Layout.dalnetix2_toolbar_extra_menu_item, null);
			view.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtil.dp(50.0F)));
			holder = new ViewHolder();
			holder.icon = (ImageView) view.findViewById(ViewIds.imageView1);
			holder.title = (TextView) view.findViewById(ViewIds.textView1);
			holder.checkBox = (ImageView) view.findViewById(ViewIds.checkBox);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ToolButton button = (ToolButton) getItem(position);
		// An icon resource of 0 clears the image, so a recycled row never keeps the previous
		// button's icon.
		if (button.getIconRes() != 0) {
			holder.icon.setImageResource(button.getIconRes());
		} else {
			holder.icon.setImageBitmap(null);
		}
		holder.title.setText(button.getLabel());
		// The check image is shown only for buttons with state, on or off according to isActive;
		// for the others it is hidden entirely.
		if (button.hasState()) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setImageResource(button.isActive() ? DrawableIds.check_on
					: DrawableIds.check_off);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		return view;
	}
}
