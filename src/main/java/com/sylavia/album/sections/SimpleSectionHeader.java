/*
 * Builds a section header row from a layout: a clickable title, an optional left icon, a right
 * icon shown only when set, and an optional subtitle. Clicks go to the HeaderActions set on the
 * header.
 */
package com.sylavia.album.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.network.DisplayUtil;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

public class SimpleSectionHeader extends BaseItemList {
	String subtitle;
	String title;
	HeaderActions actions;
	int leftIconRes;
	int rightIconRes;
	/**
	 * Shared by every header: full width, 46 dp high, created on first use.
	 */
	static AbsListView.LayoutParams headerLayoutParams;

	public SimpleSectionHeader(String title, boolean clickable, int leftIconRes, int rightIconRes) {
		super(clickable);
		this.title = title;
		this.leftIconRes = leftIconRes;
		this.rightIconRes = rightIconRes;
	}

	@Override
	protected View dispose() {
		// Inflates a new view on each call, so field changes show up the next time it is built.
		View headerView = LayoutInflater.from(ActivityNavigator.getCurrentActivity()).inflate(Layout.dalnetix2_simple_section_header,
				null);
		TextView titleView = (TextView) headerView.findViewById(ViewIds.title);
		titleView.setText(this.title);
		titleView.setOnClickListener(new HeaderTitleClickListener(this));

		if (headerLayoutParams == null) {
			headerLayoutParams = new AbsListView.LayoutParams(-1, DisplayUtil.dpToPx(46.0F));
		}

		if (this.leftIconRes != 0) {
			ImageView iconView = (ImageView) headerView.findViewById(ViewIds.imageView1);
			iconView.setImageResource(this.leftIconRes);
		}

		ImageView iconView = (ImageView) headerView.findViewById(ViewIds.imageView2);
		// 8 is GONE and 0 is VISIBLE, so a zero resource hides the right icon.
		iconView.setVisibility(this.rightIconRes == 0 ? 8 : 0);
		if (this.rightIconRes != 0) {
			iconView.setImageResource(this.rightIconRes);
			// The click listener goes on the whole header row, and only if actions exist now;
			// actions set later need a rebuild to get it.
			if (this.actions != null) {
				headerView.setOnClickListener(new HeaderIconClickListener(this));
			}
		}

		if (this.subtitle != null) {
			TextView subtitleView = (TextView) headerView.findViewById(ViewIds.TextView01);
			subtitleView.setText(this.subtitle);
			subtitleView.setVisibility(0);
		}

		headerView.setLayoutParams(headerLayoutParams);
		return headerView;
	}
}
