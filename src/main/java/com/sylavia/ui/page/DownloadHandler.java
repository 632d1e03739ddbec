package com.sylavia.ui.page;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.sylavia.android.photo.ActivityNavigator;

/**
 * The web page downloads nothing itself: a download link is handed to an app that views it,
 * usually the browser.
 */
class DownloadHandler implements DownloadListener {

	DownloadHandler(WebPage page) {
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		ActivityNavigator.startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
