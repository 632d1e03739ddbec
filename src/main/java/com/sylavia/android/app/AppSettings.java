/*
 * Holds the app's user settings in one eagerly created singleton whose fields mirror entries in
 * the private "setting" SharedPreferences file. loadSettings copies the stored values into the
 * fields. Most setters update their field and then commit the new value at once, and a few also
 * dispatch event 21 so other parts of the app can react. Getters return the fields without
 * touching storage. Some values, such as the camera view mode, the last run time and the last
 * update check, exist only in preferences and are read or written there directly. It also builds
 * thumbnail file paths and a memory-based cap on decoded image size.
 */
package com.sylavia.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.os.Build;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.BitmapUtil;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.playlist.MediaFiles;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.ArrayList;
import java.util.List;

public final class AppSettings extends MediaFiles {

	/**
	 * Created when the class loads, so getInstance never returns null and creation needs no
	 * locking.
	 */
	private static AppSettings instance = new AppSettings();
	private String thumbDir = FileUtils.resolveAppPath("/thumb");

	/**
	 * These initial values hold only until loadSettings runs and replaces them with stored values
	 * or its own fallbacks. Some of those fallbacks differ from the values here, for example
	 * hideSmallImage, combVol, smallGroupHeaders and showPhotoComment.
	 */
	private boolean hideSmallImage = true;
	private boolean showTimeWatermark = true;
	private boolean rememberLastViewMode = true;
	private int lastPhotoViewMode = 0;
	private boolean enableGpuRender = true;

	private boolean initialized = true;

	private int currentWallpaper = -1;

	private boolean force32Bmp = false;
	private int schema = 1;
	private boolean scanHiddenFolders = true;
	private boolean showHideImages = false;
	private boolean combVol = false;
	private boolean exitBack = false;
	private boolean tipBottomMenu = true;
	private long lastCleanCache = 0;
	private int lastGAction = 0;
	private int sortMode = 2;
	private boolean fullBrightness = false;
	private boolean smallGroupHeaders = false;
	private boolean groupByStorage = true;
	private boolean showPhotoComment = true;
	private boolean badOn = false;
	private int changeWallpaperTime = 0;

	private AppSettings() {
	}

	public static AppSettings getInstance() {
		return instance;
	}

	/**
	 * The host context is looked up through ActivityNavigator on every access, so settings can be
	 * read or written only after MainApplication.onCreate has registered that context.
	 */
	private SharedPreferences getPrefs() {
		return ActivityNavigator.getHostFragment().getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

    /**
     * Builds a thumbnail path from the file path, its uniqueKey and the bitmap config preferred
     * for it. For path /sdcard/a.jpg, uniqueKey 5 and ARGB_8888 the relative path is
     * /thr/_sdcard_a.jpg_5_1, and any other config ends in _2, so a change of config leads to a
     * separate thumbnail file.
     */
    public String getThumbPath(final ProgramItem item) {
        final StringBuilder sb = new StringBuilder();
        final Bitmap.Config config = BitmapUtil
                .preferredConfig((item.path));
        // Slashes become underscores so the whole source path fits into one file name under /thr/.
        final String key = item.path.replace("/", "_");
        // add configId at the end
        sb.append("/thr/").append(key).append("_").append(item.uniqueKey)
                .append("_").append((config == Bitmap.Config.ARGB_8888 ? 1 : 2));
        return FileUtils.resolveRootPath(sb.toString());
    }

	/**
	 * The field changes first and commit() then writes synchronously, so the value is stored when
	 * the call returns; most setters below follow the same order.
	 */
	public void setCurrentWallpaper(int wallpaper) {
		currentWallpaper = wallpaper;
		Editor edit = getPrefs().edit();
		edit.putInt("current_wallpaper", currentWallpaper);
		edit.commit();
	}

	public void setLastCleanCache(long lastCleanCache) {
		this.lastCleanCache = lastCleanCache;
		final Editor edit = getPrefs().edit();
		edit.putLong("lastCleanCache", this.lastCleanCache);
		edit.commit();
	}

	public void setShowTimeWatermark(boolean showTimeWatermark) {
		this.showTimeWatermark = showTimeWatermark;
		final Editor edit = getPrefs().edit();
		edit.putBoolean("showTimeWaterMark", this.showTimeWatermark);
		edit.commit();
	}

	/**
	 * Reads each persisted field back, each with its own fallback default. Keys must match the
	 * ones the setters write, and several (showTimeWaterMark, groupBStorage, small_g_h,
	 * tip_bottomMenu2, showHideImgsInLibary) differ from the field names, so changing a key
	 * silently resets that setting to its default.
	 */
	public void loadSettings() {
		final SharedPreferences settingPreference = getPrefs();
		hideSmallImage = settingPreference.getBoolean("hideSmallImage", false);
		showTimeWatermark = settingPreference.getBoolean("showTimeWaterMark", true);
		rememberLastViewMode = settingPreference
				.getBoolean("rememberLastPhotoViewMode", true);
		lastPhotoViewMode = settingPreference.getInt("lastPhotoViewMode", 0);

		this.enableGpuRender = settingPreference.getBoolean("enableGPURender", true);
		this.currentWallpaper = settingPreference.getInt("current_wallpaper", -1);
		this.force32Bmp = settingPreference.getBoolean("force_32_bmp", false);
		this.schema = settingPreference.getInt("schema", 1);
		this.showHideImages = settingPreference.getBoolean("showHideImgsInLibary", false);
		this.lastCleanCache = settingPreference.getLong("lastCleanCache", 0);
		initialized = true;
		this.scanHiddenFolders = settingPreference.getBoolean("scanHiddenFolders", true);
		combVol = settingPreference.getBoolean("comb_vol", true);
		exitBack = settingPreference.getBoolean("exit_back_2", false);
		tipBottomMenu = settingPreference.getBoolean("tip_bottomMenu2", true);
		// lastGAction is stored as a long and narrowed to int here.
		lastGAction = (int) settingPreference.getLong("lastGAction", 0);

		fullBrightness = settingPreference.getBoolean("full_brightness", false);
		smallGroupHeaders = settingPreference.getBoolean("small_g_h", true);
		groupByStorage = settingPreference.getBoolean("groupBStorage", true);
		showPhotoComment = settingPreference.getBoolean("showPhotoComment", false);
		badOn = settingPreference.getBoolean("badOn", false);
		changeWallpaperTime = settingPreference.getInt("change_wallpaper_time", 0);
	}

	public void setChangeWallpaperTime(final int changeWallpaperTime) {
		this.changeWallpaperTime = changeWallpaperTime;
		final Editor edit = getPrefs().edit();
		edit.putInt("change_wallpaper_time", this.changeWallpaperTime);
		edit.commit();
	}

	public void setHideSmallImage(boolean hideSmallImage) {
		this.hideSmallImage = hideSmallImage;
		final Editor edit = getPrefs().edit();
		edit.putBoolean("hideSmallImage", hideSmallImage);
		edit.commit();
		// The event is sent after both the field and the stored value are updated, so a listener
		// that reads the setting sees the new value.
		EventDispatcher.dispatch(21, "hideSmallImage",
				hideSmallImage);
	}

	public void setSchema(int schema) {
		this.schema = schema;
		final Editor edit = getPrefs().edit();
		edit.putInt("schema", this.schema);
		edit.commit();
	}

	public void setScanHiddenFolders(boolean scanHiddenFolders) {
		this.scanHiddenFolders = scanHiddenFolders;
		final Editor edit = getPrefs().edit();
		edit.putBoolean("scanHiddenFolders", this.scanHiddenFolders);
		edit.commit();
		EventDispatcher.dispatch(21, "scanHiddenFolders",
				this.scanHiddenFolders);
	}

	public boolean isShowTimeWatermark() {
		return showTimeWatermark;
	}

	/**
	 * Stores the given version code under curV without keeping a field; loadData passes the
	 * installed versionCode.
	 */
	public void setCurrentView(int versionCode) {
		final Editor edit = getPrefs().edit();
		edit.putInt("curV", versionCode);
		edit.commit();
	}

	public void setEnableGpuRender(boolean enableGpuRender) {
		this.enableGpuRender = enableGpuRender;
		final Editor edit = getPrefs().edit();
		edit.putBoolean("enableGPURender", this.enableGpuRender);
		edit.commit();
	}

	public boolean isHideSmallImage() {
		return hideSmallImage;
	}

	/**
	 * Camera view mode has no field; getCamViewMode reads the same key straight from preferences,
	 * with 0 as the default.
	 */
	public void setCamViewMode(int mode) {
		final Editor edit = getPrefs().edit();
		edit.putInt("cam_view_mode", mode);
		edit.commit();
	}

	public void setCombVol(boolean combVol) {
		this.combVol = combVol;
		final Editor edit = getPrefs().edit();
		edit.putBoolean("comb_vol", this.combVol);
		edit.commit();
	}

	public boolean isScanHiddenFolders() {
		return scanHiddenFolders;
	}

	public void setForce32Bmp(boolean force32Bmp) {
		this.force32Bmp = force32Bmp;
		final Editor edit = getPrefs().edit();
		edit.putBoolean("force_32_bmp", this.force32Bmp);
		edit.commit();
	}

	/**
	 * Below API level 16, GPU rendering is reported as off whatever the stored choice.
	 */
	public boolean isGpuRenderEnabled() {
		return Build.VERSION.SDK_INT >= 16 ? enableGpuRender : false;
	}

	public int getCurrentWallpaper() {
		return currentWallpaper;
	}

	public void setTipBottomMenu(boolean tipBottomMenu) {
		this.tipBottomMenu = tipBottomMenu;
		final Editor edit = getPrefs().edit();
		edit.putBoolean("tip_bottomMenu2", this.tipBottomMenu);
		edit.commit();
	}

	public void setFullBrightness(boolean fullBrightness) {
		this.fullBrightness = fullBrightness;
		final Editor edit = getPrefs().edit();
		edit.putBoolean("full_brightness", fullBrightness);
		edit.commit();
	}

	public boolean isCombVol() {
		return combVol;
	}

	public int getChangeWallpaperTime() {
		return changeWallpaperTime;
	}

	public void setShowPhotoComment(boolean showPhotoComment) {
		this.showPhotoComment = showPhotoComment;
		final Editor edit = getPrefs().edit();
		edit.putBoolean("showPhotoComment", showPhotoComment);
		edit.commit();
	}
	
	public void setGroupByStorage(boolean groupByStorage) {
        this.groupByStorage = groupByStorage;
        final Editor edit = getPrefs().edit();
        edit.putBoolean("groupBStorage", groupByStorage);
        edit.commit();
    }

	public boolean isForce32Bmp() {
		return force32Bmp;
	}

	public int getSchema() {
		return schema;
	}

	public void setSmallGroupHeaders(final boolean smallGroupHeaders) {
		this.smallGroupHeaders = smallGroupHeaders;
		final Editor edit = getPrefs().edit();
		edit.putBoolean("small_g_h", smallGroupHeaders);
		edit.commit();
	}

	public boolean isTipBottomMenu() {
		return tipBottomMenu;
	}

	public long getLastCleanCache() {
		return lastCleanCache;
	}

	public boolean isFullBrightness() {
		return fullBrightness;
	}

	public boolean isShowPhotoComment() {
		return showPhotoComment;
	}

	public boolean isGroupByStorage() {
        return groupByStorage;
    }
	
	public boolean isSmallGroupHeaders() {
		return smallGroupHeaders;
	}

	/**
	 * Stores the current wall-clock time in milliseconds under lastRun; loadData calls it after a
	 * successful scan.
	 */
	public void markLastRun() {
		final Editor edit = getPrefs().edit();
		edit.putLong("lastRun", System.currentTimeMillis());
		edit.commit();
	}

	int launchCount = 0;
	int cachedMaxSize = 0;

	/**
	 * Computes the cap once and caches it. The smaller screen side is limited to 512, 720 or 960
	 * pixels when the heap limit is at most 48, 64 or 128 MB, and is used as is above that. For
	 * example, a 64 MB heap on a 1080x1920 screen gives min(1080, 720) = 720. Because of the
	 * cache, later changes to the screen size are not picked up.
	 */
	public int getMaxImageSize() {
		if (cachedMaxSize != 0) {
			return cachedMaxSize;
		}

		int maxSize = 512;
		// Heap limit in whole megabytes.
		final long maxMemory = Runtime.getRuntime().maxMemory() / (1024 * 1024);

		final int MAXD = Math.min(DisplayUtil.screenHeight, DisplayUtil.screenWidth);

		if (maxMemory <= 48) {
			if (MAXD > 512) {
				maxSize = 512;
			} else {
				maxSize = MAXD;
			}
		} else if (maxMemory <= 64) {
			if (MAXD > 720) {
				maxSize = 720;
			} else {
				maxSize = MAXD;
			}
		} else if (maxMemory <= 128) {
			if (MAXD > 960) {
				maxSize = 960;
			} else {
				maxSize = MAXD;
			}
		} else {
			maxSize = MAXD;
		}
		return cachedMaxSize = maxSize;
	}

	/**
	 * Parses the folder list saved under user_pic_folders as entries separated by ";;", so "a;;b"
	 * gives [a, b]. A missing, empty or blank value gives an empty list, and the entries
	 * themselves are not trimmed.
	 */
	public List getUserPicFolders() {
		final List f = new ArrayList();
		final String fs = getPrefs().getString("user_pic_folders", null);
		if (fs != null) {
			fs.trim();
			if (fs.trim().length() > 0) {
				final String[] tmp = fs.split(";;");
				for (String p : tmp) {
					f.add(p);
				}
			}
		}
		return f;
	}

	/**
	 * Returns 0 until markLastCheckUpdate has stored a time.
	 */
	public long getLastCheckUpdate() {
		return getPrefs().getLong("lastchk_up", 0);
	}

	public void markLastCheckUpdate() {
		final Editor edit = getPrefs().edit();
		edit.putLong("lastchk_up", System.currentTimeMillis());
		edit.commit();
	}

	public int getCamViewMode() {
		return getPrefs().getInt("cam_view_mode", 0);
	}
}
