/*
 * Album entry for the camera folder that can show a header with a cover photo and shortcut
 * buttons. TimelineEventListener is registered so that cache events reload the host. loadThumbnail
 * gets the cover bitmap: from the memory cache, then from the thumbnail loader, then from a full
 * decode cropped to half the screen height. It then posts the bitmap to the main thread.
 */
package com.sylavia.a.a.a.album;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.album.browser.BrowserHost;
import com.sylavia.album.browser.ThumbnailLoader;
import com.sylavia.android.cachedb.CameraFolderCache;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.event.EventBus;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.MainThreadUtil;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.thumbcache.ThumbMemoryCache;
import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.Layout;
import com.telteria.resources.StringIds;
import com.telteria.resources.ViewIds;

public class TimelineAlbumPage extends AlbumItem  {
	
	/**
	 * Gates both the header built in getPreview and the cover refresh in setHost; it is false by
	 * default, so no header is built.
	 */
	boolean showHeader=false;
	/**
	 * Static, so the delayed cover animation runs only for the first header built by any instance
	 * while this stays true.
	 */
	public static boolean firstRun=true;
	/**
	 * When set, it takes precedence over the camera folder's default item as the cover source.
	 */
	ProgramItem currentPhoto;
	ImageView headerImage;
	
	EventBus eventBus =new EventBus();
	EventHandler eventListener;
	View.OnClickListener headerClickListener;
	
	public TimelineAlbumPage(){
		super(CameraFolderCache.getInstance());
		this.eventListener=new TimelineEventListener(this);
		this.headerClickListener=new HeaderClickListener(this);
		
		// Both event types go to TimelineEventListener, which acts only on type 3.
		EventDispatcher.register(3, null, this.eventListener,this. eventBus);
		EventDispatcher.register(42, null, this.eventListener,this. eventBus);
		
	}
	
	@Override
	public boolean isCancelable() {
		return false;
	}

	@Override
	public boolean isVisibleInMode(int mode) {
		// Mode 6 always hides this entry and modes 22 and 18 always show it; every other mode
		// defers to the parent.
		if (mode == 6)
			return false;
		else if(mode ==22 || mode ==18)
			return true;
		return super.isVisibleInMode(mode);
	}

	@Override
	public void collectPages(List list, BasePage basePage) {
		ToolButton button = new ToolButton(StringIds.CameraFolder,DrawableIds.browser,new BrowseClickListener(this,basePage));
		list.add(button);
	}
	
	
	final void loadThumbnail() {
		// Decoding runs off the main thread
		if (AppContext.isMainThread()) {
			TaskExecutor.execute(new RefreshRunner(this));
			return;
		}
		ProgramItem source = getSourceInfo();
		if (source == null)
			return;
		Bitmapper result = null;
		int key = getThumbnailKey(source);
		result= ThumbMemoryCache.getBitmap(key);
		if (result == null) {
			int w = DisplayUtil.screenWidth;
			// The target is full screen width by half of it; a 1080-pixel-wide screen gives 1080
			// by 540, matching the header height in getPreview.
			int h = w / 2;
			result = ThumbnailLoader.loadThumbnail(this,source, w, h);
			if (result == null) {
				try {
					result = PhotoUtil.loadPhoto(
							AppContext.getApplication(),source);
					if (result != null) {
						// If cropping returns null, the uncropped decode is kept.
						Bitmapper cropped = result.cropTo(w, h);
						if (cropped != null) {
							Bitmapper.recycleSafely(result);
							result = cropped;
						}
						// Stream-type sources are also rotated by their source category; the
						// unrotated bitmap is recycled once rotation succeeds.
						if (source.isStreamType()) {
							Bitmapper rotated = result.rotate(source.getSourceCategory());
							if (rotated != null) {
								Bitmapper.recycleSafely(result);
								result = rotated;
							}
						}
						ThumbnailLoader.loadThumbnailAsync(this,source, w, h,
								result);
					}
				} catch (Exception ex) {
					// An exception is only logged; whatever result held at that point is still
					// cached and posted below.
					Log.w("TimelineAlbumPage", "Failed to load header photo", ex);
				}
			}
			// Only a newly built bitmap reaches this put, so cache hits are not stored again.
			if (result != null)
				ThumbMemoryCache.putBitmap(key, result);
		}
		if (result != null) {
			// The view update is handed to the main thread through BitmapSetter.
			AppContext.postOnMainThread(new BitmapSetter(this,result));
		}
	}
	
	void refreshHeader() {
		Runnable coverLoader = new CoverLoader(this);
		TaskExecutor.execute(coverLoader);
	}

	@Override
	public void setHost(BrowserHost pageProcessor) {
		super.setHost(pageProcessor);
		// The parent records the host first; the cover is refreshed only when a header is shown.
		if (this.showHeader)
			refreshHeader();
	}

	void setCurrentPhoto(ProgramItem photoInfo) {
		this.currentPhoto = photoInfo;
		// Changing the photo reloads the thumbnail at once; on the main thread, loadThumbnail
		// passes the work to the executor.
		loadThumbnail();
	}
	
	
	
	private int getThumbnailKey(ProgramItem photoInfo) {
		// For id 42 the key is 500000042; ids above 1647483647 overflow into negative keys.
		return 500000000 + photoInfo.getId();
	}
	
	@Override
	protected ProgramItem getSourceInfo() {
		if (this.currentPhoto != null)
			return this.currentPhoto;
		// The default item may itself be null, and loadThumbnail then stops without a bitmap.
		ProgramItem defaultPhoto =CameraFolderCache.getInstance().getDefaultItem();
		return defaultPhoto;
	}
	
	@Override
	public String getKey() {
		// The first placeholder takes the item count and the second the pinned count.
		return String.format("共有%d张照片，%d个视频",
				CameraFolderCache.getInstance().getItemCount(), CameraFolderCache.getInstance().getPinnedCount());
	}
	
	@Override
	public String getLabel() {
		return CameraFolderCache.getInstance().getItemCount()+"张";
	}
	@Override
	public int getDepth() {
		return DrawableIds.ic_menu_camera;
	}

	@Override
	public View getPreview() {
		View headerView =null;
		if(this.showHeader){
			LayoutInflater inflater = LayoutInflater.from(AppContext
					.getApplication());
			headerView = inflater.inflate(Layout.photo_header, null);
			// Header height is half the screen width, the same as the cover bitmap's target
			// height.
			int h = (int) (DisplayUtil.screenWidth * 0.5);
			headerView.setLayoutParams(new AbsListView.LayoutParams(
					-1, h));
			LinearLayout container = (LinearLayout) headerView
					.findViewById(ViewIds.linearLayout1);
			// Every direct child of the layout gets the shared listener, which dispatches on view
			// id.
			int count = container.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = container.getChildAt(i);
				view.setOnClickListener(this.headerClickListener);
			}
			this.headerImage = (ImageView) headerView
					.findViewById(ViewIds.imageView1);

			this.headerImage.setOnClickListener(this.headerClickListener);
			if(firstRun==true){
				firstRun=false;
				Runnable runnable = new CoverAnimationRunner(this, headerView);
				MainThreadUtil.postDelayedSafely(runnable, 600);
			}
		}
		return headerView;
	}
	
	@Override
	public String getPath() {
		return "album://timeline";
	}

	@Override
	public String getSourceUri() {
		// Matches the scheme AlbumPageFactory serves, which builds an AlbumPage.
		return "albums://photos";
	}
	
	@Override
	public String getTitle() {
		return "照片";
	}
}
