/*
 * Lists album folders from every storage volume as a browsable page and moves a folder's photos to
 * another storage root behind a progress dialog. The constructor adds up the size of all storage
 * roots into a summary string that getKey returns. startLoading registers two event sessions once
 * and then runs CollectItemsRunnable on TaskExecutor. loadFolderItems scans AlbumCache twice, once
 * with LockedFolderDetector and then with FolderCollectFilter, and wraps each resulting directory
 * in an AlbumItem. A move takes the first queued entry itself and hands the same list to
 * MoveTaskCallback, which is also shared with the cancel button listener.
 */
package com.sylavia.a.a.a.move;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.album.action.AlbumItem;
import com.sylavia.album.category.HiddenAlbum;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.MediaFolder;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.FolderIndex;
import com.sylavia.android.operation.callback.MoveCallback;
import com.sylavia.android.common.sort.SortComparators;
import com.sylavia.framework.pagebrowser.BrowserHost;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AlbumFoldersPage extends com.sylavia.album.action.FavoriteListBase {

	/**
	 * Returned as-is by getChildItems, so it stays null until something assigns it.
	 */
	List items = null;

	/**
	 * Stays null if any storage query throws, because the constructor's catch block leaves it
	 * unassigned.
	 */
	private String storageSummary = null;

	boolean showHidden = false;

	/**
	 * Set on the first startLoading call; the null check there stops a second registration on the
	 * same page instance.
	 */
	com.sylavia.sdk.event.EventSession hiddenFolderScanner = null;

	com.sylavia.sdk.event.EventSession folderScanner = null;

	public AlbumFoldersPage() {
		try {
			// Sums across all roots; for example, two volumes with 32 GiB and 64 GiB total give a
			// total of 96.0 in the summary.
			long estimateSize = 0, totalSize = 0;
			for (String volumePath : (List<String>) com.sylavia.sdk.network.FileUtils.getStorageRoots()) {
				estimateSize += com.sylavia.sdk.network.FileUtils.getAvailableSize(volumePath);
				totalSize += com.sylavia.sdk.network.FileUtils.getTotalSize(volumePath);
			}

			// Shows total space first and available space second, each with one decimal place.
			storageSummary = String.format("您有%.1fG存储空间，%.1fG可用", bytesToGigabytes(totalSize),
					bytesToGigabytes(estimateSize));
		} catch (Exception e) {

		}
	}

	private ToolButton createThumbnailMenuItem() {
		return new CheckableMenuItem(this, "显示小缩略图", DrawableIds.ic_menu_grid, new SmallThumbnailToggleListener(this));
	}

	private ToolButton createQuickScanMenuItem() {
		return new ToolButton("快速扫描", DrawableIds.refresh, new QuickScanClickListener(this));
	}

	private ToolButton createDeepScanMenuItem() {
		return new ToolButton("深度扫描", DrawableIds.search, new DeepScanClickListener(this));
	}

	private ToolButton createSdcardMergeMenuItem() {
		return new ExpandMenuItem(this, "按存储卡归并", DrawableIds.sdcard_2, new GroupingToggleListener(this));
	}

	private ToolButton createShowAsCombineMenuItem() {
		return new ExpandCollapseMenuItem(this, StringIds.ShowAsCombine, 0, new MergeFolderClickListener(this));
	}

	private ToolButton createShowHiddenMenuItem() {
		return new HiddenAlbumMenuItem(this, "显示隐藏相册", DrawableIds.eye, new HideAlbumToggleListener(this));
	}

	/**
	 * The float cast comes before the divisions, so fractions are kept: 1610612736 bytes gives
	 * 1.5.
	 */
	private float bytesToGigabytes(long bytes) {
		return (float) bytes / 1024 / 1024 / 1024;
	}

	/**
	 * A MediaFolder is replaced by its children so that each child directory is transferred as its
	 * own step; any other entry is queued alone.
	 */
	void moveItemTo(CacheDirectory entry, String destFolder) {
		LinkedList itemsCollected = new LinkedList();

		if (entry instanceof MediaFolder) {
			itemsCollected.addAll(((MediaFolder) entry).getChildren());
		} else {
			itemsCollected.add(entry);
		}

		// PathLengthComparator sets the order in which the queued directories are moved.
		if (itemsCollected.size() > 1) {
			Collections.sort(itemsCollected, new PathLengthComparator(this));
		}

		moveItemsWithProgress(itemsCollected, destFolder);
	}

	/**
	 * Builds the target by replacing the source's storage root prefix with destPath: with root
	 * "/storage/sd", path "/storage/sd/DCIM/Cam" and destPath "/storage/emulated/0", the result is
	 * "/storage/emulated/0/DCIM/Cam". String.replace changes every occurrence of the prefix, not
	 * only the leading one.
	 */
	void transferItemTo(final CacheDirectory cacheDir, final String destPath, MoveCallback callback) {
		List photos = new ArrayList();
		// copyAllItems fills the list with the directory's photos, and that list is what
		// AlbumCache moves.
		cacheDir.copyAllItems(photos);
		String parentFolder = FileUtils.getStorageRootFor(cacheDir.getPath()) + "/";
		String destFolder = cacheDir.getPath().replace(parentFolder, destPath + "/");

		AlbumCache.getInstance().movePhotosToFolder(photos, destFolder, callback);
	}

	private void moveItemsWithProgress(LinkedList items, String destFolder) {

		// The progress maximum counts photos, taken from getItemSetSize, rather than directories,
		// so the bar moves once per photo.
		int totalCount = 0;

		for (CacheDirectory entry : (LinkedList<CacheDirectory>) items) {
			totalCount += entry.getItemSetSize();
		}

		Context activity = ActivityNavigator.getCurrentActivity();

		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The Back key can dismiss the dialog but a touch outside it cannot; the negative button
		// goes through CancelConfirmListener using the same callback.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.setTitle(StringIds.MoveingPhotos);

		progressDialog.setMax(totalCount);

		final MoveProgressHandler2 handler = new MoveProgressHandler2(this, activity, progressDialog);
		final MoveTaskCallback callback = new MoveTaskCallback(this, items, destFolder, handler, totalCount);

		progressDialog.setButton(Dialog.BUTTON_NEGATIVE, activity.getString(StringIds.CANCEL),
				new CancelConfirmListener(this, callback));

		progressDialog.show();
		// poll removes the head of the list, so the callback, which holds the same list, sees only
		// the entries that are still waiting.
		callback.currentEntry = (CacheDirectory) items.poll();

		transferItemTo(callback.currentEntry, destFolder, callback);

	}

	/**
	 * Fills target with AlbumItem wrappers and then sorts the whole list by the inherited
	 * sortMode.
	 */
	void loadFolderItems(List target) {

		FolderIndex folders = new FolderIndex();

		boolean combineVolumes = com.sylavia.android.app.AppSettings.getInstance().isCombVol();

		ArrayList twoLevelFolderList = new ArrayList();

		boolean showSmallImages = com.sylavia.android.app.AppSettings.getInstance().isHideSmallImage();

		ArrayList oneLevelFolderList = new ArrayList();

		// The existence pass over all folders runs before FolderCollectFilter builds the lists.
		com.sylavia.android.cachedb.AlbumCache.getInstance().forEachFolder(new LockedFolderDetector(this));

		boolean showAllItems = com.sylavia.android.app.AppSettings.getInstance().isHideSmallImage();

		AlbumCache.getInstance().forEachFolder(

		new FolderCollectFilter(this, showAllItems, combineVolumes, oneLevelFolderList, folders, showSmallImages));

		// When volumes are combined, a group with one child is flattened into that child, a group
		// with several children appears as the MediaFolder itself, and an empty group is dropped.
		if (combineVolumes) {

			for (MediaFolder mediaFolder : (List<MediaFolder>) folders.folders) {

				int itemsCount = mediaFolder.getChildren().size();

				if (itemsCount == 1) {
					oneLevelFolderList.add(mediaFolder.getChildren().get(0));
				} else if (itemsCount > 1) {
					oneLevelFolderList.add(mediaFolder);
					for (CacheDirectory folder : (List<CacheDirectory>) mediaFolder.getChildren()) {
						// The combined folder becomes persistent as soon as any child is
						// persistent; the break stops at the first one found.
						if (folder.isPersistent()) {
							mediaFolder.setPersistent(true);
							break;
						}
					}

				}

			}

		}

		oneLevelFolderList.addAll(0, twoLevelFolderList);

		for (CacheDirectory dir : (ArrayList<CacheDirectory>) oneLevelFolderList) {
			AlbumItem item = new AlbumItem(dir);

			target.add(item);
		}

		Collections.sort(target, SortComparators.forMode(sortMode));
	}

	private ToolButton createMoveToMenuItem(BrowserItem item) {
		return new StorageSwitchMenuItem(this,
				"", DrawableIds.moveto, new MoveToStorageClickListener(this, item), item);
	}

	/**
	 * When the base class returns no menu, only a HiddenAlbum gets a menu, holding a single hide
	 * button, and other items get null; a menu from the base class gets a move-to button added at
	 * its end.
	 */
	@Override
	public List getCacheKey(BrowserItem item) {
		List menuItems = super.getCacheKey(item);
		if (menuItems == null) {
			if (item instanceof HiddenAlbum) {
				menuItems = new ArrayList(1);
				menuItems.add(new ToolButton("不显示", 0, new HideAlbumClickListener(this)));
			}
		} else {
			menuItems.add(createMoveToMenuItem(item));
		}

		return menuItems;
	}

	@Override
	public void startLoading(final LoadCallback callback) {

		if (hiddenFolderScanner == null)
			hiddenFolderScanner = com.sylavia.sdk.event.EventDispatcher.register(21, "scanHiddenFolders",
					new HiddenScanSettingListener(this), loader2);

		if (folderScanner == null)
			folderScanner = com.sylavia.sdk.event.EventDispatcher.register(35, null, new FolderChangeListener(this),
					loader2);

		// The state is set before the background task is queued, so it is already 1 when
		// CollectItemsRunnable starts.
		this.state = 1;

		TaskExecutor.execute(new CollectItemsRunnable(this, callback));
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	@Override
	public boolean canShowMenu(BrowserHost host) {
		return true;
	}

	@Override
	public List getChildItems() {
		return this.items;
	}

	@Override
	public String getPath() {
		return "albums://allVolumes";
	}

	@Override
	public String getTitle() {
		return "图库";
	}

	@Override
	public String getKey() {
		return this.storageSummary;
	}

	@Override
	public int getSortOrder() {
		return -7641461;
	}

	@Override
	public int getPriority() {
		return DrawableIds.phone;
	}

	@Override
	public boolean isSelected() {
		return com.sylavia.android.app.AppSettings.getInstance().isSmallGroupHeaders();
	}

	@Override
	public List getMenuItems() {
		// The order of these calls is the order of the items in the page menu.
		List menuItems = new ArrayList();

		menuItems.add(createSortItem());
		menuItems.add(createShowAsCombineMenuItem());
		menuItems.add(createSdcardMergeMenuItem());
		menuItems.add(createShowHiddenMenuItem());
		menuItems.add(createThumbnailMenuItem());
		menuItems.add(createQuickScanMenuItem());
		menuItems.add(createDeepScanMenuItem());

		return menuItems;
	}

}
