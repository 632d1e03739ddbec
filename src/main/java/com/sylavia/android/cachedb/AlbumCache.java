/*
 * Keeps an in-memory registry of media folders keyed by path and runs the copy, move and delete
 * operations on photos. Each operation keeps the files on disk, the folder caches,
 * CameraFolderCache, CacheDatabase and the registered listeners in step, then announces the change
 * through EventDispatcher. The folders map is read under readLock and changed under writeLock. The
 * listener list is guarded by its own monitor. Public copy, move and delete calls made on the main
 * thread are handed to TaskExecutor; on any other thread they run inline, with batch work
 * bracketed by taskQueue.begin() and taskQueue.end().
 */
package com.sylavia.android.cachedb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import com.sylavia.android.app.AppSettings;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.CacheMarker;
import com.sylavia.android.cache.CacheDirectoryFilter;
import com.sylavia.android.operation.callback.CopyCallback;
import com.sylavia.android.operation.callback.MoveCallback;
import com.sylavia.android.operation.callback.ProgressCallback;
import com.sylavia.android.components.wallpaper.WallpaperSaver;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.db.DatabaseException;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.network.ThreadUtils;
import com.sylavia.sdk.playlist.CreateResult;
import com.sylavia.sdk.playlist.MediaFiles;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.thumb.ThumbCache;
import com.telteria.resources.StringIds;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 相册服务
 */
public final class AlbumCache implements CacheMarker {
	/**
	 * The single shared instance is created eagerly, and the private constructor keeps other code
	 * from making more.
	 */
	static AlbumCache INSTANCE = new AlbumCache();
	
	CacheDirectory videoFolder;
	
	CacheDirectory gifFolder;
	
	/**
	 * Loading progress written by onLoadStage. isLoaded is true from 20 and isLoadedFully from 40.
	 * addFolder raises any value from 20 to 24 up to 25 when it registers a non-persistent folder.
	 */
	int loadState = 0;
	
	/**
	 * Maps a folder path to its CacheDirectory. findFolder, putFolder, removeFolderByPath and
	 * removeFolderEntry take no lock themselves; the shown callers wrap them in readLock or
	 * writeLock.
	 */
	HashMap folders = new HashMap();
	
	SortOrder sortOrder = new SortOrder();
	
	TaskQueue taskQueue = new TaskQueue();
	
	/**
	 * Guarded by synchronizing on the list itself. Each dispatch takes a snapshot, so a listener
	 * added during a dispatch is only reached from the next one.
	 */
	List listeners = new LinkedList();
	
	/**
	 * scanFolder and setScanning forward to this scanner; its completion is reported through
	 * ScanCompletedListener.
	 */
	Scanner scanner = new Scanner(new ScanCompletedListener());
	
	/**
	 * Read only by onLoadStage, where it decides whether state 1000 calls notifyLoaded.
	 * setScanning forwards to scanner and does not change this field.
	 */
	boolean scanning = false;
	
	/**
	 * The read lock is shared by getFolder, forEachFolder and the folder walks; the write lock is
	 * held for every structural change to folders.
	 */
	ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	Lock readLock = lock.readLock();
	Lock writeLock = lock.writeLock();
	
	/**
	 * Registered as the first listener by initFolders.
	 */
	private ItemCallback defaultListener = new VolumeChangeHandler(this);
	
	/**
	 * Stays null until setVolumeName or setVolumeNames supplies a table.
	 */
	SparseArray volumeNames = null;
	
	private AlbumCache() {
	}
	
	/**
	 * 唯一实例
	 * @return 实例
	 */
	public static AlbumCache getInstance() {
		return INSTANCE;
	}
	
	/**
	 * 检测复制的照片
	 * @param item
	 * @param d
	 * @return 复制的新照片
	 * @throws CacheException 
	 */
	private ProgramItem copyPhotoTo(ProgramItem item, CacheDirectory d, CopyCallback callback) throws CacheException {
		// Returns null and copies nothing when the source file is missing, when the destination is
		// the source itself, or when conflict resolution says to skip.
		File s = new File(item.path);
		if (!s.exists()) {
			return null;
		}
		ProgramItem result = null;
		// For example, "/sd/A/x.jpg" copied into the folder "/sd/B" targets "/sd/B/x.jpg".
		String desPath = String.format("%s/%s", d.getPath(), item.getFileName());
		if (item.path.equals(desPath)) {
			return null;
		}
		File des = new File(desPath);
		if (des.exists()) {
			// Kind 1 is asked when the target already exists. A count of 1 drops the existing
			// entry and copies over it, a count of 4 switches to a unique name, and any other
			// count skips this item.
			switch (callback.resolveConflict(1, item.path, desPath).count) {
			case 1:
				ProgramItem old = ProgramItem.findByPath(desPath);
				if (old != null) {
					// Passing false keeps the file on disk and clears only its database row, its
					// thumbnails and its listeners' view, so the copy can replace it.
					this.removePhotoEntry(old, false);
				}
				break;
			case 4:
				desPath = FileUtils.uniqueName(desPath);
				des = new File(desPath);
				break;
			default:
				return null;
			}
		}
		// When the copy fails, kind 2 is asked. A count of 6 throws CacheException, which ends the
		// whole batch in copyPhotos; any other answer returns null for this item only.
		if (!FileUtils.copyFile(s, desPath)) {
			if (callback.resolveConflict(2, item.path, desPath).count == 6) {
				throw new CacheException();
			}
		} else {
			result = item.copyWithPath(desPath);
			// des was reassigned in case 4, so the key is the modify time of the file that was
			// really written.
			result.uniqueKey = des.lastModified();
		}
		
		return result;
	}
	
	/**
	 * 处理移动的照片
	 * @param item
	 * @param d
	 * @return
	 * @throws CacheException 
	 */
	private ProgramItem movePhotoTo(ProgramItem item, CacheDirectory d, MoveCallback callback) throws CacheException {
		File s = new File(item.path);
		if (!s.exists()) {
			return null;
		}
		ProgramItem result = null;
		// The destination is built the same way as in copyPhotoTo: the folder path, "/" and the
		// file name.
		String desPath = new StringBuilder(String.valueOf(d.getPath())).append("/").append(item.getFileName()).toString();
		if (item.path.equals(desPath)) {
			return null;
		}
		File des = new File(desPath);
		if (des.exists()) {
			// The conflict answers mean the same as in copyPhotoTo: 1 overwrites, 4 picks a unique
			// name, and anything else skips the item.
			switch (callback.resolveConflict(1, item.path, desPath).count) {
			case 1:
				ProgramItem old = ProgramItem.findByPath(desPath);
				if (old != null) {
					this.removePhotoEntry(old, false);
				}
				break;
			case 4:
				desPath = FileUtils.uniqueName(desPath);
				des = new File(desPath);
				break;
			default:
				return null;
			}
		}
		// A rename cannot cross storage roots, so the file is copied instead. The source is
		// deleted only after the copy is confirmed to exist.
		if (!FileUtils.isSameStorageRoot(item.path, desPath)) {//不在同一个卷宗内
			if (!FileUtils.copyFile(s, desPath)) {
				// Failed transfers ask with kind 3. A count of 6 aborts the batch through
				// CacheException; any other answer skips the item.
				if (callback.resolveConflict(3, item.path, desPath).count == 6) {
					throw new CacheException();
				}
				return null;
			}
			if (!new File(desPath).exists()) {
				MediaUtils.showMessage("移动失败，终止操作");
				return null;
			}
			s.delete();
		} else {
			// On the same root a rename is tried first. If it fails, the code falls back to copy
			// then delete, and the source is removed only when the copy succeeded.
			if (!s.renameTo(des)) {
				if (!FileUtils.copyFile(s, desPath)) {
					if (callback.resolveConflict(3, item.path, desPath).count == 6) {
						throw new CacheException();
					}
					
					return null;
				}
				s.delete();
			}
		}
		
		// Once the file has moved, the returned item carries the new path. The old entry is
		// dropped with false because the media file is no longer at its old path.
		result = item.copyWithPath(desPath);
		result.uniqueKey = des.lastModified();
		this.removePhotoEntry(item, false);
		return result;
	}

	/**
	 * 分发消息到各个监听器
	 * @param res 信息
	 * @param consumer 处理类
	 */
	private void dispatchItem(ProgramItem res, ItemConsumer consumer) {
		// Copies the listeners under their lock so that callbacks run without holding it. A
		// listener that throws is logged and does not stop the others.
		List listeners = new LinkedList();
		synchronized(this.listeners) {
			listeners.addAll(this.listeners);
		}
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			ItemCallback el = (ItemCallback) iter.next();
			try {
				consumer.accept(res, el);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 分发集合消息到各个监听器
	 * @param res 信息
	 * @param consumer 处理类
	 */
	private void dispatchCollection(Collection res, CollectionConsumer consumer) {
		// Follows the same snapshot and per-listener catch as dispatchItem, but hands over the
		// whole collection.
		List listeners = new LinkedList();
		synchronized(this.listeners) {
			listeners.addAll(this.listeners);
		}
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			ItemCallback el = (ItemCallback) iter.next();
			try {
				consumer.accept(res, el);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 批量处理批量文件
	 * @param files 文件列表
	 * @param selected 标志
	 */
	private void applyFlagToItems(Collection files, boolean selected) {
		// Groups the items by directory so that each folder gets a single addItems call. For
		// example, items in /a, /a and /b give two groups.
		Map folders = new HashMap();
		
		Iterator iter = files.iterator();
		while (iter.hasNext()) {
			ProgramItem item = (ProgramItem) iter.next();
		
			HashSet items = (HashSet) folders.get(item.getDirectory());
			if (items == null) {
				items = new HashSet();
				folders.put(item.getDirectory(), items);
			}
			items.add(item);
		}
		
		List result = new LinkedList();
		
		iter = folders.entrySet().iterator();
		while (iter.hasNext()) {
			//对每个文件夹修改文件标记
			Map.Entry entry = (Map.Entry) iter.next();
			String folder = (String) entry.getKey();
			
			HashSet items = (HashSet) entry.getValue();
			
			// Items whose folder is not registered change no folder, but they are still included
			// in dispatchPhotosUpdated below.
			CacheDirectory folderObj = getFolder(folder);
			if (folderObj != null) {
				folderObj.addItems(items, selected);
				if (folderObj.isPersistent()) {
					//更新相机文件夹
					CameraFolderCache.getInstance().addItems(items, selected);
				}
				
				result.add(folderObj);
			}
		}
		
		boolean cameraNotified = false;
		
		iter = result.iterator();
		while (iter.hasNext()) {
			CacheDirectory e = (CacheDirectory) iter.next();
			EventDispatcher.dispatch(3, e.getPath(), e);
			// The camera folder event fires at most once per call, however many persistent folders
			// changed.
			if (e.isPersistent() && !cameraNotified) {
				EventDispatcher.dispatch(3, CameraFolderCache.getInstance().getPath(),
						CameraFolderCache.getInstance());
				cameraNotified = true;
			}
		}
		
		dispatchPhotosUpdated(files);
		
		EventDispatcher.dispatch(20, null, null);
	}
	
	/**
	 * 创建照片数据目录缓存
	 * @param folderName 文件名
	 * @param folderPath 路径
	 * @param modifyTime 修改时间
	 * @return
	 */
	private CacheDirectory createFolder(String folderName, String folderPath, long modifyTime) {
		// Reuses a registered folder as it is; modifyTime is applied only to a new folder. The
		// method takes no lock; getOrCreateFolder calls it while holding writeLock.
		CacheDirectory d = (CacheDirectory) folders.get(folderPath);
		if (d == null) {
			d = new CacheDirectory(folderName, folderPath);
			d.setSizeLimit(modifyTime);
		}
		this.folders.put(folderPath, d);
		return d;
	}
	
	/**
	 * 内部使用
	 * 通知照片添加
	 * @param file 文件
	 */
	private void notifyPhotoAdded(final ProgramItem file) {
		dispatchItem(file, new SafeDispatcher(this));
	}
	
	/**
	 * 不经过线程直接删除照片
	 * @param files 文件描述
	 */
	final void deletePhotosInternal(final Collection files, final ProgressCallback callback) {
		// Runs on the calling thread; deletePhotos routes here when it is called off the main
		// thread.
		ThreadUtils.checkThread();
		
		List envelope = new LinkedList();
		
		// Progress is reported from 1, so with three items onItemStart sees (1,3), (2,3) and then
		// (3,3).
		int index = 1;
		
		boolean directory = false;
		
		taskQueue.begin();
		
		Iterator iter = files.iterator();
		while (iter.hasNext()) {
			ProgramItem file = (ProgramItem) iter.next();
			
			//取消删除
			if (callback != null && callback.isCancelled()) {
				try {
					callback.onCancelled();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			
			//进度通知
			if (callback != null) {
				try {
					callback.onItemStart(index, files.size());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			//处理删除文件信息
			if (file.isDirectory()) {
				directory = true;
			}
			
			// Passing true also deletes the media file itself.
			removePhotoEntry(file, true);
			
			if (callback != null) {
				try {
					callback.onItemDone(index, files.size());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			envelope.add(file);
			
			index++;
		}
		
		taskQueue.end();
		
		if (callback != null) {
			try {
				callback.onFinished();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
				
		// Event 6 carries only the items actually processed, and it is skipped when there were
		// none, for example when the batch was cancelled before the first item.
		if (envelope.size() > 0) {
			EventDispatcher.dispatch(6, null, envelope);
		}
		
		//目录结构有变化
		if (directory) {
			// Event 20 fires once if any processed item was a directory.
			EventDispatcher.dispatch(20, null, null);
		}
	}
	
	/**
	 * 内部用，直接复制到指定的文件夹
	 * 对于目录，无法处理选项
	 * @param files 照片列表
	 * @param folder 目标文件夹
	 */
	void copyPhotos(Collection files, String folder, CopyCallback callback) {
		
		// Every exit path below calls taskQueue.end() to match this begin().
		taskQueue.begin();
		
		File d = new File(folder);
		
		if (!d.exists() && !d.mkdirs()) {
			MediaUtils.showMessage("目标不存在，并且无法创建，不能执行复制操作");
			try {
				callback.onFinished();
			} catch (Exception e) {
				e.printStackTrace();
			}
			taskQueue.end();
			return;
		}
		
		boolean newCreate = false;
		
		// A folder that is not yet registered is built from its database row. It is registered
		// only if at least one copy succeeds.
		CacheDirectory dest = this.getFolder(folder);
		if (dest == null) {
			dest = buildFolder(folder);
			newCreate = true;
		}
		
		//照片列表
		List files0 = new LinkedList();
		boolean cancelled = false;
		// Progress here starts at 0: for item e, onItemStart gets (e,0,n) and onItemDone gets
		// (e,1,n). Exceptions thrown by callbacks are logged, and the loop goes on.
		int index = 0;
		
		int count = files.size();
		Iterator iter = files.iterator();
		while (iter.hasNext()) {
			ProgramItem e = (ProgramItem) iter.next();
			
			try {
				//通知
				if (callback.isCancelled()) {
					//取消
					callback.onCancelled();
					cancelled = true;
					break;
				}
				callback.onItemStart(e, index, count);
			} catch (Exception exp) {
				exp.printStackTrace();
			}
			
			try {
				// CacheException stops the loop at once and skips onItemDone for the current item.
				// Copies made before it are still registered below.
				ProgramItem p = copyPhotoTo(e, dest, callback);
				if (p != null) {
					files0.add(p);
				}
			} catch (CacheException exc) {
				//终止
				MediaUtils.showToast(StringIds.PasteStopped);
				break;
			} catch (Exception exp) {
				exp.printStackTrace();
			}
			
			++index;
						
			try {
				callback.onItemDone(e, index, count);
			} catch (Exception exe) {
				exe.printStackTrace();
			}
		}
		
		if (files0.size() > 0) {
			// Each new item is added to the folder and, if the folder is persistent, to the camera
			// cache. The folder is then registered if new, listeners hear of each item, and the
			// rows are saved to the database.
			dest.addItemsLocked(files0);
			
			if (dest.isPersistent()) {
				CameraFolderCache.getInstance().addItemsLocked(files0);
			}
			
			//新文件夹
			if (newCreate) {
				this.addFolder(dest);
			}
			
			Iterator iterator = files0.iterator();
			while (iterator.hasNext()) {
				ProgramItem file = (ProgramItem) iterator.next();
				this.addPhoto(file);
			}
			
			CacheDatabase.getInstance().insertImages(files0);
		}
		
		// A cancelled copy has already reported onCancelled.
		try {
			if (!cancelled)
				callback.onFinished();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		taskQueue.end();
		
		// Event 3 is sent even when nothing was copied.
		EventDispatcher.dispatch(3, folder, dest);
	}
	
	/**
	 * 内部用,直接移动到指定的文件夹
	 * @param files 文件列表
	 * @param folder 目标文件夹
	 */
	void movePhotos(Collection files, String folder, MoveCallback callback) {
		
		// Follows the same structure as copyPhotos, calling movePhotoTo for each item.
		taskQueue.begin();
		
		File d = new File(folder);
		
		if (!d.exists() && !d.mkdirs()) {
			MediaUtils.showMessage("目标不存在，并且无法创建，不能执行移动操作");
			callback.onFinished();
			taskQueue.end();
			return;
		}
		
		//此文件夹
		boolean newCreate = false;
		
		// An unregistered destination is built from its database row and registered only if at
		// least one item moves.
		CacheDirectory dest = this.getFolder(folder);
		if (dest == null) {
			dest = buildFolder(folder);
			newCreate = true;
		}
		
		//移动后的目标照片
		LinkedList targets = new LinkedList();
		boolean cancelled = false;
		int index = 0;
		int count = files.size();
		Iterator iter = files.iterator();
		while (iter.hasNext()) {
			ProgramItem e = (ProgramItem) iter.next();
			
			try {
				//通知
				if (callback.isCancelled()) {
					//取消
					callback.onCancelled();
					cancelled = true;
					break;
				}
				callback.onItemStart(e, index, count);
			} catch (Exception exp) {
				exp.printStackTrace();
			}
			
			//移动的目标文件
			try {
				// movePhotoTo has already removed the old entry for each moved item. The returned
				// item is registered under its new path below.
				ProgramItem p = movePhotoTo(e, dest, callback);
				if (p != null) {
					targets.add(p);
				}
			} catch (CacheException exc) {
				//终止
				MediaUtils.showToast(StringIds.PasteStopped);
				break;
			} catch (Exception exp) {
				exp.printStackTrace();
			}
			
			++index;
			
			try {
				callback.onItemDone(e, index, count);
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
		
		//添加到目标目录
		if (targets.size() > 0) {
			dest.addItemsLocked(targets);
			if (dest.isPersistent()) {
				CameraFolderCache.getInstance().addItemsLocked(targets);
			}
			
			//新文件夹
			if (newCreate) {
				this.addFolder(dest);
			}
			
			Iterator iterator = targets.iterator();
			while (iterator.hasNext()) {
				ProgramItem file = (ProgramItem) iterator.next();
				this.addPhoto(file);
			}
			
			CacheDatabase.getInstance().insertImages(targets);
		}
			
		if (!cancelled)
			callback.onFinished();
		
		taskQueue.end();

		EventDispatcher.dispatch(3, folder, dest);
		
		// The folder is looked up again after the possible addFolder, and event 3 is sent again
		// when it is registered.
		CacheDirectory dir = this.getFolder(folder);
		if (dir != null) {
			EventDispatcher.dispatch(3, folder, dir);
		}
		
		// The camera folder event fires when the destination is persistent.
		if (dest.isPersistent() || dir != null && dir.isPersistent()) {
			EventDispatcher.dispatch(3, CameraFolderCache.getInstance().getPath(), CameraFolderCache.getInstance());
		}
	}
	
	/**
	 * 内部使用
	 * 通知照片删除
	 * @param file
	 */
	private void notifyPhotoRemoved(ProgramItem file) {
		// Each listener receives the removed item through an ItemCallbackAdapter.
		dispatchItem(file, new ItemCallbackAdapter(this));
	}
	
	/**
	 * 内部用
	 * 根据路径创建目录缓存
	 * @param path 目录路径
	 * @return 新目录
	 */
	private CacheDirectory buildFolder(String path) {
		// Builds the cache entry without registering it. Saved flags map as hiddenFolder to
		// read-only, loaded to suspended, hidden to closed and locked to updated. Camera
		// membership makes the folder persistent.
		CacheDirectory result = new CacheDirectory(path);
		File f = new File(path);
		result.setSizeLimit(f.lastModified());
		FileIndexEntry entry = CacheDatabase.getInstance().getEntry(path);
		if (entry != null) {
			if (entry.hiddenFolder) {
				result.setReadOnly(true);
			}
			if (entry.loaded) {
				result.setSuspended(true);
			}
			if (entry.hidden) {
				result.setClosed(true);
			}
			if (entry.locked) {
				result.setUpdated(true);
			}
		}
		//相机目录
		if (CameraFolderCache.getInstance().containsFolder(path)) {
			result.setPersistent(true);
		}
		
		return result;
	}
	
	/**
	 * 通知已加载
	 */
	private void notifyLoaded() {
		// Calls onStart on a snapshot of the listeners, catching each failure separately.
		List listeners = new LinkedList();
		synchronized(this.listeners) {
			listeners.addAll(this.listeners);
		}
		
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			ItemCallback el = (ItemCallback) iter.next();
			try {
				el.onStart();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 扫描全部的媒体文件
	 * 用来检查dat文件是否有损坏
	 * @throws IOException
	 */
	@SuppressLint("NewApi")
	private void scanDataFiles() throws IOException {
		// Collects media items through PendingPhotoCollector, then probes every file with a "dat"
		// extension, compared without regard to case.
		List set = new LinkedList();
		ProgramItem.forEachMatching(new PendingPhotoCollector(this, set));
		
		//坏文件
		List bads = new LinkedList();
		
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			ProgramItem e = (ProgramItem) iter.next();
			//只处理dat文件
			String ext = FileUtils.getExtension(e.path);
			if (ext.equalsIgnoreCase("dat")) {
				MediaMetadataRetriever rt = new MediaMetadataRetriever();
				try {
					// A file counts as bad when MediaMetadataRetriever cannot open it as a data
					// source.
					rt.setDataSource(e.path);
				} catch (Exception exp) {
					bads.add(e);
				}
				// The retriever is released whether or not opening succeeded.
				rt.release();
			}
		}
		
		//删除坏文件
		iter = bads.iterator();
		while (iter.hasNext()) {
			ProgramItem e = (ProgramItem) iter.next();
			
			removePhotoEntry(e, false);
		}
	}
	
	/**
	 * 根据目录名称查找目录缓存
	 * @param folderPath 文件夹路径
	 * @return 目录缓存
	 */
	public CacheDirectory getFolder(String folderPath) {
		readLock.lock();
		try {
			return findFolder(folderPath);
		} finally {
			readLock.unlock();
		}
	}
	
	/**
	 * 寻找文件夹，不存在则创建
	 * @param folderPath 文件夹路径
	 * @return 目录缓存
	 */
	protected CacheDirectory getOrCreateFolder(String folderName, String folderPath, long modifyTime) {
		// The folder is checked under the read lock first. A ReentrantReadWriteLock cannot upgrade
		// a read lock to a write lock, so the read lock is released and the check is repeated
		// under writeLock, in case another thread created the folder in between.
		readLock.lock();
		CacheDirectory b = null;
		try {
			b = findFolder(folderPath);
		} finally {
			readLock.unlock();
		}
		
		if (b != null) {
			return b;
		}
		
		writeLock.lock();
		try {
			b = findFolder(folderPath);
			if (b == null) {
				b = createFolder(folderName, folderPath, modifyTime);
			}
			return b;
		} finally {
			writeLock.unlock();
		}
	}
	
	/**
	 * 根据文件创建媒体项
	 * @param file
	 * @return
	 * @throws DecodeException 
	 */
	public ProgramItem createItemFromFile(final File file, boolean useExif) throws DecodeException {
		// A media type of -1 means the file is not supported, and the method returns null.
		int mediaType = MediaFiles.getMediaType(file, false);
		if (mediaType == -1) {
			return null;
		}

		CreateResult result = new CreateResult();
		// Media type 1 is passed on as 1 and every other type as 2. When ProgramItem.obtain
		// reports that no item was created, the method returns null.
		ProgramItem item = ProgramItem.obtain(file.getAbsolutePath(),
				mediaType != 1 ? 2 : 1, result, useExif);
		if (!result.created) {
			return null;
		}
		
		item.uniqueKey = file.lastModified();
		// kind receives the file length cast to int.
		item.kind = (int) file.length();
		
		return item;
	}
	
	/**
	 * 在加载阶段改变事件，通知应用层
	 * @param state 加载状态
	 * @throws IOException 
	 */
	void onLoadStage(int state) throws IOException {
		loadState = state;
		// State 30 always notifies listeners; state 1000 notifies them only while scanning is
		// true.
		if (state == 30 || (state == 1000 && scanning)) {
			notifyLoaded();
		}
		
		// On states 30 and 1000, every registered folder and the crop folder are put under watch.
		// Failures are logged, so the loading event below is still sent.
		if (state == 30 || state == 1000) {
			try {
				readLock.lock();
				try {
					Iterator iter = folders.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						String key = (String) entry.getKey();
						taskQueue.watch(key);
					}
				} finally {
					readLock.unlock();
				}
				
				taskQueue.watch(this.getCropFolder());
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
		if (state == 1000) {
			//扫描全部资源
			this.scanDataFiles();
		}
		EventDispatcher.dispatch(8, "loading", Integer.valueOf(state));
	}
	
	void scanFolder(String folderPath) {
		scanner.scanFolder(folderPath);
	}
	
	public void setScanning(boolean value) {
		scanner.setScanning(value);
	}
	
	/**
	 * Stores the folder's current modify time, so that a file the watcher has already added does
	 * not make the next start list the folder again.
	 * @param path 文件夹路径
	 */
	void markFolderChanged(String path) {
		CacheDatabase.getInstance().setModified(path, new File(path).lastModified());
	}
	
	/**
	 * Restores the flags saved in the folder rows onto the registered folders, for folders that
	 * the scan built without them.
	 * @param entries 文件夹记录，FileIndexEntry按记录ID
	 */
	void copyPhotosSync(SparseArray entries) {
		// Flags are only ever set here, never cleared. Rows whose path has no registered folder
		// are skipped.
		for (int i = 0; i < entries.size(); i++) {
			FileIndexEntry entry = (FileIndexEntry) entries.valueAt(i);
			CacheDirectory d = getFolder(entry.path);
			if (d != null) {
				if (entry.hiddenFolder) {
					d.setReadOnly(true);
				}
				if (entry.loaded) {
					d.setSuspended(true);
				}
				if (entry.hidden) {
					d.setClosed(true);
				}
				if (entry.locked) {
					d.setUpdated(true);
				}
			}
		}
	}
	
	/**
	 * Takes no lock and replaces any folder already stored under the same path.
	 */
	void putFolder(CacheDirectory folder) {
		folders.put(folder.getPath(), folder);
	}
	
	/**
	 * 删除目录
	 * @param path
	 */
	void removeFolderByPath(String path) {
		folders.remove(path);
	}
	
	/**
	 * 根据卷宗ID设置卷宗名称
	 * @param volumeId 卷宗ID
	 * @param name 名称
	 */
	public void setVolumeName(int volumeId, String name) {
		// The name table is created on first use. getVolumeName falls back to the names saved in
		// the settings, or returns null.
		if (volumeNames == null) {
			// The local table is also saved to the database under the volume ID.
			volumeNames = new SparseArray();
		}
		volumeNames.put(volumeId, name);
		
		CacheDatabase.getInstance().saveVolumeName(volumeId, name);
	}
	
	/**
	 * 开始扫描
	 * @param context
	 * @param listener
	 */
	public void startScan(final Context context, ScanListener listener) throws DatabaseException, IOException {
		// Each call builds a new FolderScanner over this cache and starts it.
		new FolderScanner(this, context, listener).scan();
	}
	
	public void setVolumeNames(SparseArray volumeNames) {
		// Replaces the whole table and may set it back to null.
		this.volumeNames = volumeNames;
	}
	
	void removeFolderEntry(CacheDirectory cacheDir) {
		folders.remove(cacheDir.getPath());
	}
	
	void removeItemsByPaths(File folder, String[] paths) {
		// A null folder or path array, or a folder that is not registered, makes this a no-op.
		if (folder == null || paths == null) {
			return;
		}
		//查找文件夹
		CacheDirectory cdir = this.getFolder(folder.getAbsolutePath());
		if (cdir == null) {
			//跳过
			return;
		}
		
		// The paths go into a hash set for lookups while the folder's items are walked.
		HashSet filepaths = new HashSet(paths.length);
		for (String path : paths) {
			filepaths.add(path);
		}
		
		//筛选
		HashSet removedItems = new HashSet();
		RemovedPhotoCollector collector = new RemovedPhotoCollector(this, filepaths, removedItems);
		// The collector fills removedItems from the folder's items, using filepaths.
		cdir.forEachItem(collector);
		
		if (!removedItems.isEmpty()) {
			//删除
			this.deletePhotos(removedItems, null);
		}
	}
	
	/**
	 * 分发照片集合到各个监听器
	 * @param res 照片集合
	 */
	public void dispatchPhotosUpdated(Collection res) {
		dispatchCollection(res, new CollectionCallbackAdapter(this));
	}
	
	/**
	 * 删除照片，在主线程调用时转到后台执行
	 * @param b 
	 *            删除的照片
	 * @param callback
	 *            通知
	 */
	public void deletePhotos(Collection b, ProgressCallback callback) {
		// On the main thread the work goes to TaskExecutor as a ScanTask; elsewhere
		// deletePhotosInternal runs directly.
		if (AppContext.isMainThread()) {
			TaskExecutor.execute(new ScanTask(this, b, callback));
		} else {
			//直接运行
			deletePhotosInternal(b, callback);
		}
	}
	
	/**
	 * 后台执行复制任务
	 * @param r
	 * @param d
	 * @param cb
	 */
	public void copyPhotosToFolder(Collection r, String d, CopyCallback cb) {
		if (AppContext.isMainThread()) {
			// On the main thread the copy is queued with no delay; on any other thread it runs
			// inline.
			TaskExecutor.executeDelayed(new FileScanTask(this, r, d, cb), 0);
		} else {
			//直接运行
			copyPhotos(r, d, cb);
		}
	}
	
	/**
	 * 移动到一个目标文件夹
	 * @param files
	 * @param d
	 * @param callback
	 */
	public void movePhotosToFolder(Collection files, String d, MoveCallback callback) {
		if (AppContext.isMainThread()) {
			// On the main thread the move is queued with no delay; on any other thread it runs
			// inline.
			TaskExecutor.executeDelayed(new FolderScanTask(this, files, d, callback), 0);
		} else {
			//直接运行
			movePhotos(files, d, callback);
		}
	}
	
	/**
	 * 设置相机目录
	 * @param _items
	 */
	public void updateSelectedFolders(List _items) {
		// Folders are compared by identity. Changes are made only after the read lock is released,
		// because setFolderFlag writes to the database and to the camera cache. For example, with
		// {A, B} persistent and _items [B, C], A is cleared, C is set and B is left alone.
		readLock.lock();
		List selectList = null;
		
		try {
			Iterator iter = folders.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				CacheDirectory d = (CacheDirectory) entry.getValue();
				// The camera folder itself is never cleared by this pass.
				if (d != CameraFolderCache.getInstance()) {
					if (d.isPersistent()) {
						boolean found = false;
						Iterator iter0 = _items.iterator();
						while (iter0.hasNext()) {
							CacheDirectory t = (CacheDirectory) iter0.next();
							if (t == d) {
								found = true;
								break;
							}
						}
						if (!found) {
							if (selectList == null) {
								selectList = new LinkedList();
							}
							selectList.add(d);
						}
					}
				}
			}
		} finally {
			readLock.unlock();
		}
		
		if (selectList != null) {
			Iterator iter = selectList.iterator();
			while (iter.hasNext()) {
				setFolderFlag((CacheDirectory) iter.next(), false);
			}
		}
		
		Iterator iter = _items.iterator();
		while (iter.hasNext()) {
			CacheDirectory s = (CacheDirectory) iter.next();
			// Only folders not already persistent get the flag, so setFolderFlag is not repeated
			// for folders already selected.
			if (!s.isPersistent()) {
				setFolderFlag(s, true);
			}
		}
		
	}
	
	/**
	 * 删除目录集合
	 * @param _items
	 */
	public void deleteFolders(List _items, ProgressCallback _callback) {
		ThreadUtils.checkThread();
		
		//文件夹下面的文件列表
		HashSet items = new HashSet();
		
		// Gathers every item of the chosen folders into one set, so the photos are deleted in a
		// single batch.
		Iterator iter = _items.iterator();
		while (iter.hasNext()) {
			CacheDirectory folder = (CacheDirectory) iter.next();
			if (folder != null) {
				folder.copyAllItems(items);
			}
		}
		
		//批量删除文件,复用已有机制
		deletePhotos(items, new ProgressDelegate(this, _callback));
		
		//删除文件夹
		iter = _items.iterator();
		while (iter.hasNext()) {
			CacheDirectory folder = (CacheDirectory) iter.next();
			if (folder != null) {
				//要删除的文件夹里面应该没有文件了
				if (folder.getItemSetSize() == 0) {
					writeLock.lock();
					try {
						removeFolderEntry(folder);
					} finally {
						writeLock.unlock();
					}
					CacheDatabase.getInstance().deleteEntry(folder.getPath());
					//找到文件夹，执行删除操作
					File folder0 = new File(folder.getPath());
					if (folder0.exists() && folder0.isDirectory()) {
						String[] subs = folder0.list();
						if (subs != null && subs.length == 0) {
							folder0.delete();
						}
					}
				}
			}
		}
	
		// The caller's onFinished runs here after the folder pass. Any exception it throws is
		// swallowed.
		if (_callback != null) {
			try {
				_callback.onFinished();
			} catch (Exception e) {
				//pass
			}
		}
	}
	
	/**
	 * 添加目录缓存，已存在时返回已有的目录
	 * @param d 文件夹
	 */
	public CacheDirectory addFolder(CacheDirectory d) {
		// A folder already registered under the same path wins and is returned in place of d. The
		// path is checked again under writeLock, because another thread may register it between
		// the two looks.
		String path = d.getPath();
		CacheDirectory result = getFolder(path);
		if (result != null) {
			return result;
		}
		
		writeLock.lock();
		try {
			result = findFolder(path);
			if (result != null) {
				return result;
			}
			putFolder(d);
			// For example, adding a non-persistent folder while loadState is 22 raises it to 25; a
			// persistent folder leaves it unchanged.
			if (!d.isPersistent() && loadState >= 20 && loadState < 25) {
				loadState = 25;
			}
			return d;
		} finally {
			writeLock.unlock();
		}
	}
	
	/**
	 * 根据路径加载照片，所在目录不存在时创建目录缓存
	 * @param path 照片路径
	 * @return 照片
	 */
	public ProgramItem loadPhoto(String path) {
		// A new folder is built with the same flag mapping as buildFolder. When the folder is
		// already registered, the item is returned without being added to it.
		ProgramItem item = ProgramItem.loadFromPath(path);
		if (item != null) {
			String folderPath = item.getDirectory();
			if (getFolder(folderPath) == null) {
				File f = new File(folderPath);
				CacheDirectory folder = new CacheDirectory(folderPath);
				folder.setSizeLimit(f.lastModified());
				FileIndexEntry entry = CacheDatabase.getInstance().getEntry(folderPath);
				if (entry != null) {
					if (entry.hiddenFolder) {
						folder.setReadOnly(true);
					}
					if (entry.loaded) {
						folder.setSuspended(true);
					}
					if (entry.hidden) {
						folder.setClosed(true);
					}
					if (entry.locked) {
						folder.setUpdated(true);
					}
				}
				// The item goes into the new folder before the folder is registered. If the path
				// belongs to the camera cache, the folder is then made persistent and the item is
				// added there too.
				folder.addItemLocked(item, true);
				addFolder(folder);
				if (CameraFolderCache.getInstance().containsFolder(folderPath)) {
					folder.setPersistent(true);
					CameraFolderCache.getInstance().addItemLocked(item, true);
				}
			}
		}
		return item;
	}
	
	/**
	 * 根据卷宗ID取出卷宗名称
	 * @param volumeId 卷宗ID
	 * @return 卷宗名称
	 */
	public String getVolumeName(int volumeId) {
		// The settings key joins "vn" and the ID, so volume 2 is read from "vn2".
		String name = volumeNames == null ? null : (String) volumeNames.get(volumeId);
		// Names set in an earlier run come back from the settings.
		return name != null ? name : CacheDatabase.getInstance().getSetting("vn" + volumeId);
	}
	
	/**
	 * 初始化
	 */
	public void initFolders() {
		//初始化两个普通的目录
		videoFolder = new CacheDirectory(ActivityNavigator.getStringById(StringIds.PhoneVideoVolume), "video");
		gifFolder = new CacheDirectory(ActivityNavigator.getStringById(StringIds.GifAnimation), "gif animation");
		
		// addListener does not check for duplicates, so each call to initFolders registers the
		// default listener again.
		this.addListener(this.defaultListener);
		
		taskQueue.addReceiver(new MediaScanReceiver());
	}
	
	/**
	 * 同步设置照片标志
	 * @param src 照片集合
	 */
	public void addPhotosSync(Collection src) {
		// Sets the flag on the items through applyFlagToItems.
		applyFlagToItems(src, true);
	}
	
	/**
	 * 同步清除照片标志
	 * @param src 照片集合
	 */
	public void removePhotosSync(Collection src) {
		// Clears the flag on the items through applyFlagToItems.
		applyFlagToItems(src, false);
	}
	
	/**
	 * 获取视频类型目录
	 * @return 视频目录结构
	 */
	public CacheDirectory getVideoFolder() {
		return videoFolder;
	}
	
	/**
	 * 选中目录
	 * @param d 目录
	 */
	public void selectFolder(CacheDirectory d) {
		// Selection is stored in the suspended flag, the same flag that buildFolder sets from a
		// row's loaded field.
		d.setSuspended(true);
	}
	/**
	 * 取消选中
	 * @param d 目录
	 */
	public void unselectFolder(CacheDirectory d) {
		d.setSuspended(false);
	}
	
	/**
	 * 获取GIF目录结构
	 * @return GIF目录
	 */
	public CacheDirectory getGifFolder() {
		return gifFolder;
	}
	
	/**
	 * 获取保存到缓存的壁纸文件目录
	 * @return 壁纸目录
	 */
	public CacheDirectory getWallpaperFolder() {
		// When the wallpaper folder is not registered, its directory is created if missing and
		// registered with a null name and the directory's modify time.
		String wallpaperFolderPath = WallpaperSaver.getFolderPath();
		
		CacheDirectory path = getFolder(wallpaperFolderPath);
		
		if(path == null){
			//没有壁纸目录，生成一个
			File dir = new File(wallpaperFolderPath);
			if(! dir.exists()){
				dir.mkdirs();
			}
			path = getOrCreateFolder(null, wallpaperFolderPath, dir.lastModified());
		}
		
		return path;
	}
	
	/**
	 * 内部方法，根据目录名称查找目录缓存
	 * @param path 文件夹路径
	 * @return 目录缓存
	 */
	CacheDirectory findFolder(String path) {
		// Reads the map without locking; the callers decide which lock to hold.
		return (CacheDirectory) folders.get(path);
	}
	
	/**
	 * 获取裁剪图片目录
	 * @return 目录路径
	 */
	public String getCropFolder() {
		// Joins FileUtils.rootDir and the localized crop folder name, so the result depends on the
		// current string resources.
		String folder = new StringBuilder(String.valueOf(FileUtils.rootDir)).append("/").append(ActivityNavigator.getStringById(StringIds.CropImageFolder)).toString();
		return folder;
	}
	/**
	 * 添加媒体项
	 * @param file 媒体项
	 */
	public void addPhoto(ProgramItem file) {
		// Ignores a null item or a null path. Only listeners are told; no folder gets the item
		// here.
		if (file == null || file.path == null) {
			return;
		}
		notifyPhotoAdded(file);
	}
	
	/**
	 * 移除照片存储项
	 * @param file 照片来源
	 * @param fileInternal 是否同时删除媒体文件
	 */
	protected void removePhotoEntry(ProgramItem file, boolean fileInternal) {
		//删除缓存
		CacheDatabase.getInstance().deleteFile(file.path);
		ProgramItem.remove(file);
		notifyPhotoRemoved(file);
		
		//删除缩略图
		ThumbCache.clearThumb(AppContext.getApplication(), file);
		
		String thumbPath = AppSettings.getInstance().getThumbPath(file);
		File t = new File(thumbPath);
		t.delete();
		
		File m = new File(PhotoUtil.getCachePath(file));
		m.delete();
		
		// Only when fileInternal is true is the media file itself deleted.
		if (fileInternal) {
			//删除媒体文件
			Log.d("RemovePhoto", "delete file:" + file.path);
			File f = new File(file.path);
			if (f.exists()) {
				f.delete();
			}
		}
	}
	
	/**
	 * 删除文件夹
	 * @param folderPath 文件夹路径
	 */
	public void deleteFolder(String folderPath) {
		CacheDirectory folder = getFolder(folderPath);

		if (folder == null) {
			return;
		}
		//如果是相机目录
		if (folder.isPersistent()) {
			CameraFolderCache.getInstance().removeFolder(folder);
		}
		
		writeLock.lock();
		try {
			removeFolderByPath(folderPath);
		} finally {
			writeLock.unlock();
		}
		
		// For every item, the database row and the thumbnails are removed. The media files and the
		// PhotoUtil cache files are left in place, and no per-item listener call is made.
		List tobeDeleted = new LinkedList();
		folder.copyAllItems(tobeDeleted);
		
		Iterator iter = tobeDeleted.iterator();
		while (iter.hasNext()) {
			ProgramItem p = (ProgramItem) iter.next();
			//删除数据库中的数据
			CacheDatabase.getInstance().deleteFile(p.path);
			
			//删除缓存
			ThumbCache.clearThumb(AppContext.getApplication(), p);
			
			String thumbPath = AppSettings.getInstance().getThumbPath(p);
			
			File t = new File(thumbPath);
			if (t.exists()) {
				t.delete();
			}
		}
		// Event 3 is sent for the removed folder, then event 6 with its items.
		EventDispatcher.dispatch(3, folder.getPath(), folder);
		EventDispatcher.dispatch(6, null, tobeDeleted);
	}
	
	/**
	 * 添加监听器
	 * @param l 回调
	 */
	public void addListener(ItemCallback l) {
		// Duplicates are allowed, and a listener added twice is called twice.
		synchronized (this.listeners) {
			listeners.add(l);
		}
	}
	
	/**
	 * 遍历全部目录，直到访问者返回true
	 * @param visitor 访问者
	 */
	public void forEachFolder(CacheDirectoryFilter visitor) {
		// Stops at the first folder for which the visitor returns true. The visitor runs while the
		// read lock is held, so it must not call anything that takes writeLock, which cannot be
		// acquired while a read lock is held.
		readLock.lock();
		try {
			Iterator iter = folders.entrySet().iterator();
			while (iter.hasNext() && !visitor.accept((CacheDirectory) ((Map.Entry) iter.next()).getValue())) {
			}
		} finally {
			readLock.unlock();
		}
	}
	
	/**
	 * 设置文件夹选中标志
	 * @param d 文件夹
	 * @param _selected 是否选中
	 */
	public void setFolderFlag(CacheDirectory d, boolean _selected) {
		// Updates the folder's persistent flag, its membership in the camera cache and the
		// database setting keyed by the folder path, stored as 1 or 0. It then queues a
		// StatReporter.
		d.setPersistent(_selected);
		
		if (_selected) {
			CameraFolderCache.getInstance().addFolder(d);
		} else {
			CameraFolderCache.getInstance().removeFolder(d);
		}
		
		//文件夹选中标志持久保存到数据库
		CacheDatabase.getInstance().updateIntSetting(d.getPath(), (_selected ? 1 : 0));
		
		TaskExecutor.executeDelayed(new StatReporter(this), 0);
		
		if (_selected) {
			Map map = new HashMap();
			map.put("Folder", String.format("%s:%s", Build.MODEL, d.getPath()));
		}
	}
	
	/**
	 * 隐藏目录并保存到数据库
	 * @param d 目录
	 */
	public void hideFolder(CacheDirectory d) {
		// Registers the folder if it is not yet registered, then saves the hidden state to the
		// database.
		d.setClosed(true);
		//保存到数据库
		addFolder(d);
		CacheDatabase.getInstance().setHidden(d.getPath(), true);
	}
	
	public boolean isLoaded() {
		// True from load state 20 upward.
		return loadState >= 20;
	}
	
	public boolean isLoadedFully() {
		// True from load state 40 upward.
		return loadState >= 40;
	}
	/**
	 * 获取排序功能
	 * @return 排序功能
	 */
	public SortOrder getSortOrder() {
		return sortOrder;
	}
	
	/**
	 * 获取全部文件夹信息
	 * @return 全部选项列表
	 */
	public List getAllSettings() {
		// Returns the folder list from AppSettings.
		return AppSettings.getInstance().getUserPicFolders();
	}
}
