package com.android.gallery3d.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gallery3d.data.MediaObject;
import com.android.gallery3d.ui.pane.ContentPane;
import com.dalnetix.gallery2.decode.PhotoAlbum;
import com.dalnetix.gallery2.decode.PhotoItem;
import com.sylavia.android.app.AppSettings;
import com.sylavia.android.app.MainApplication;
import com.sylavia.android.cachedb.CacheDatabase;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.views.InputDialog;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.views.MenuItemDispatcher;
import com.sylavia.sdk.views.ToolButton;
import com.sylavia.sdk.views.ToolMenuView;
import com.telteria.app.R;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The full-screen photo page. Extras: "seq" (the first item's index), "photos" (item ids, or with
 * "local" false a list of items left in ActivityNavigator), "title", "curSeqKey" (the album view
 * told through event 10 which item is shown).
 */
public class PhotoPageController extends ActivityDelegate {
	private static final int HIDE_DELAY = 4000;
	private static final int SWITCH_DURATION = 200;
	private static final int REQUEST_EDIT = 1;

	PhotoDataAdapter album;
	PhotoDataAdapter adapter;
	PhotoView photoView;
	PhotoPageHandler uiHandler;
	NoteHolder noteHolder;
	/** The item shown. */
	MediaObject pendingItem;
	/** The current item's index. */
	int pageState;
	/** When the controls hide, in uptime milliseconds, and whether message 14 waits for it. */
	long hideAt;
	boolean hideScheduled;
	/** The camera-roll mode PhotoPageListener handles; nothing on this page enters it. */
	boolean controlsEnabled;
	boolean controlsHidden;
	/** Set while the page is shown, so an album emptied meanwhile closes it. */
	boolean waitingForData;
	/** A swipe in progress (mode 1) to item pendingIndex, pendingPage being its direction. */
	int pendingMode;
	int pendingPage;
	int pendingIndex;

	private final ContentPane contentPane = new ContentPane();
	private String title;
	private String seqKey;
	private TextView header;
	private ToolMenuView toolMenu;
	private List tools;
	private boolean barsShown = false;

	@Override
	protected void loadBackgroundColor(Bundle state, Bundle extras) {
		super.loadBackgroundColor(state, extras);
		// Called once when the page is created: hide the action bar, lights out, screen on while
		// plugged in.
		flags |= 1 | 2 | 4;
		title = extras.getString("title");
		seqKey = extras.getString("curSeqKey");
		m app = ((MainApplication) activity.getApplication()).getGalleryApp();
		boolean local = extras.getBoolean("local", true);
		PhotoAlbum photos = local
				? new PhotoAlbum(app, extras.getIntArray("photos"), 0L)
				: new PhotoAlbum(app, (List) ActivityNavigator.takeExtra("photos"), 0L);
		album = adapter = new PhotoDataAdapter(photos, extras.getInt("seq", 0));
		album.setListener(new PhotoPageListener(this));
		photos.addContentListener(new Runnable() {
			@Override
			public void run() {
				uiHandler.sendEmptyMessage(1);
			}
		});

		uiHandler = new PhotoPageHandler(this, activity.getGLRoot());
		photoView = (PhotoView) activity.getGLRoot().getView();
		photoView.page = this;
		photoView.setOnClickListener(new ToggleClickListener(this));
		header = (TextView) activity.findViewById(R.id.photo_title);
		noteHolder = new NoteHolder((TextView) activity.findViewById(R.id.photo_note));
		noteHolder.view.setVisibility(AppSettings.getInstance().isShowPhotoComment() ? View.VISIBLE : View.GONE);
		noteHolder.view.setOnClickListener(new EditNoteClickListener(this));
		toolMenu = new ToolMenuView(activity, (RelativeLayout) activity.c());
		toolMenu.setBgColor(0xEE000000);
		toolMenu.setTextColor(0xFFAAAAAA);
		tools = createTools();
		showControls();
		// An album found empty closes the page at once.
		waitingForData = true;
		album.reload();
	}

	private List createTools() {
		List list = new ArrayList();
		list.add(new ShareMenuItem(this, "分享", DrawableIds.share3, 0, new ShareClickListener(this)));
		list.add(new DeleteMenuItem(this, "删除", DrawableIds.ic_menu_delete, 1, new DeletePhotoClickListener(this)));
		list.add(new ToolButton("旋转", DrawableIds.ic_menu_rotate, 2, new RotateClickListener(this)));
		list.add(new NoteMenuItem(this, "备注", DrawableIds.note, 3, new NoteToggleClickListener(this)));
		list.add(new ToolButton("写备注", DrawableIds.note_black, 4, new EditNoteClickListener(this)));
		list.add(new ToolButton("截屏", DrawableIds.ic_menu_camera, 5, new ScreenShotClickListener(this)));
		list.add(new DownloadedTool("设为壁纸", DrawableIds.wallpaper, 6, new SetWallpaperClickListener(this)));
		list.add(new DownloadedTool("保存", DrawableIds.save, 7, new SaveImageClickListener(this)));
		list.add(new ToolButton("详细信息", DrawableIds.info, 8, new ShowDetailsClickListener(this)));
		list.add(new ShowOnMapMenuItem(this, "在地图中查看", DrawableIds.go2map, 9, new ShowOnMapClickListener(this)));
		list.add(new ToolButton("裁剪", DrawableIds.ic_menu_crop, 10, new CropClickListener(this)));
		list.add(new ToolButton("编辑", DrawableIds.repair, 11, new EditClickListener(this)));
		list.add(new ToolButton("设置为", DrawableIds.human, 12, new SetAsClickListener(this)));
		return list;
	}

	@Override
	void setupState() {
		super.setupState();
		setContentPane2(contentPane);
		waitingForData = true;
		uiHandler.sendEmptyMessage(7);
		uiHandler.sendEmptyMessage(5);
		updateUi();
	}

	@Override
	protected void releaseReceivers() {
		super.releaseReceivers();
		waitingForData = false;
		uiHandler.removeCallbacksAndMessages(null);
		hideScheduled = false;
		photoView.stop();
	}

	@Override
	protected void onResult(int requestCode, int resultCode, Intent data) {
		// The edited photo may have a new look or note: show the item again.
		uiHandler.sendEmptyMessage(11);
	}

	/**
	 * The album's content changed: read it again.
	 */
	void refreshCurrent() {
		album.reload();
	}

	/**
	 * Shows the current photo, decoding it again when the page was paused meanwhile.
	 */
	void refreshPhoto() {
		photoView.notifyItemChanged(0);
	}

	void showItem(MediaObject item) {
		if (item == null || item == pendingItem)
			return;
		pendingItem = item;
		photoView.notifyItemChanged(0);
		header.setText((title == null ? "" : title + "  ") + (pageState + 1) + "/" + adapter.getCount());
		loadNote((PhotoItem) item);
		updateMenu();
		if (seqKey != null)
			EventDispatcher.dispatch(10, seqKey, Integer.valueOf(pageState));
	}

	/**
	 * Reads the item's note off the main thread and shows it if the item is still shown.
	 */
	private void loadNote(final PhotoItem item) {
		noteHolder.view.setText("");
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final String note = CacheDatabase.getInstance().getImageKey(item.getItem());
				AppContext.postOnMainThread(new Runnable() {
					@Override
					public void run() {
						if (pendingItem == item)
							updateTitle(note);
					}
				});
			}
		});
	}

	void updateTitle(String note) {
		noteHolder.view.setText(note);
	}

	void updateMenu() {
		if (barsShown)
			toolMenu.refreshVisible();
	}

	/**
	 * Restarts the wait before the shown controls hide by themselves.
	 */
	void updateUi() {
		if (!barsShown)
			return;
		hideAt = SystemClock.uptimeMillis() + HIDE_DELAY;
		if (!hideScheduled) {
			hideScheduled = true;
			uiHandler.sendEmptyMessageDelayed(14, HIDE_DELAY);
		}
	}

	void hideControlsNow() {
		if (!barsShown)
			return;
		barsShown = false;
		header.setVisibility(View.GONE);
		toolMenu.hideMenu(true);
	}

	private void showControls() {
		barsShown = true;
		header.setVisibility(View.VISIBLE);
		toolMenu.showItems(tools, true, false);
		updateUi();
	}

	void toggleControls() {
		if (barsShown)
			hideControlsNow();
		else
			showControls();
	}

	/**
	 * A swipe asks for the item in direction (1 next, -1 previous): the photo slides out and
	 * HideControlsTask switches once it is out.
	 */
	void requestSwitch(int direction) {
		int target = album.getIndex() + direction;
		if (pendingMode == 1 || target < 0 || target >= adapter.getCount())
			return;
		pendingMode = 1;
		pendingPage = direction;
		pendingIndex = target;
		photoView.animate().translationX(-direction * photoView.getWidth()).setDuration(SWITCH_DURATION);
		photoView.postDelayed(new HideControlsTask(this), SWITCH_DURATION);
	}

	/**
	 * Shows item index, sliding it in from the side direction points to, and hides the controls.
	 */
	void switchTo(int direction, int index) {
		photoView.setTranslationX(direction * photoView.getWidth());
		album.moveTo(index);
		photoView.animate().translationX(0).setDuration(SWITCH_DURATION);
		uiHandler.sendEmptyMessage(12);
	}

	/**
	 * Saving and setting the wallpaper work on the downloaded full-size copy that only items from
	 * the network have, not the local photos a list may also hold.
	 */
	private class DownloadedTool extends ToolButton {
		DownloadedTool(String label, int icon, int tag, View.OnClickListener listener) {
			super(label, icon, tag, listener);
		}

		@Override
		public boolean isVisible() {
			ProgramItem item = getCurrentItem();
			return item != null && !item.hasNoFormatter();
		}
	}

	int getSortKey(ToolButton button) {
		return button.getTag();
	}

	ProgramItem getCurrentItem() {
		MediaObject item = album.getItem(0);
		return item == null ? null : ((PhotoItem) item).getItem();
	}

	void confirmDelete(PhotoItem item) {
		new AlertDialog.Builder(activity).setMessage("确定删除这张照片吗？")
				.setPositiveButton(StringIds.OK, new ConfirmDeleteListener(this, item))
				.setNegativeButton(StringIds.CANCEL, null).show();
	}

	void performDelete(PhotoItem item) {
		Set photos = new HashSet(1);
		photos.add(item.getItem());
		new DeleteTask(this, photos, item.getItem()).run();
	}

	void deleteItem(PhotoItem item) {
		performDelete(item);
	}

	void editNote() {
		ProgramItem item = getCurrentItem();
		if (item != null)
			new InputDialog(activity, "写备注", noteHolder.view.getText().toString(), new NoteInputCallback(this, item))
					.showWithHeight(120);
	}

	/**
	 * Opens the editors that can change the current photo.
	 */
	void editPhoto() {
		ProgramItem item = getCurrentItem();
		if (item == null)
			return;
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setDataAndType(MediaUtils.getMediaUri(item.path, false), "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		try {
			activity.startActivityForResult(Intent.createChooser(intent, "编辑"), REQUEST_EDIT);
		} catch (Exception e) {
			MediaUtils.showMessage("没有可以编辑照片的程序");
		}
	}

	/**
	 * The screenshot menu: set as wallpaper, save or share a screenshot of the current photo.
	 */
	void showScreenShotMenu() {
		ProgramItem item = getCurrentItem();
		if (item == null)
			return;
		List items = new ArrayList();
		items.add(new ToolButton("设为壁纸", 0, 0, new ScreenShotWallpaperClickListener(this, item)));
		items.add(new ToolButton("保存", 0, 1, new ScreenShotSaveClickListener(this, item)));
		items.add(new ToolButton("分享", 0, 2, new ScreenShotShareClickListener(this, item)));
		Collections.sort(items, new ContextItemComparator(this));
		photoView.setOnCreateContextMenuListener(new ContextMenuBuilder(this, items));
		MenuItemDispatcher.setListener(new ContextItemListener(items));
		activity.openContextMenu(photoView);
		activity.unregisterForContextMenu(photoView);
	}
}
