/*
 * Relays WebView events for one WebPage. It hides the loading splash when a page finishes or
 * fails, forwards events to the page's WebItem, and replaces a failed load with the page's error
 * HTML when the item does not handle the failure.
 */
package com.sylavia.ui.page;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telteria.resources.ViewIds;

class WebPageClient extends WebViewClient {
	final WebPage page;

	WebPageClient(WebPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (page.view != null) {
			View splashView = page.view.findViewById(ViewIds.relativeLayout1);
			splashView.setVisibility(View.GONE);

			if (page.item != null) {
				page.item.onPageFinished(view, url);
				// When the item has no key, the document title becomes the page subtitle and is
				// shown as a message.
				if (page.item.getKey() == null) {
					if (page.processor != null) {
						page.subtitle = page.webView.getTitle();
						page.processor.showMessage(page.subtitle);
					}
				}
			}
		}

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (page.view != null) {
			View splashView = page.view.findViewById(ViewIds.relativeLayout1);
			splashView.setVisibility(View.GONE);
			view.stopLoading();
			// The item can handle the error itself by returning true. Otherwise the error page is
			// loaded and this page is bridged as pageObj so its retry link can call reload.
			if (page.item == null
					|| !page.item.onReceivedError(view, errorCode, description,
							failingUrl)) {
				final String html = page.buildErrorHtml();
				view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
				view.addJavascriptInterface(page, "pageObj");
			}
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Any navigation drops the error-page bridge. Returning false lets the WebView load the
		// URL itself, and exceptions from the item are ignored so they cannot stop the navigation.
		view.removeJavascriptInterface("pageObj");
		if (page.item != null) {
			try {
				page.item.onPageStarted(view, url);
			} catch (Exception ignored) {
			}
		}
		return false;
	}

}
