/*
 * Application class that sets up shared services at process start and later runs a one-time data
 * load. onCreate registers this context with AppContext and ActivityNavigator, loads the settings
 * and applies the saved theme schema. startInit hands a VersionInitTask to the task executor at
 * most once. That task calls loadData, which scans albums on the worker thread at low priority.
 * Only if the scan succeeds does it go on to the remaining cache and wallpaper setup and record
 * the run.
 */
package com.sylavia.android.app;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.android.gallery3d.app.m;
import com.android.gallery3d.app.n;
import com.sylavia.android.cache.ComponentInit;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.cachedb.CacheDatabase;
import com.sylavia.android.cachedb.CameraFolderCache;
import com.sylavia.android.cachedb.ResourceInit;
import com.sylavia.android.components.wallpaper.WallpaperSaver;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.theme.ThemeColors;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.BitmapUtil;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.network.MainThreadUtil;
import com.sylavia.sdk.network.Stopwatch;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.network.ThreadUtils;

public class MainApplication extends Application {
	private n mGalleryApp;
	private int maxImageSize = 0;

	/**
	 * Runs on the loading thread after a successful scan, at minimum priority so it does not
	 * compete with the UI. A wallpaper change is scheduled only when a nonzero interval was saved.
	 */
	private void initComponents(final Context context) {
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

		CacheDatabase.getInstance().fixDuplicates();
		CameraFolderCache.getInstance().saveMergeReport();
		ResourceInit.init();
		final int changeWallpaperTime = AppSettings.getInstance()
				.getChangeWallpaperTime();
		if (changeWallpaperTime != 0) {
			WallpaperSaver.schedule(context, changeWallpaperTime);
		}

		AlbumCache.getInstance().setScanning(true);
	}

	public int getMaxImageSize() {
		return maxImageSize;
	}

	/**
	 * How a tapped photo is handled: 0 opens it, 1 and 2 return it as the activity result, 3 sets
	 * it as. The root main screen sets it from the action it was started with.
	 */
	private int pickMode = 0;

	public int getPickMode() {
		return pickMode;
	}

	public void setPickMode(int pickMode) {
		this.pickMode = pickMode;
	}

	boolean initStarted = false;

	/**
	 * The flag is never reset, so later calls do nothing, even after a failed load.
	 */
	public void startInit() {
		if (!initStarted) {
			initStarted = true;
			TaskExecutor.execute(new VersionInitTask(this));
		}
	}

	/**
	 * Subclasses hook in through onPreLoad; its exceptions are printed and loading continues.
	 */
	protected void loadData() {
		try {
			onPreLoad();
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String threadName = Thread.currentThread().getName();

		ThreadUtils.setPriority(Thread.MIN_PRIORITY);
		Throwable error = null;
		try {
			new Stopwatch();
			AlbumCache.getInstance().startScan(this,
					new LoadListener(this));

		} catch (Exception | Error e) {
			error = e;
		}
		if (error != null) {
			error.printStackTrace();
			MediaUtils.showMessage("抱歉，加载数据失败，即将退出");
			MainThreadUtil.postDelayedSafely(new ExitTask(this), 2000);
			return;
		}

		try {
			initComponents(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		AppSettings.getInstance().markLastRun();
		AppSettings.getInstance().setCurrentView(
				AppContext.getPackageInfo2().versionCode);

		ThreadUtils.restoreName(threadName);
	}

	protected void onPreLoad() {

	}

	/**
	 * Created on the first request and kept from then on.
	 */
	public m getGalleryApp() {
		if (mGalleryApp == null) {
			mGalleryApp = new n(this);
		}
		return mGalleryApp;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Sharing, set-as and open-folder hand file:// URIs to other apps, which the platform
		// refuses (FileUriExposedException) unless its VM policy allows them.
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
		FileUtils.init();
		BitmapUtil.setPreferLowMemory(ThemeColors.lowMemory);

		AppContext.init(this);
		// Must come before loadSettings, because AppSettings.getPrefs gets its preferences from
		// this registered context.
		ActivityNavigator.setHostFragment(this);

		AppSettings.getInstance().loadSettings();
		com.telteria.gallery.together.policy.AppSettings.getInstance().loadSettings();
		com.telteria.gallery.together.activity.GroupHelper.registerShareHandler();
		// Applied after loadSettings so the saved schema is used rather than the default.
		ThemeColors.setSchema(AppSettings.getInstance().getSchema());

		ComponentInit.init(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
