/*
 * Builds the header row for a storage volume: an icon and title naming the built-in or external
 * card, followed by total and free space in gigabytes, tinted for the current theme. The second
 * image view gets a NewFolderClickListener.
 */
package com.sylavia.album.sections;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.theme.ThemeColors;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.FileUtils;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

public class StorageSectionHeader extends BaseItemList {
	String path;
	BasePage storage;
	static AbsListView.LayoutParams layoutParams;

	public StorageSectionHeader(String path, boolean clickable, BasePage storage) {
		super(clickable);
		this.path = path;
		this.storage = storage;
	}

	private float bytesToGb(long size) {
		// Divides by 2^30, so 34359738368 bytes gives 32.0 and prints as "32.0G".
		return ((float) size) / 1.0737418E9F;
	}

	@Override
	protected View dispose() {
		View headerView = LayoutInflater.from(ActivityNavigator.getCurrentActivity()).inflate(
				Layout.dalnetix2_storage_section_header, null);
		TextView titleView = (TextView) headerView.findViewById(ViewIds.title);
		ImageView iconView = (ImageView) headerView.findViewById(ViewIds.imageView1);
		headerView.findViewById(ViewIds.imageView2).setOnClickListener(new NewFolderClickListener(this));
		titleView.setTextColor(ThemeColors.captionColor);
		String info = "";
		try {
			long total = FileUtils.getTotalSize(this.path);
			long avail = FileUtils.getAvailableSize(this.path);
			// Total comes first, then available, each to one decimal; 64 GiB total and 10 GiB free
			// gives " 64.0G, 剩余10.0G...".
			info = String.format(" %.1fG, 剩余%.1fG...", new Object[] { Float.valueOf(this.bytesToGb(total)), Float.valueOf(this.bytesToGb(avail)) });
		} catch (Exception e) {
			// sizes stay blank when the volume can't be queried
		}

		String full;
		// Schema 1 gets a lighter grey for the sizes than any other schema.
		if (ThemeColors.currentSchema == 1) {
			full = "<font color=\'#bbbbbb\'>" + info + "</font>";
		} else {
			full = "<font color=\'#555555\'>" + info + "</font>";
		}

		// The label prefix and the icon come from the same check, so they always agree. The
		// primary shared storage is the built-in card.
		if (FileUtils.isInExternalStorage(this.path)) {
			full = "内置卡" + full;
			iconView.setImageResource(DrawableIds.phone);
		} else {
			full = "外置卡" + full;
			iconView.setImageResource(DrawableIds.sdcard);
		}

		// fromHtml turns the font tag into colored text; with no sizes the tag wraps an empty
		// string and only the card name shows.
		titleView.setText(Html.fromHtml(full));
		// Shared full-width, 46 dp row params, created once.
		if (layoutParams == null) {
			layoutParams = new AbsListView.LayoutParams(-1, DisplayUtil.dpToPx(46.0F));
		}

		headerView.setLayoutParams(layoutParams);
		return headerView;
	}
}
