/*
 * Shows one BrowserItem as a list page whose views are built lazily on the first attached
 * createView. Loading starts only while the item is idle, and a finished load reloads the list
 * after a short delay through ReloadCallback. Taps go first to the root item's handleSelect;
 * otherwise they open a prompt whose page comes from createItemPage, and long presses show a
 * context menu from the root item's buttons. A background executor shared with AlbumAdapter
 * follows onEnter, onLeave and detach, and detach clears the views and adapters so the next attach
 * rebuilds them.
 */
package com.sylavia.album.browser;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.album.action.VolumeAlbumItem;
import com.sylavia.a.a.a.move.PhotoVolumeApplet;
import com.sylavia.album.sections.MergedItemList;
import com.sylavia.ui.page.WebPage;
import com.sylavia.android.cache.MediaFolder;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageRouter;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.TaskExecutor2;
import com.sylavia.sdk.network.ViewUtil;
import com.sylavia.sdk.views.MenuItemDispatcher;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

import java.util.List;

public class AlbumPage extends BasePage implements BrowserHost {
	protected BrowserItem item;
	protected ListView listView;
	protected View rootView;
	protected CompositeAdapter listAdapter;
	TaskExecutor2 selectionHelper = null;
	AlbumAdapter adapter;
	TextView emptyText;
	private void initView() {
		// The footer is added before setAdapter, since header and footer views must precede
		// setAdapter on older platform versions. bindAdapter also runs before setAdapter so the
		// sections hold their callbacks before the first getView.
		rootView = LayoutInflater.from(ActivityNavigator.getHostFragment()).inflate(getLayoutId(), null);
		listView = (ListView)rootView.findViewById(ViewIds.listView1);
		listView.setDrawingCacheEnabled(false);
		emptyText = (TextView)rootView.findViewById(ViewIds.loading).findViewById(ViewIds.textView1);
		// This loading view appears whenever AlbumAdapter reports zero rows, which happens only
		// before the item has loaded.
		listView.setEmptyView(rootView.findViewById(ViewIds.loading));
		if (item != null) {
			int color = item.getBackgroundColor();
			if (color != 0) {
				rootView.setBackgroundColor(color);
			}
		}
		addFooter();
		adapter = new AlbumAdapter(this);
		listAdapter = createAdapter();
		listAdapter.bindAdapter(adapter);
		listView.setAdapter(adapter);
		refreshList();
	}
	protected View createEmptyView(View convertView) {
		// Recycled rows tagged "emptyView" are returned as they are; the tag set below is the same
		// one AlbumAdapter.getView checks.
		if (convertView != null) {
			Object tag = convertView.getTag();
			if (tag instanceof String && ((String) tag).equals("emptyView")) {
				return convertView;
			}
		}
		int layoutId = 0;
		// A custom empty layout is used only when both the item and the processor exist. Otherwise
		// layoutId stays 0 and the default layout showing the item's empty text is used.
		if (item != null && processor != null) {
			layoutId = item.getEmptyLayoutId();
		}
		View view;
		if (layoutId != 0) {
			view = LayoutInflater.from(ActivityNavigator.getHostFragment()).inflate(layoutId, null);
			if (item != null && processor != null) {
				item.bindEmptyView(ActivityNavigator.getHostFragment(), view, processor.getRootView());
			}
		} else {
			view = LayoutInflater.from(ActivityNavigator.getHostFragment()).inflate(Layout.dalnetix2_grid_default_empty_view, null);
			TextView tv = (TextView)view.findViewById(ViewIds.textView1);
			if (item != null) {
				tv.setText(item.getEmptyText());
			}
		}
		// The row takes the processor's height so the single placeholder row fills the frame, or
		// MATCH_PARENT when there is no processor.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 
				(processor == null) ? AbsListView.LayoutParams.MATCH_PARENT : processor.getHeight()));
		view.setTag("emptyView");
		return view;
	}
	public AlbumPage() {
			
	}
	public AlbumPage(BrowserItem item) {
		this.item = item;
		item.setHost(this);
	}
	@Override
	public View createView(boolean attach) {
		if (!attach) {
			return rootView;
		}
		if (rootView == null) {
			initView();
		}
		return rootView;
	}
	protected int getLayoutId() {
		return Layout.dalnetix2_grid_page;
	}
	@Override
	public void reload() {
		if (processor != null) {
			refreshList();
		}
	}
	@Override
	public BasePage getPage() {
		return this;
	}
	BasePage createItemPage(BrowserItem item) {
    	BasePage page = null;
    	// Branches are tried in order. Cancelable items get a nested AlbumPage, and an AlbumItem
    	// wrapping a MediaFolder gets an AlbumPage of its volume followed by a PhotoVolumeApplet.
    	// Other AlbumItems get a PhotoVolumeApplet, WebItems get a WebPage, and anything else
    	// returns null.
    	if (item.isCancelable()) {
    		page = new AlbumPage(item);    		
    	} else if (item instanceof AlbumItem) {
    		AlbumItem volume = (AlbumItem)item;
    		if (volume.getItem() instanceof MediaFolder) {
    			VolumeAlbumItem browser = new VolumeAlbumItem((MediaFolder)volume.getItem());
    			browser.setExpanded(volume.isFavorite());
        		page = new AlbumPage(browser);
        		page.setNextPage(new PhotoVolumeApplet((AlbumItem)item));
    		} else {
        		page = new PhotoVolumeApplet((AlbumItem)item);
    		}
    	} else if (item instanceof WebItem) {
    		page = new WebPage((WebItem)item);
    		page.setTitle(item.getTitle());
    	}
		// The item's source URI supplies a next page only when the branch above set none, so the
		// MediaFolder case keeps its PhotoVolumeApplet.
		if (page != null && page.getNextPage() == null) {
			String url = item.getSourceUri();
			if (url != null) {
				BasePage nextPage = PageRouter.createPage(url);
    			if (page != null) {
    				page.setNextPage(nextPage);
    			}
			}
		}
		if (page != null) {
			page.putExtra("selectMode", getExtra("selectMode"));
		}
		return page;
	}
	void openItem(BrowserItem item) {
		if (processor != null) {
			String selectMode = getExtra("selectMode");
			// The root item may consume the tap. Otherwise, when the tapped item shows no menu
			// (the BrowserItem default), a prompt opens whose page ItemSourceProvider builds
			// lazily.
			if (this.item.handleSelect(processor, item, selectMode)) return;
			if (!item.canShowMenu(processor)) {
				processor.showPrompt(item.getPath(), new ItemSourceProvider(this, item));
			}
		}
	}
	protected void addFooter() {
		// A blank 46 dp footer is added when isShowable holds, which is the BrowserItem default;
		// item must be non-null here.
		if (item.isShowable()) {
			TextView tv = new TextView(listView.getContext());
			tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(46.0F)));
			listView.addFooterView(tv);
		}
	}
	@Override
	public void invalidate() {
		if (processor != null) {
			processor.onPageHidden(this);
		}
	}
	protected CompositeAdapter createAdapter() {
		CompositeAdapter adapter = new CompositeAdapter(item.isSelected());
		adapter.addSection(new MergedItemList(item.isSelected(), item));
		return adapter;
	}
	void showContextMenu(BrowserItem item) {
		if (processor != null) {
			// The root item maps the pressed item to its button list, and null means no menu. The
			// creation listener is installed before openContextMenu, and unregistering afterwards
			// removes it, so each press builds a fresh menu for that item.
			final List<ToolButton> menuItems = (List<ToolButton>)this.item.getCacheKey(item);
			if (menuItems != null) {
				listView.setOnCreateContextMenuListener(new ContextMenuCreator(this, item, menuItems));
				MenuItemDispatcher.setListener(new MenuClickListener(this, menuItems));
				ActivityNavigator.getCurrentActivity().openContextMenu(listView);
				ActivityNavigator.getCurrentActivity().unregisterForContextMenu(listView);
			}
		}
	}
	protected void refreshList() {
		// Loading starts only from the idle states 0 and 4. With the default
		// BrowserItem.startLoading, state becomes 2 and the callback fires at once, which
		// schedules reloadAll 200 ms later. In any other state the current rows are just redrawn.
		if (item != null && item.isIdle()) {
			item.startLoading(new ReloadCallback(this));
		} else if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		if (selectionHelper != null) {
			selectionHelper.resume();
		}
		if (adapter != null) {
			refreshList();
		}
		BrowserItem selectedItem = item;
		try {
			if (selectedItem != null) {
				// the part after "://" and before "@" is computed but not used
				String path = item.getPath();
				int start = path.indexOf("://");
				int end = path.indexOf("@");
				if (end == -1) {
					path.substring(start + 3);
				} else {
					path.substring(start + 3, end);
				}
			}
		} catch (Exception e) {
			
		}
	}
	@Override
	public void onLeave() {
		super.onLeave();
		if (selectionHelper != null) {
			selectionHelper.pause(true);
		}
	}
	@Override
	public void onDestroy() {
		if (listView != null)
		listView.post(new ScrollToTopRunnable(this));
	}
	@Override
	public void detach() {
		super.detach();
		// The executor is shut down before the item is released. Release moves the item to state
		// 4, so a later refreshList loads it again.
		if (selectionHelper != null) {
			selectionHelper.shutdown();
		}
		if (item != null) {
			item.release();
		}
		if (listAdapter != null) {
			listAdapter.onLoadStart();
		}
		ViewUtil.removeFromParent(listView);
		// Clearing these fields makes the next createView(true) run initView again, and makes a
		// pending ReloadRunnable skip its reload.
		rootView = null;
		listView = null;
		adapter = null;
		emptyText = null;
		listAdapter = null;
		selectionHelper = null;
	}
	@Override
	public String getTitle() {
		return (item == null) ? "" : item.getTitle();
	}
	@Override
	public String getSubtitle() {
		return (item == null) ? "" : item.getKey();
	}
	@Override
	public List<ToolButton> getChildPages() {
		return (item != null) ? item.getMenuItems() : null;
	}
	@Override
	public String getUrl() {
		return (item != null) ? item.getPath() : null;
	}
	@Override
	public boolean canGoBack() {
		return (item == null) ? false : item.isSelectable();
	}
	@Override
	public ToolButton getFloatingView() {
		return (item != null) ? item.getContextMenu() : null;
	}
	@Override
	public void onInit() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public ToolButton getTopBar() {
		return item.getContextMenu();
	}
}
