/*
 * Lists recycled folders and offers actions on them. startLoading sets state 1 and runs a
 * RecycleLoadTask, which fills items with one AlbumItem per recycled folder and sets state 2;
 * release clears items and sets state 0. Per-item buttons open a folder in a file browser, restore
 * it or delete it, and the menu empties the whole bin. After a restore or delete completes, the
 * callbacks set state 4 and reload the host.
 */
package com.sylavia.album.category;

import java.util.ArrayList;
import java.util.List;

import com.sylavia.album.action.FavoriteListBase;
import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.android.cache.ItemFilter;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.StringIds;

public class RecycleBinAlbum extends FavoriteListBase {
	/**
	 * This is null before the first load and after release; while it is null the empty-bin action
	 * does nothing.
	 */
	List items = null;
	/**
	 * One filter instance is shared by every recycled folder the loader builds.
	 */
	ItemFilter itemFilter=new RecycleItemFilter(this);

	public RecycleBinAlbum() {
		// Each instance handles event 20 through RecycleRefreshCallback, which resets the state to
		// 0 and reloads the attached host.
		EventDispatcher.register(20, null,
				new RecycleRefreshCallback(this),
				loader2);
	}

	private ToolButton createEmptyMenuItem() {
		return new ToolButton(StringIds.CleanRecycle,
				DrawableIds.ic_menu_delete, new EmptyRecycleClickListener(this));
	}

	/**
	 * Builds the three per-item buttons for prog, each with its own listener bound to this bin and
	 * that item.
	 */
	public List getCacheKey(BrowserItem prog) {
		List result = new ArrayList();
		result.add(new ToolButton("\u5728\u6587\u4ef6\u6d4f\u89c8\u5668\u4e2d\u67e5\u770b", DrawableIds.browser,
				new OpenFolderClickListener(this, prog)));
		result.add(new ToolButton("\u6062\u590d", DrawableIds.restore,
				new RestoreClickListener(this, prog)));
		result.add(new ToolButton(StringIds.delete,
				DrawableIds.ic_menu_delete, new DeleteClickListener(this, prog)));
		return result;
	}

	public void startLoading(LoadCallback callback) {
		this.state = 1;
		TaskExecutor.execute(new RecycleLoadTask(this,callback));
	}

	public boolean isCancelable() {
		return true;
	}

	public List getChildItems() {
		return items;
	}

	public void release() {
		// The base class is released first, then this bin's own list and state are reset.
		super.release();
		this.items = null;
		this.state = 0;
	}

	public String getPath() {
		return "albums://recycle";
	}

	public String getTitle() {
		return ActivityNavigator.getStringById(StringIds.Trash);
	}

	public String getKey() {
		return "\u56de\u6536\u7ad9\u4e2d\u7684\u7167\u7247\u53ef\u4ee5\u6062\u590d";
	}

	public int getSortOrder() {
		return -0x5d4a33;
	}

	public int getPriority() {
		return DrawableIds.ic_menu_delete;
	}

	public String getEmptyText() {
		return ActivityNavigator.getStringById(StringIds.RecycleEmpty);
	}

	public List getMenuItems() {
		List menus = new ArrayList();
		menus.add(createEmptyMenuItem());
		return menus;
	}

}
