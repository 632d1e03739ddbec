package com.telteria.gallery.together.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sylavia.android.photo.MediaUtils;

/**
 * Whether a newer version of the app is known, for the drawer's "升级" row and the upgrade
 * marker of the title bar. Only the vendor update agent that MainActivity starts could learn of
 * one; its stand-in never does, so updateReady stays false. The dialog leads to the app's market
 * page.
 */
public class UpdateChecker {
	static boolean updateReady = false;

	public static boolean isUpdateReady() {
		return updateReady;
	}

	public static void showUpdateDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage("有新版本可以升级，现在升级吗？")
				.setPositiveButton("升级", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MediaUtils.openMarketPage(activity, null);
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
