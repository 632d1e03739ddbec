/*
 * Photo item with null path, title and key, no-op page callbacks, and isReady false, whose menu
 * holds only a refresh button.
 */
package com.sylavia.album.browser;

import android.webkit.WebView;

import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;

import java.util.ArrayList;
import java.util.List;

public class WebItem extends BasePhotoItem {
	public WebItem() {
	}
	public String getWebUrl() {
		return null;
	}
	public void onPageStarted(WebView view, String url) {
		
	}
	public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		return false;
	}
	public void onPageFinished(WebView view, String url) {
		
	}
	public boolean isReady(WebView view) {
		return false;
	}
	@Override
	public String getPath() {
		return null;
	}
	@Override
	public String getTitle() {
		return null;
	}
	@Override
	public String getKey() {
		return null;
	}
	@Override
	public List<ToolButton> getMenuItems() {
		// Each call builds a new one-button list whose listener reloads this item's host, so host
		// must be set before the button is pressed.
		List<ToolButton> l = new ArrayList<ToolButton>(1);
		l.add(new ToolButton("刷新", DrawableIds.ic_menu_refresh, new RefreshClickListener(this)));
		return l;
	}
	@Override
	public boolean isCancelable() {
		// Not cancelable, so AlbumPage.createItemPage does not take its nested AlbumPage branch.
		return false;
	}
}
