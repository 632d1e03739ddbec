/*
 * Base model for one entry in the browser. Subclasses supply path, title and key, and override the
 * default hooks for menus, empty views, selection and icons. The int state drives loading:
 * AlbumPage starts a load only while the item is idle, AlbumAdapter shows the empty row only once
 * it has loaded, and release returns it to idle.
 */
package com.sylavia.album.browser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.views.ToolButton;

import java.util.List;

public abstract class BrowserItem {
	public BrowserHost host;
	public ItemLoader loader;
	// 0 and 4 (released) are idle states; 2 and 3 count as loaded
	public int state = 0;
	protected boolean selected = false;
	
	protected int flags = 0;
	
	public abstract String getPath();
	public abstract String getTitle();
	public abstract String getKey();
	
	public String getLabel() {
		return getKey();
	}
	public boolean isIdle() {
		return state == 0 || state == 4;
	}
	public boolean isCancelable() {
		return false;
	}
	public boolean isShowable() {
		return true;
	}
	public boolean isLoaded() {
		return state == 2 || state == 3;
	}
	
	public void markReleased() {
		state  = 4;
	}
	public Drawable getIcon() {
		return null;
	}
	public Bitmapper getLoadState() {
		return null;
	}
	public int getSortOrder() {
		return 0;
	}
	public int getDepth() {
		return 0;
	}
	public boolean isSelected() {
		return this.selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public boolean isSelectable() {
		return false;
	}
	public int getPriority() {
		return 0;
	}
	public boolean isVisibleInMode(int flags) {
		return true;
	}
	public boolean canShowMenu(com.sylavia.framework.pagebrowser.BrowserHost frame) {
		return false;
	}
	public boolean handleSelect(com.sylavia.framework.pagebrowser.BrowserHost frame, BrowserItem item, String mode) {
		return false;
	}
	public void setLoader(ItemLoader loader) {
		this.loader = loader;
	}
	public void startLoading(LoadCallback cb) {
		// The default load finishes synchronously: state becomes loaded and the callback runs
		// before this method returns.
		state = 2;
		cb.onComplete();
	}
	public void release() {
		// Children are unbound and the list cleared before state becomes 4 and the host link is
		// dropped. getChildItems returns null by default, in which case nothing is cleared.
		List<BrowserItem> items = this.getChildItems();
		if (items != null) {
			for (BrowserItem item : items) {
				item.unbind();
			}
			items.clear();
		}
		this.state = 4;
		this.host = null;
	}
	protected void unbind() {
		this.loader = null;
	}
	public void dispose() {
		unbind();
	}
	public void setHost(BrowserHost host) {
		this.host = host;
	}
	public int getThumbKey(ProgramItem item) {
		// Offsets the program id into its own key range for ThumbMemoryCache; for example, id 25
		// gives 400000025.
		return 400000000 + item.getId();
	}
	public String getEmptyText() {
		return "空相册";
	}
	public int getEmptyLayoutId() {
		return 0;
	}
	public List<ToolButton> getMenuItems() {
		return null;
	}
	public void bindEmptyView(Context context, View view, View root) {
		
	}
	public boolean isCacheable() {
		return true;
	}
	public String getSourceUri() {
		return null;
	}
	public View getCoverView() {
		return null;
	}
	public List<BrowserItem> getChildItems() {
		return null;
	}
	/**
	 * Returns the context-menu buttons for a pressed child; null, the default, makes AlbumPage
	 * show no menu.
	 */
	public List<ToolButton> getCacheKey(BrowserItem item) {
		return null;
	}
	public ToolButton getContextMenu() {
		return null;
	}
	public void drawOverlay(Canvas c, Rect rect, Paint paint) {
		
	}
	public int getBackgroundColor() {
		return 0;
	}
	public boolean hasFlag(int flag) {
		// True when any bit of the mask is set; with flags 6, hasFlag(2) is true and hasFlag(1) is
		// false.
		return (this.flags & flag) != 0;
	}
}
