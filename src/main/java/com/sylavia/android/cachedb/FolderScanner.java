/*
 * Builds the album folders in memory from the media index at startup and keeps the cache databases
 * in step with them. scan opens the database and then takes one of two paths: a first-run pass
 * (runFirstScan, then saveAllPhotos) when no entries are pending, or otherwise the staged
 * scanAllFolders pass over visible images, hidden images and videos. Every pass goes through
 * scanFolders, which calls scanFolder for each folder to turn index rows into ProgramItems. When a
 * folder's modification time changed, scanFolder also returns the names found on disk but missing
 * from the index. scanChangedFolders then hands those names to addPhotos. changedFolders is shared
 * state: each scanFolders call clears it first and reads it at its end.
 */
package com.sylavia.android.cachedb;

import android.content.Context;
import android.os.Process;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.components.wallpaper.WallpaperSaver;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.db.DatabaseException;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.network.ThreadUtils;
import com.sylavia.sdk.playlist.CreateResult;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.trace.Logger;
import com.sylavia.sdk.trace.Tracer;
import com.telteria.resources.StringIds;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FolderScanner {
    final ScanListener statusReporter;
    /**
     * Set when the "upf" setting is still 0 at the start of scanAllFolders. The setting is written
     * as 1 only after the whole staged scan returns without throwing.
     */
    boolean upgradePending = false;
    final AlbumCache volumes;

    final Context context;

    /**
     * Folders this cache contains become persistent volumes, and the items of those volumes are
     * also added here.
     */
    final CameraFolderCache database = CameraFolderCache.getInstance();

    long lastScanTime = 0;

    /**
     * Folders relisted from disk during a scan with volumes.scanning false. Each one that ends up
     * with a volume is pinned and gets its current modification time stored.
     */
    Set changedFolders = new HashSet();

    final Tracer photoTrace = new Tracer("photo");
    final Tracer imageTrace = new Tracer("image");
    final Tracer hiddenTrace = new Tracer("hidden");


    FolderScanner(AlbumCache volumes, Context context,
            ScanListener statusReporter) {
        this.volumes = volumes;
        this.context = context;
        this.statusReporter = statusReporter;
    }

    /**
     * Resolves a link only when the database's entry kind for the path is 0 or 1; any other kind
     * returns the path unchanged. For kind 0, setEntryKind then records whether a target was
     * found. When no target is found, the original path is returned.
     */
    private String resolvePath(String possibleSymlink, Tracer status) {
        Logger link = status.begin("link");
        String expandedPath = null;
        int pathKind = CacheDatabase.getInstance().getEntryKind(possibleSymlink);
        if (pathKind == 0 || pathKind == 1) {
            expandedPath = FileUtils.getLinkTarget(possibleSymlink);
            if (pathKind == 0) {
                CacheDatabase.getInstance().setEntryKind(possibleSymlink, expandedPath != null);
            }
        }
        link.stop();
        if (expandedPath != null) {
            return expandedPath;
        }
        return possibleSymlink;
    }

    /**
     * Turns one folder's index rows into items and files them in a volume. Returns null when the
     * file-system check finds no directory, and also when no listing was made because the stored
     * modification time matched. Otherwise it returns the listed names that matched no row. n
     * stays unresolved and alone keys the updateIntSetting call.
     */
    private Set scanFolder(String n, List images,
            boolean checkFileSystem, boolean delivered, boolean suppressAdd, Tracer status) {
        boolean fsCheck;
        long volDateModified;

        String path = resolvePath(n, status);

        Set nameSet = null;
        FileIndexEntry folder = CacheDatabase.getInstance().getEntry(path);

        boolean scanContents = true;
        // With the check on, the folder is listed only when it has no index entry or its stored
        // modification time differs. An unchanged folder takes its index rows as they are.
        if (checkFileSystem) {
            File fsPath = new File(path);
            Logger statTimer = status.begin("file.stat");
            fsCheck = fsPath.exists() && fsPath.isDirectory();
            statTimer.stop();
            if (!fsCheck) {
                return null;
            }
            volDateModified = fsPath.lastModified();
            scanContents = folder == null || folder.modified != volDateModified;
            if (scanContents) {
                Logger listTimer = status.begin("list");
                String[] children = fsPath.list();
                listTimer.stop();
                if (children != null) {
                    nameSet = new HashSet(children.length);
                    for (String child : children) {
                        // Hidden names starting with a dot, and empty names, are left out of the
                        // listing.
                        if (child.length() > 0 && child.charAt(0) != '.') {
                            nameSet.add(child);
                        }
                    }
                }
                // The first-run scan sets volumes.scanning, so relisted folders are not recorded
                // then.
                if (!volumes.scanning) {
                    changedFolders.add(path);
                }
            }
        } else {
            // Without the check no rows are matched against disk, and a new volume gets a size
            // limit of 0.
            scanContents = false;
            volDateModified = 0;
        }


        boolean added = false;
        CreateResult r = new CreateResult();
        StringBuilder sb = new StringBuilder();
        CacheDirectory volume = null;
        List scannedImages = new LinkedList();
        Logger scanTimer = status.begin("imgs");
        // scanTimer counts every row, including rows that are skipped.
        for (MediaFileInfo info : (List<MediaFileInfo>) images) {
            scanTimer.count++;
            if (scanContents) {
                // A row whose file is missing from the listing is reported through setEntryTitle
                // and skipped; this also happens to every row when listing failed and nameSet is
                // null. Each matched name is removed, so the set ends up holding only the files
                // the index lacks.
                if (nameSet == null) {
                    CacheDatabase.getInstance().setEntryTitle(path, info.fileName);
                    continue;
                } else if (!nameSet.contains(info.fileName)) {
                    CacheDatabase.getInstance().setEntryTitle(path, info.fileName);
                    continue;
                }
                nameSet.remove(info.fileName);
            }
            // The builder is reused for each row; the item path is the resolved folder path, then
            // "/", then the file name.
            sb.delete(0, sb.length());
            sb.append(path).append('/').append(info.fileName);
            ProgramItem item = ProgramItem.obtain(sb.toString(), info.mediaType, r, !delivered);
            item.bookmark = info.mediaId;
            item.uniqueKey = info.dateModified;
            item.kind = info.size;

            if (info.state != 0) {
                item.setSourceType(info.state);
            }
            // lastSeen 0 leaves the item visible; -1 hides it without a date; any other value
            // hides it and becomes the item date.
            if (info.lastSeen != 0) {
                if (info.lastSeen != -1) {
                    item.date = new Date(info.lastSeen);
                }
                item.setHidden(true);
            }
            if (info.origin != null) {
                item.setRegion(info.origin);
            }
            // Latitudes outside -90..90 leave the item without a location, so a row with latitude
            // 200 gets none. Likewise, index -1 skips setChannel.
            if (info.latitude >= -90 && info.latitude <= 90) {
                item.setLocation(info.latitude, info.longitude);
            }
            if (info.index != -1) {
                item.setChannel(info.count, info.index);
            }
            item.category = info.label;
            if (info.alias != null) {
                item.setDescription(info.alias);
            }
            if (info.hidden) {
                item.setLocal(true);
            }
            if (info.selected) {
                item.setFeatured(true);
            }
            if (info.pinned) {
                item.setArchived(true);
            }
            
            // Only media type 2 carries a duration.
            if (info.mediaType == 2) {
                item.setDuration(info.duration);
            }

            // Only items obtain reports as created are collected. An offline item whose file no
            // longer exists is reported through setEntryTitle and dropped.
            if (r.created) {
                if (item.isOffline() && !new File(item.path).exists()) {
                    CacheDatabase.getInstance().setEntryTitle(path, info.fileName);
                    continue;
                }
                scannedImages.add(item);
            }
        }
        scanTimer.finish();
        // With nothing to file, the folder gets no volume here, but its leftover names still go
        // back for addPhotos.
        if (scannedImages.isEmpty()) {
            return nameSet;
        }
        Logger addTimer = status.begin("addImgs");
        Logger volumeTimer = status.begin("volume");
        volume = volumes.getFolder(path);
        boolean insertFolder = false;
        // A volume is created only when the album cache lacks one, and its flags come from the
        // stored index entry. It becomes persistent only if the camera folder cache already lists
        // the path, which is the only case that sets added.
        if (volume == null) {
            insertFolder = true;
            volume = new CacheDirectory(path);
            volume.setSizeLimit(volDateModified);
            if (folder != null) {
                if (folder.hiddenFolder) {
                    volume.setReadOnly(true);
                }
                if (folder.loaded) {
                    volume.setSuspended(true);
                }
                if (folder.locked) {
                    volume.setUpdated(true);
                }
                if (folder.hidden) {
                    volume.setClosed(true);
                }
            }
            if (database.containsFolder(path)) {
                volume.setPersistent(true);
                added = true;
            }
        }
        volumeTimer.stop();
        Logger add1 = status.begin("volume.1");
        // Items go into the volume first, then the new volume is registered, then the items go
        // into the camera folder cache when added is set, and finally each item is registered as a
        // photo.
        volume.addItemsLocked(scannedImages);
        add1.stop();
        if (insertFolder) {
            Logger add2 = status.begin("volume.2");
            volumes.addFolder(volume);
            add2.stop();
        }
        if (added) {
            Logger add3 = status.begin("volume.3");
            database.addItemsLocked(scannedImages);
            add3.stop();
        }
        Logger add4 = status.begin("volume.4");
        for (ProgramItem item : (List<ProgramItem>) scannedImages) {
            volumes.addPhoto(item);
            add4.count++;
        }
        add4.finish();
        // For a newly created persistent volume, unless suppressAdd is set, the setting keyed by
        // the unresolved name is set to 1 and event 3 fires for the camera folder cache.
        if (added) {
            if (!suppressAdd) {
                Logger notifyTimer = status.begin("addImgs.1");
                CacheDatabase.getInstance().updateIntSetting(n, 1);
                EventDispatcher.dispatch(3,
                        database.getPath(), database);
                notifyTimer.stop();
            }
        }
        addTimer.stop();
        return nameSet;
    }

    /**
     * Creates items for the names scanFolder found on disk but not in the index. Only existing,
     * non-empty, non-directory files are tried. A null from createItemFromFile, or a
     * DecodeException, skips the file without notice. Resulting items are filed as in scanFolder,
     * but a new volume takes the folder's current modification time and is read-only when a
     * .nomedia file exists there.
     */
    private void addPhotos(String path, Set fileList,
            boolean suppressAdd, boolean delivered, Tracer status) {
        StringBuilder sb = new StringBuilder();
        String nomedia = sb.append(path).append("/.nomedia").toString();
        boolean readOnly = new File(nomedia).exists();
        List items = new LinkedList();
        Logger timer1 = status.begin("check1");
        Logger timer2 = status.begin("check2");
        for (String child : (Set<String>) fileList) {
            sb.delete(0, sb.length());
            child = sb.append(path).append("/").append(child).toString();
            try {
                // timer1 times the file checks and timer2 times item creation. Every branch stops
                // the timer it started, so neither keeps running into the next name.
                timer1.start();
                File file = new File(child);
                if (!file.isDirectory() && file.exists() && file.length() != 0) {
                    timer1.stop();
                    timer2.start();
                    ProgramItem item = volumes.createItemFromFile(file, !delivered);
                    if (item == null) {
                        timer2.stop();
                        continue;
                    }
                    timer2.stop();
                    items.add(item);
                } else {
                    timer1.stop();
                }
            } catch (DecodeException e) {
            }
        }
        if (items.size() > 0) {
            Logger addTimer = status.begin("addImgs2");
            Logger volumeTimer = status.begin("volume2");
            CacheDirectory volume = volumes.getFolder(path);
            boolean insertFolder = false;
            if (volume == null) {
                insertFolder = true;
                volume = new CacheDirectory(path);
                volume.setSizeLimit(new File(path).lastModified());
                volume.setReadOnly(readOnly);
                // An excluded folder makes the new volume suspended. A folder the camera folder
                // cache contains sets keepPinned on that cache, not on the volume.
                if (CacheDatabase.getInstance().isExcluded(path)) {
                    volume.setSuspended(true);
                }
                if (database.containsFolder(path)) {
                    database.setKeepPinned(true);
                }
            }
            volumeTimer.stop();
            Logger add1 = status.begin("volume21");
            volume.addItemsLocked(items);
            add1.stop();
            // Items reach the camera folder cache only when the volume, new or existing, is
            // persistent.
            if (volume.isPersistent()) {
                Logger add2 = status.begin("volume22");
                database.addItemsLocked(items);
                add2.stop();
            }
            if (insertFolder) {
                Logger add3 = status.begin("volume23");
                volumes.addFolder(volume);
                add3.stop();
            }
            Logger add4 = status.begin("volume24");
            for (ProgramItem item : (List<ProgramItem>) items) {
                volumes.addPhoto(item);
                add4.count++;
            }
            add4.stop();
            // With suppressAdd true, the new items are also inserted into the cache database.
            // scanChangedFolders receives !onFirstRun for this flag, so the insert happens on
            // every scan except the first-run one.
            if (suppressAdd) {
                CacheDatabase.getInstance().insertImages(items);
            }
            addTimer.stop();
        }
    }

    /**
     * Scans every folder in volumeMap. When delay is positive, it fires event status after every
     * delay folders and once more for any remainder: with delay 3 and 7 folders it fires after the
     * 3rd, the 6th and the 7th. A delay of 0 or -1 fires nothing, because the counter is at least
     * 1 when compared. Only calls with checkFolders true can get leftover names back and so reach
     * scanChangedFolders.
     */
    private void scanFolders(HashMap volumeMap,
            boolean onFirstRun, boolean delivered,
            int status, int delay, boolean checkFolders, boolean provide, Tracer monitor) {
        Logger timer = monitor.begin("folders");
        Map scannedFolders = null;
        changedFolders.clear();
        int updatesPending = 0;
        for (Map.Entry<String, List> entry : (Set<Map.Entry>) volumeMap.entrySet()) {
            String folder = entry.getKey();
            Set fileList = scanFolder(folder, entry.getValue(), checkFolders, delivered, provide, monitor);
            if (fileList != null) {
                if (scannedFolders == null) {
                    scannedFolders = new HashMap();
                }
                scannedFolders.put(folder, fileList);
            }
            if (++updatesPending == delay) {
                EventDispatcher.dispatch(status, null, null);
                updatesPending = 0;
            }
            timer.count++;
        }
        if (updatesPending > 0 && delay > 0) {
            EventDispatcher.dispatch(status, null, null);
        }
        timer.stop();

        if (scannedFolders != null) {
            Logger findNewTimer = monitor.begin("findNew");
            scanChangedFolders(scannedFolders, !onFirstRun, checkFolders, monitor);
            findNewTimer.stop();
        }
        // Each relisted folder that has a volume is pinned and has its current modification time
        // stored through setModified.
        for (String folder : (Set<String>) changedFolders) {
            CacheDirectory volume = volumes.getFolder(folder);
            if (volume != null) {
                volume.setKeepPinned(true);
                CacheDatabase.getInstance().setModified(folder, new File(folder).lastModified());
            }
        }
    }

    /**
     * volumes.scanFolder runs for every entry, even when its set is empty; only non-empty sets go
     * on to addPhotos.
     */
    private void scanChangedFolders(Map folderMap, boolean suppressAdd,
            boolean delivered, Tracer status) {
        for (Map.Entry<String, Set> entry : (Set<Map.Entry>) folderMap.entrySet()) {
            String folder = entry.getKey();
            Set scannedItems = entry.getValue();
            volumes.scanFolder(folder);
            if (scannedItems != null && scannedItems.size() != 0) {
                addPhotos(folder, scannedItems, suppressAdd, delivered, status);
            }
        }
    }

    /**
     * Staged scan over an existing database: visible images with disk checks, then hidden images,
     * then videos. The load stage rises to 20, 30, and (when split) 40, 50 and 60, then 1000.
     * Event 8 fires with beginScan, albumVolumeLoaded and scaned along the way.
     */
    private void scanAllFolders() throws IOException {
        if (CacheDatabase.getInstance().getIntSetting("upf", 0) == 0) {
            upgradePending = true;
        }

        Logger scanAllTimer = photoTrace.begin("total");
        MediaIndex contents = MediaIndex.loadVisible(photoTrace);
        // Visible pass: folders are checked on disk and leftover files are added; delay -1 means
        // no progress events fire.
        scanFolders(contents.imagesByFolder, false, true, 0,
                -1, true, true, photoTrace);
        Logger photoExtraTimer = photoTrace.begin("photo_extra");
        volumes.copyPhotosSync(CacheDatabase.getInstance().getAllEntries());
        photoExtraTimer.stop();
        // From stage 20 onward, VolumeChangeHandler.onItem starts filing single item changes.
        volumes.onLoadStage(20);
        Logger loadedTimer = photoTrace.begin("onLoaded");
        statusReporter.onScanStarted();
        loadedTimer.stop();
        scanAllTimer.stop();

        // The rest of the scan runs at a lower thread priority, after onScanStarted has been
        // reported.
        Thread.currentThread().setPriority(3);
        // The main screen shows its loading mark until "scaned" below.
        EventDispatcher.dispatch(8, "beginScan", Boolean.TRUE);

        Logger scanHiddenTimer = imageTrace.begin("total");
        contents = MediaIndex.loadHidden(imageTrace);
        // Hidden pass: there are no disk checks, so no leftover files are found; event 35 fires
        // every 3 folders.
        scanFolders(contents.imagesByFolder, false, true,
                35, 3, false, false, imageTrace);

        // Add a folder for every name the database lists that the scan did not create
        for (String directory : (List<String>) CacheDatabase.getInstance().getFavoriteNames()) {
            CacheDirectory volume = volumes.getFolder(directory);
            if (volume == null) {
                volume = new CacheDirectory(directory);
                volume.setUpdated(true);
                volumes.addFolder(volume);
            }
        }

        volumes.getSortOrder().apply();
        // The albums now hold their photos: the album list redraws.
        EventDispatcher.dispatch(8, "albumVolumeLoaded", null);
        volumes.onLoadStage(30);
        scanHiddenTimer.stop();

        Logger scanVideoTimer = hiddenTrace.begin("total");
        int videoItems = contents.videosByFolder.size();
        if (videoItems > 0) {
            // With 100 or more video folders, the folders are split into three groups by the two
            // MediaUtils path tests and scanned one group at a time. A group of 100 or more runs
            // with delivered false and no progress events; a smaller group fires event 36 every 5
            // folders. For example, groups of 120, 20 and 10 folders scan the first group silently
            // and the other two with events.
            if (videoItems >= 100) {
                HashMap wechat = new HashMap();
                HashMap qqs = new HashMap();
                HashMap others = new HashMap();
                for (Map.Entry<String, List> entry : (Set<Map.Entry>) contents.videosByFolder.entrySet()) {
                    String folder = entry.getKey();
                    if (MediaUtils.isWeChatPath(folder)) {
                        wechat.put(folder, entry.getValue());
                    } else if (MediaUtils.isQqPath(folder)) {
                        qqs.put(folder, entry.getValue());
                    } else {
                        others.put(folder, entry.getValue());
                    }
                }
                boolean notify = others.size() < 100;
                scanFolders(others, false, notify, 36, notify ? 5 : 0, false, false, hiddenTrace);
                volumes.onLoadStage(40);
                notify = qqs.size() < 100;
                scanFolders(qqs, false, notify, 36, notify ? 5 : 0, false, false, hiddenTrace);
                volumes.onLoadStage(50);
                notify = wechat.size() < 100;
                scanFolders(wechat, false, notify, 36, notify ? 5 : 0, false, false, hiddenTrace);
                volumes.onLoadStage(60);
            } else {
                // Fewer than 100 folders are scanned in one pass, with event 36 every 3 folders.
                scanFolders(contents.videosByFolder, false, true,
                        36, 3, false, false, hiddenTrace);
            }
        }
        scanVideoTimer.stop();
        volumes.onLoadStage(1000);
        EventDispatcher.dispatch(8, "scaned", null);
        if (upgradePending) {
            CacheDatabase.getInstance().setIntSetting("upf", 1);
        }
    }


    /**
     * First-run path: the database stays disabled while everything is scanned and item details are
     * refreshed. Only after it is enabled again does saveAllPhotos insert the online items.
     */
    private void firstRunInit() throws IOException {
        CacheDatabase.getInstance().setEnabled(false);
        runFirstScan();
        statusReporter.onScanStarted();
        CacheDatabase.getInstance().setEnabled(true);
        volumes.onLoadStage(1000);
        saveAllPhotos();
    }

    /**
     * Only checks whether the resolved root path exists; the result picks the message runFirstScan
     * shows.
     */
    private boolean hasUpgradeMarker() {
        File dataPartition = new File(FileUtils.resolveRootPath("/data/ef"));
        return dataPartition.exists();
    }

    /**
     * Setting scanning here stops scanFolder from recording changed folders. onFirstRun true gives
     * addPhotos suppressAdd false, so it does not insert into the database during this scan.
     * Afterwards ProgressReporter visits every camera folder cache item.
     */
    private void runFirstScan() {
        volumes.scanning = true;
        String initString;
        if (hasUpgradeMarker()) {
            initString = ActivityNavigator.getStringById(StringIds.UpgradeData);
        } else {
            initString = ActivityNavigator.getStringById(StringIds.FristInitData);
        }
        statusReporter.onFileFound(initString, 0);
        MediaIndex contents = MediaIndex.loadAll();
        scanFolders(contents.imagesByFolder, true, true, 0,
                -1, true, true, photoTrace);
        database.forEachItem(new ProgressReporter(this));
    }

    /**
     * Items that ProgressReporter marked offline after a decode failure are left out of the
     * insert.
     */
    private void saveAllPhotos() {
        LinkedList items = new LinkedList();
        ProgramItem.forEachMatching(new PhotoCollector(this, items));
        CacheDatabase.getInstance().insertImages(items);
    }

    private DbUpgrader createUpgradeCallback() {
        return new UpgradeCallback(this);
    }

    /**
     * Makes sure the wallpaper directory has a volume, creating the directory when it is missing.
     * Event 8 with foundNewVolumes fires only when the volume had to be made.
     */
    private void ensureWallpaperVolume() {
        CacheDirectory wallpaperVolume = volumes.getFolder(WallpaperSaver.getDirectory());
        if (wallpaperVolume == null) {
            File path = new File(WallpaperSaver.getDirectory());
            if (!path.exists()) {
                path.mkdirs();
            }
            volumes.getOrCreateFolder(null, WallpaperSaver.getDirectory(), path.lastModified());
            EventDispatcher.dispatch(8, "foundNewVolumes", null);
        }
    }

    /**
     * Entry point of the scan. It runs at display priority and returns to background priority in
     * finally, including when opening the database or scanning throws.
     */
    void scan() throws DatabaseException, IOException {
        ThreadUtils.setPriority(1);
        Process.setThreadPriority(Process.myTid(), Process.THREAD_PRIORITY_DISPLAY);
        try {
            Logger openTimer = photoTrace.begin("openDB");
            CacheDatabase.getInstance().open(createUpgradeCallback());
            openTimer.stop();
            // A positive pending count takes the staged scan; zero takes the first-run path.
            if (CacheDatabase.getInstance().getPendingCount() > 0) {
                scanAllFolders();
            } else {
                firstRunInit();
            }
            ensureWallpaperVolume();
        } finally {
            Process.setThreadPriority(Process.myTid(), Process.THREAD_PRIORITY_BACKGROUND);
        }
    }
}
