/*
 * Supplies the album section of the browser: title, labels, empty layout, a new-album menu button
 * and per-album actions. Loading runs off-thread through AlbumLoadTask, which fills albums and
 * sets state 2. startLoading sets 1, release sets 0, and the volume-loaded event sets 4 and
 * redraws the host. Picking photos for an album opens the photo selector and hands its result to a
 * listener bound to that album.
 */
package com.sylavia.a.a.a.album;

import android.content.Intent;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.activity.SelectPhotoActivity;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.Layout;
import com.telteria.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

public class AlbumPage extends BaseEventController {
	List albums = null;
	EventHandler volumeListener = new VolumeLoadListener(this);

	public AlbumPage() {
		// Field initializers run before this body, so volumeListener is already built when it is
		// registered for event 8.
		EventDispatcher.register(8, "albumVolumeLoaded", volumeListener, this.eventBus);
	}

	private ToolButton createNewAlbumButton() {
		return new ToolButton("新建专辑", DrawableIds.add2, new AlbumClickListener(this));
	}

	static void openPhotoPicker(AddAlbumItem album) {
		Intent intent = new Intent();
		intent.putExtra("selectMode", 2);
		intent.putExtra("fromMySelf", true);
		intent.setClass(ActivityNavigator.getCurrentActivity(), SelectPhotoActivity.class);
		// The selector's result goes to a listener holding this album.
		ActivityNavigator.startIntentForResult(intent, 300001, new PhotoPickResultListener(album));
	}

	@Override
	public List getCacheKey(BrowserItem item) {
		// Non-album items get no actions; each album gets new add-photo, rename and delete buttons
		// bound to it.
		if (!(item instanceof AlbumItem)) {
			return null;
		} else {
			AlbumItem album = (AlbumItem) item;
			ArrayList actions = new ArrayList();
			actions.add(new ToolButton("添加照片", DrawableIds.add2, new AddPhotoClickListener(this, item)));
			actions.add(new ToolButton(StringIds.renameTag, 0, new RenameTagClickListener(this, album)));
			actions.add(new ToolButton(StringIds.deleteTag, DrawableIds.ic_menu_delete, new DeleteTagClickListener(this, album)));
			return actions;
		}
	}

	@Override
	public void startLoading(LoadCallback loadCallback) {
		this.state = 1;
		TaskExecutor.execute(new AlbumLoadTask(this, loadCallback));
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	@Override
	public List getChildItems() {
		// Null until the first load completes.
		return this.albums;
	}

	@Override
	public void release() {
		this.state = 0;
	}

	@Override
	public String getPath() {
		return "albums://photos";
	}

	@Override
	public String getTitle() {
		return "专辑";
	}

	@Override
	public String getKey() {
		return "长按以重命名、删除专辑...";
	}

	@Override
	public String getLabel() {
		return "我的专辑";
	}

	@Override
	public int getSortOrder() {
		return -1148606;
	}

	@Override
	public int getPriority() {
		return DrawableIds.ic_menu_camera;
	}

	@Override
	public int getEmptyLayoutId() {
		return Layout.no_tags_view;
	}

	@Override
	public List getMenuItems() {
		List items = new ArrayList();
		items.add(this.createNewAlbumButton());
		return items;
	}

}
