/*
 * Browser page that shows a URL, or a WebItem's content, in a WebView inflated from the web_page
 * layout. The view is built the first time the page becomes current, and the WebPageClient set up
 * there reads the package fields view, webView, item and processor. When a load fails and no
 * WebItem handles it, WebPageClient shows an error page and bridges this object to JavaScript as
 * pageObj. reload and onInit remove that bridge before loading real content. detach releases the
 * view objects, so a later createView builds them again.
 */
package com.sylavia.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.NetworkUtil;
import com.sylavia.sdk.views.ToolButton;
import com.sylavia.album.browser.BrowserHost;
import com.sylavia.album.browser.WebItem;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class WebPage extends BasePage implements BrowserHost {

	/**
	 * Toggled by LockClickListener; getFloatingView chooses the lock or unlock icon from it.
	 */
	boolean locked = false;
	String url;
	WebView webView;
	View view;
	WebItem item;

	public WebPage(WebItem page) {
		url = page.getWebUrl();
		item = page;
	}

	public WebPage(String url) {
		this.url = url;
	}

	/**
	 * Needs a processor for its context; without one it returns and view stays null.
	 */
	private void initWebView() {
		if (processor == null) {
			return;
		}

		if (item != null) {
			// Lets the item reach this page through the BrowserHost interface.
			item.setHost(this);
		}

		view = LayoutInflater.from(processor.getContext()).inflate(
				Layout.web_page, null);
		webView = (WebView) view.findViewById(ViewIds.webView1);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebPageClient(this));
		webView.setDownloadListener(new DownloadHandler(this));
		// The item's URL is used when present, otherwise the URL given to the constructor.
		String url;
		if (item != null && item.getWebUrl() != null) {
			url = item.getWebUrl();
		} else {
			url = this.url;
		}
		webView.loadUrl(url);
	}

	/**
	 * The offline message is used when the network type is "none". Both messages link to
	 * pageObj.reload(), which resolves only while this page is bridged under that name by
	 * WebPageClient.onReceivedError.
	 */
	final String buildErrorHtml() {
		final String message = NetworkUtil.getNetworkType().equals("none") ? "网络不可用<br><br>请打开网络然后<a href='javascript:pageObj.reload()' style='color:#555'>刷新重试</a>."
				: "对不起，个性化手机壳服务暂时不可用<br><br>请稍候<br><br><a href='javascript:pageObj.reload()' style='color:#555'>刷新重试</a>。";
		String html = "<html><body><div style='text-align:center;margin-top:160px;color:#555;padding:20px;'>"
				+ message + "</div></body></html>";
		return html;
	}

	@Override
	public View createView(boolean isCurrent) {
		if (!isCurrent) {
			return view;
		}

		if (view == null) {
			initWebView();
		}

		return view;
	}

	@Override
	@JavascriptInterface
	public void reload() {
		if (!AppContext.isMainThread()) {
			AppContext.postOnMainThread(new ReloadTask(this));
			return;
		}

		// Does nothing before the WebView exists, or while the item reports it as already ready.
		if (webView != null && (item == null || !item.isReady(webView))) {
			final String url;
			if (item != null && item.getWebUrl() != null) {
				url = item.getWebUrl();
			} else {
				url = this.url;
			}
			// The bridge is dropped before loading so pageObj is not exposed to the real page;
			// with no URL, the current page is reloaded instead.
			webView.removeJavascriptInterface("pageObj");
			if (url != null) {
				webView.loadUrl(url);
			} else {
				webView.reload();
			}
		}
	}

	@Override
	public BasePage getPage() {
		return this;
	}

	@Override
	public void invalidate() {

	}

	@Override
	public String getTitle() {
		if (item != null && item.getTitle() != null) {
			return item.getTitle();
		}

		return super.getTitle();
	}

	@Override
	public String getSubtitle() {
		if (item != null && item.getKey() != null) {
			return item.getKey();
		}

		return super.getSubtitle();
	}

	@Override
	public View getFooterView() {
		return item == null ? null : item.getCoverView();
	}

	@Override
	public void onEnter() {
		super.onEnter();
	}

	@Override
	public void detach() {
		// Afterwards the next createView for a current page inflates a fresh view from the
		// constructor URL, because the item is cleared as well.
		super.detach();
		if (view != null) {
			webView.setWebViewClient(null);
			webView.setDownloadListener(null);
			webView = null;
			view = null;
			item = null;
		}
	}

	@Override
	public List getChildPages() {
		// Without an item, the menu is a refresh button plus the lock button.
		final List menu;
		if (item != null) {
			menu = item.getMenuItems();
		} else {
			menu = new ArrayList(1);
			menu.add(new com.sylavia.sdk.views.ToolButton("刷新",
					DrawableIds.ic_menu_refresh, new RefreshClickListener(
							this)));
			menu.add(getFloatingView());
		}

		return menu;
	}

	@Override
	public String getUrl() {
		if (item != null) {
			return item.getPath();
		}

		return "web://" + url + "@title=" + getTitle();
	}

	@Override
	public ToolButton getFloatingView() {
		// A new button is made on each call, so its icon follows the current locked state.
		return new LockToolButton(this, "锁定页面", locked ? DrawableIds.lock
				: DrawableIds.unlock, new LockClickListener(this));
	}

	@Override
	public boolean canGoBack() {
		// Without an item there is no going back.
		return item == null ? false : item.isSelectable();
	}

	@Override
	public void onInit() {
		if (webView != null) {
			webView.removeJavascriptInterface("pageObj");
			String url;
			if (item != null && item.getWebUrl() != null) {
				url = item.getWebUrl();
			} else {
				url = this.url;
			}
			webView.loadUrl(url);
		}
	}

}// WebPage
