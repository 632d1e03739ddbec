/*
 * Feeds a ListView whose rows each show a fixed number of thumbnails from photos, a filtered list
 * of items taken from a CacheDirectory. getCount and getView turn photos into rows, while the
 * scroll callbacks pick rows around the view whose missing thumbnails loadRows queues as pooled
 * ThumbRowTask jobs on taskQueue. Source events arrive through AdapterEventListener; reload
 * filters and sorts away from the main thread and applies the result on it through
 * ApplyListRunnable. Selection lives in a TreeSet ordered by ProgramItem.ID_ORDER, and each change
 * is reported through onSelectionChanged. initialize runs first, rows show only after markReady,
 * and release ends use.
 */
package com.sylavia.android.views.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.sylavia.android.app.AppSettings;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.PhotoSorter;
import com.sylavia.android.cache.ItemFilter;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.photo.CpuUtils;
import com.sylavia.android.views.GridLayoutConfig;
import com.sylavia.android.views.ThumbListViewRow;
import com.sylavia.android.views.ThumbRowListener;
import com.sylavia.android.views.ThumbSlot;
import com.sylavia.sdk.event.EventBus;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.Stopwatch;
import com.sylavia.sdk.network.Task;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.network.TaskExecutor2;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.thumbcache.ObjectPool;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ThumbListAdapter extends BaseAdapter {
    private static int PAGE_SIZE = 15;

    protected Context context;
    protected ListView listView;
    /**
     * Column count last seen by getCount; it is 0 until the first call there.
     */
    protected int columnCount;
    /**
     * While true, getCount reports zero rows; initialize sets it and setScrolling(false) clears
     * it.
     */
    protected boolean visible;
    protected CacheDirectory source;
    protected List photos;
    protected String query;
    protected boolean ready = false;
    protected boolean selectionMode = false;
    /**
     * Set by resetSpeed and cleared by onScrollEnded; while it is true, maybeNotify holds back
     * refreshes.
     */
    protected boolean loading = false;
    protected Set selected = new TreeSet(ProgramItem.ID_ORDER);
    protected TaskExecutor2 taskQueue;
    /**
     * Source item count at the last sync, compared by AdapterEventListener on event type 6.
     */
    protected int sourceVersion = 0;
    protected EventBus eventBus = new EventBus();
    protected ThumbListCallbacks listener = null;
    /**
     * Passed to PhotoSorter.sort by reload.
     */
    protected int pageSize = 3;
    private final int itemSize = CpuUtils.getCpuCount();
    private boolean singleSelect = false;

   
    ThumbRowListener rowListener = new ThumbActionListener(this);
    EventHandler eventHandler = new AdapterEventListener(this);
    protected ItemFilter itemFilter = new ItemFilterListener(this);
    Stopwatch speedTracker = new Stopwatch();
    /**
     * Rows per second from the last onScrolled call, measured only when CpuUtils reports a single
     * CPU.
     */
    float scrollSpeed = 0;
    private boolean pendingNotify = false;
    /**
     * Last range given to loadRange; the starting values -100 and -1000 match no real row, so the
     * first call passes its change check.
     */
    protected int firstVisibleRow = -100;
    protected int lastVisibleRow = -1000;
    protected int visibleRowCount = -1;
    protected int prefetchRow = -1;
    /**
     * Idle ThumbRowTask objects: obtainRow takes from here, and tasks return themselves after
     * running or on onPrepare.
     */
    protected ObjectPool rowPool = new ObjectPool(20);
    private int refreshCounter = 0;

    /**
     * initialize must run first because it sets source, and listener must be set before filtering
     * because ItemFilterListener calls listener.matchesFilter. Unlike reload, this first list is
     * not passed to PhotoSorter.
     */
    public ThumbListAdapter(Context context, CacheDirectory source, ListView listView, ThumbListCallbacks listener) {
        initialize(context, source, listView);
        this.listener = listener;
        if (AppSettings.getInstance().isHideSmallImage()) {
            photos = this.source.filterLargeItems(itemFilter);
        } else {
            photos = this.source.filterItems(itemFilter);
        }
    }
   
    /**
     * Forces a load of the final range even if it is unchanged. It then resets firstVisibleRow so
     * that the next onScrolled reloads, and flushes any refresh that maybeNotify held back.
     */
    public void onScrollEnded(int firstVisibleRow2, int lastVisibleRow2, int visibleRowCount2, int prefetchRow2) {
        this.loading = false;
        loadRange(firstVisibleRow2, lastVisibleRow2, visibleRowCount2, prefetchRow2, true);
        this.firstVisibleRow = -100;
        if (pendingNotify) {
            notifyDataSetChanged();
            if (AppSettings.getInstance().isGpuRenderEnabled())
                listView.invalidate();
            pendingNotify = false;
        }
    }

    /**
     * Unknown ids are ignored. In single-select mode, adding an item first clears the others, so
     * at most one stays selected; removing an item never clears.
     */
    final void toggleSelection(int photoId) {
        final ProgramItem item = ProgramItem.findById((int) photoId);
        if (item != null) {
   
            if (selected.contains(item)) {
                selected.remove(item);
            } else {
                if (singleSelect)
                    selected.clear();
                selected.add(item);
            } 
            listener.onSelectionChanged(selected);
            this.notifyDataSetChanged();
        }
    }

    public void onScrolled(int first, int last, int visibleCount, int scrollState) {
        // Example: with last going from 10 to 16 and tickMillis returning 200, speed is 6 / 200 *
        // 1000 = 30 rows per second. lastVisibleRow still holds the previous range here, because
        // loadRange updates it only afterwards.
        if (CpuUtils.getCpuCount() == 1) {
            float sWidth = speedTracker.tickMillis();
            float sHeight = last - lastVisibleRow;
            sHeight = sHeight < 0 ? -sHeight : sHeight;
            scrollSpeed = sHeight / sWidth * 1000f;
        }
        loadRange(first, last, visibleCount, scrollState, false);

        // finishLoad pauses the queue; any scroll resumes it.
        if (taskQueue.isPaused())
            taskQueue.resume();
    }

    /**
     * position is matched as an item id by indexOfPhotoId. The row is index / columns, so index 7
     * with 3 columns gives row 2; an unknown id gives -1.
     */
    public int getRowForPosition(int position) {
        int index = indexOfPhotoId(position);
        int row = -1;
        if (index != -1) {
            row = index / GridLayoutConfig.getInstanceKeepingFlag(false).columnCount;
        }
        return row;
    }

    // Rows are taken from the stored visible range, not from the row arguments.
    protected int countPrefetchRows(int firstVisibleRow, int lastVisibleRow, int scrollState) {
        int count = 0;
        // State 1 loads visibleRowCount + 3 rows from lastVisibleRow down. Any other state loads
        // visibleRowCount rows from there plus up to 3 rows above it. Example: lastVisibleRow 10,
        // visibleRowCount 5 and state 0 load rows 10-14 and 6-8. The count returned sums what
        // loadRows returns.
        if (scrollState == 1) {
            count += loadRows(this.lastVisibleRow, this.lastVisibleRow + visibleRowCount + 3);

        } else {
            count += loadRows(this.lastVisibleRow, this.lastVisibleRow + visibleRowCount);
            int startIndex = this.lastVisibleRow - 4;
            int endIndex = this.lastVisibleRow - 1;
            startIndex = startIndex < 0 ? 0 : startIndex;
            endIndex = endIndex < 0 ? 0 : endIndex;
            if (endIndex > 0) {
                count += loadRows(startIndex, endIndex);
            }
        }

        return count;
    }

    public int getPositionOf(ProgramItem item) {
        return indexOfPhotoId(item.getId());
    }

    public int positionForDate(Date date) {
        return -1;
    }

    /**
     * Hook run through TaskExecutor by PreloadRunnable and PrepareRunnable before or alongside
     * markReady; empty here.
     */
    protected void prepare() {

    }

    /**
     * Acts only when force is set or the range or state differs from the stored one. It then
     * stores the new values and cancels queued mode-2 tasks before queueing rows. The state that
     * countPrefetchRows tests is its third argument, which here is firstRow, so firstRow 1 takes
     * its state-1 branch.
     */
    protected void loadRange(int firstRow, int lastRow, int visibleCount, int scrollState, boolean force) {
        if (force || firstVisibleRow != firstRow || lastVisibleRow != lastRow || visibleRowCount != visibleCount
                || prefetchRow != scrollState) {
            firstVisibleRow = firstRow;
            lastVisibleRow = lastRow;
            visibleRowCount = visibleCount;
            prefetchRow = scrollState;

            taskQueue.cancelByMode(2);
            int totalRow = lastRow + visibleCount + 2;
            scrollState = totalRow > scrollState ? scrollState : totalRow;
            if (firstRow == 1) {
                countPrefetchRows(lastRow, scrollState, firstRow);
            } else {
                countPrefetchRows(lastRow, scrollState, firstRow);
                if (lastVisibleRow > 0) {
                    int preStartIndex = lastRow - visibleCount - 2;
                    countPrefetchRows(lastRow - 1, preStartIndex < 0 ? 0 : preStartIndex, firstRow);
                }
            }

        }
    }

    /**
     * Enters selection mode. An id of -1 clears the selection instead of adding to it, and single
     * is kept for later toggles.
     */
    public void selectPhoto(int photoId, boolean single) {
        singleSelect = single;
        selectionMode = true;
        if (photoId == -1)
            selected.clear();
        else {
            final ProgramItem item = ProgramItem.findById((int) photoId);
            selected.add(item);
        }
        listener.onSelectionChanged(selected);
        this.notifyDataSetChanged();
    }

    /**
     * Registers eventHandler on eventBus for type 3 keyed by the source path, types 4 and 5 keyed
     * by its name, and types 6 and 33 with no key; release clears eventBus. sourceVersion starts
     * at the current count, so a type-6 event reloads only after the count moves.
     */
    protected void initialize(final Context context, CacheDirectory source, final ListView listView) {
        this.context = context;
        visible = true;
        this.listView = listView;

        this.source = source;
        taskQueue = new TaskExecutor2(1);
        sourceVersion = this.source.getItemCount();
        EventDispatcher.register(3, this.source.getPath(), eventHandler, eventBus);
        EventDispatcher.register(4, this.source.getName(), eventHandler, eventBus);
        EventDispatcher.register(5, this.source.getName(), eventHandler, eventBus);
        EventDispatcher.register(6, null, eventHandler, eventBus);
        EventDispatcher.register(33, null, eventHandler, eventBus);
    }

    public void addTask(Task task) {
        taskQueue.submitTask(task);
    }

    public void addToSelection(List photos) {
        Iterator iterator = photos.iterator();

        while (iterator.hasNext()) {
            ProgramItem next = (ProgramItem) iterator.next();
            this.selected.add(next);
        }

        this.listener.onSelectionChanged(this.selected);
        this.notifyDataSetChanged();
    }

    /**
     * Adds every item of photos, the filtered list rather than the whole source, then reports the
     * set and redraws.
     */
    protected void addAllToSet(Set selectedPhotos) {
        int size = this.photos.size();
        for (int i = 0; i < size; i++) {
            ProgramItem o = (ProgramItem) this.photos.get(i);
            selectedPhotos.add(o);
        }
        this.listener.onSelectionChanged(selectedPhotos);
        this.notifyDataSetChanged();
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setScrolling(boolean scrolling) {
        // While scrolling, visible is true and getCount returns 0, which hides all rows.
        visible = !scrolling;
        this.notifyDataSetChanged();
    }

    /**
     * Returns columnCount ids for the items from row * columnCount onward, padding with -1 past
     * the end. Example: 7 items, 3 columns and row 2 give the id of item 6, then -1, -1.
     */
    protected int[] photoIdsForRow(int row, int columnCount) {
        int first = row * columnCount;
        int[] photoIds = new int[columnCount];
        int k = 0;
        while (true) {
            ProgramItem o = null;
            if (k >= columnCount) {
                return photoIds;
            }
            if (first + k >= photos.size()) {
                o = null;
            } else {
                o = (ProgramItem) photos.get(first + k);
            }
            photoIds[k] = (o != null) ? (int) o.getId() : -1;

            ++k;
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Rounds up: 7 items in 3 columns give 2 full rows plus 1. A null photos gives 0.
     */
    protected int rowCount(int vMode) {
        if (photos != null) {
            int n = photos.size();
            int cnt = n / vMode;
            if (n % vMode != 0) {
                cnt += 1;
            }
            return cnt;
        } else
            return 0;
    }

    protected int loadRows(int startRow, int endRow) {
        int missCount = 0;
        if (photos != null) {
            int vColumnCount = GridLayoutConfig.getInstanceKeepingFlag(false).columnCount;
            // k starts one row back because it moves forward before each use. Example: startRow 2
            // with 3 columns gives k = 3, then 6, which covers items 6-8.
            int k = (startRow - 1) * vColumnCount;
            for (int row = startRow; row < endRow; row++) {
                k += vColumnCount;
                int last = k + vColumnCount;
                ThumbRowTask rowTask = obtainRow();
                for (int i = k; i < last && i < photos.size(); i++) {
                    final ProgramItem o = (ProgramItem) photos.get(i);
                    if (o != null) {
                        // Only items whose isMissing is true are queued, and only those with
                        // getSubChannel -1 add to the count returned.
                        if (o.isMissing()) {
                            if (o.getSubChannel() == -1) {
                                missCount++;
                            }
                            rowTask.addPhoto(o);
                        }

                    }
                }
                // A row with nothing to load goes straight back to the pool instead of onto the
                // queue.
                if (rowTask.size() > 0) {
                    rowTask.context = context;
                    taskQueue.submitTask(rowTask);
                } else {
                    rowPool.release(rowTask);
                }
            }
        }
        return missCount;
    }

    /**
     * getCount returns 0 until ready is set, so this is the step that first shows rows.
     */
    protected void markReady() {
        ready = true;
        notifyDataSetChanged();
    }

    public void removeFromSelection(List photos) {
        Iterator iterator = photos.iterator();

        while (iterator.hasNext()) {
            ProgramItem next = (ProgramItem) iterator.next();
            this.selected.remove(next);
        }

        this.listener.onSelectionChanged(this.selected);
        this.notifyDataSetChanged();
    }

    public boolean canSelect(ProgramItem photo) {
        return false;
    }

    /**
     * A new page size reloads, and reload trims the list to it through PhotoSorter.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        reload();
    }

    protected void onPhotoUpdated(ProgramItem photo) {
    }

    public int[] getAllPhotoIds() {
        int totalCount = this.photos.size();

        int[] photoIds = new int[totalCount];
        for (int i = 0; i < totalCount; ++i) {
            photoIds[i] = ((ProgramItem) this.photos.get(i)).getId();
        }

        return photoIds;
    }

    protected void onDetach() {

    }

    public void setColumns(int cols) {
        // Sets pageSize, with 0 becoming 10, and does not reload, unlike setPageSize.
        pageSize = cols == 0 ? 10 : cols;
    }

    public boolean isSelected(final ProgramItem photo) {
        return selected.contains(photo);
    }

    public void reload() {
        // On the main thread, reload hands itself to TaskExecutor through ReloadRunnable2.
        // Anywhere else it filters, keeping only large items when hide-small is set, sorts, and
        // posts the list, so photos is replaced only on the main thread.
        if (AppContext.isMainThread()) {
            TaskExecutor.execute(new ReloadRunnable2(this));
        } else {
            List photos = null;
            if (AppSettings.getInstance().isHideSmallImage()) {
                photos = source.filterLargeItems(itemFilter);
            } else {
                photos = source.filterItems(itemFilter);
            }
            PhotoSorter.sort(photos, pageSize);
            AppContext.postOnMainThread(new ApplyListRunnable(this, photos));
        }
    }

    /**
     * Linear scan that matches position against item ids and returns -1 when nothing matches.
     */
    public int indexOfPhotoId(int position) {
        int photoCount = photos.size();

        for (int i = 0; i < photoCount; i++) {
            ProgramItem o = (ProgramItem) photos.get(i);
            if (o.getId() == position) {
                return i;
            }
        }
        return -1;
    }

    protected void onRowCountChanged() {

    }

    public void prefetch(int viewCount) {
        if (listView != null) {
            // The range starts one row above the first visible position, floored at 0. Example:
            // positions 5-12 give rows 4-12, a count of 9. If that exceeds viewCount, it forces
            // loadRange(1, 4, 9, item count), so lastVisibleRow becomes 4 and rows 4-15 load.
            int firstVisibleRow = listView.getFirstVisiblePosition() - 1;
            int lastVisibleRow = listView.getLastVisiblePosition();
            firstVisibleRow = firstVisibleRow < 0 ? 0 : firstVisibleRow;
            int visibleCount = lastVisibleRow - firstVisibleRow + 1;
            if (visibleCount > viewCount) {
                onScrollEnded(1, firstVisibleRow, visibleCount, listView.getCount());
            }
        }

    }

    public int getCount() {
        if (visible || !ready)
            return 0;
        else {
            GridLayoutConfig config = GridLayoutConfig.getInstance();
            int currentColumnCount = config.columnCount;
            // When a nonzero column count changes, this returns 0 once and calls
            // notifyDataSetChanged so the list asks again with the new count. The first call only
            // records the count. Example: 10 items in 4 columns give 3 rows.
            if (currentColumnCount != columnCount) {
                if (columnCount != 0) {
                    int oldCount = columnCount;
                    columnCount = currentColumnCount;
                    onRowCountChanged();
                    notifyDataSetChanged();
                    return 0;
                }
                columnCount = currentColumnCount;
            }
            return rowCount(currentColumnCount);
        }

    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return position;
    }

    protected ThumbRowTask obtainRow() {
        // Reuses a pooled task when acquire returns one; otherwise it builds a new one bound to
        // this adapter.
        ThumbRowTask t = (ThumbRowTask) rowPool.acquire();
        if (t == null) {
            t = new ThumbRowTask(this);
        }
        return t;
    }

    /**
     * When not loading, notifies at once. While loading with GPU render, only every 4th call
     * notifies and the rest leave pendingNotify for onScrollEnded. Without GPU render, nothing is
     * notified while loading, and every call leaves pendingNotify for onScrollEnded.
     */
    protected void maybeNotify() {
        // Cleared first, so only the outcome of the latest call decides whether onScrollEnded
        // refreshes.
        pendingNotify = false;
        if (!loading) {
            refreshCounter = 0;
            notifyDataSetChanged();
        } else {
            if (AppSettings.getInstance().isGpuRenderEnabled()) {
                refreshCounter += 1;
                if (refreshCounter == 4) {
                    refreshCounter = 0;
                    notifyDataSetChanged();
                    listView.invalidate();
                } else {
                    pendingNotify = true;
                }

            } else {
                pendingNotify = true;
            }
        }
    }

    public void notifyEmpty() {
        if (listener != null) {
            listener.onEmpty();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbListViewRow rowView = null;
        if (convertView != null && convertView.toString().equals("*ThumbListViewRow")) {
            rowView = (ThumbListViewRow) convertView;
        } else {
            rowView = null;
        }
        final int vColumnCount = GridLayoutConfig.getInstanceKeepingFlag(false).columnCount;
        int[] photos = photoIdsForRow(position, vColumnCount);
        if (rowView == null || photos == null) {
            rowView = new ThumbListViewRow(context, query);
            rowView.setListener(rowListener);
        } else {
            if (rowView.slotCount != columnCount || rowView.slotCount != photos.length) {
                rowView = new ThumbListViewRow(context, query);
                rowView.setListener(rowListener);
            }
        }
        rowView.clearSlots();
        rowView.setSelectMode(selectionMode);
        if (photos != null) {
            for (int k = 0; k < photos.length; k++) {
                final int photoId = photos[k];
                if (k >= rowView.slots.length) {
                    Log.i("out of range", "k=" + k + ",row.blocks.length=" + rowView.slots.length + ",photos.length="
                            + photos.length);
                }
                final ThumbSlot block = rowView.slots[k];
                final ProgramItem photo = ProgramItem.findById((int) photoId);

                if (photo != null) {
                    // The highlight shows only in selection mode. Ids with no item, such as the -1
                    // padding, clear the slot.
                    block.setItem(photo, selectionMode ? selected.contains(photo) : false);
                } else {
                    block.setItem(null, false);
                }
            }
        }

        rowView.onSlotsChanged();
        return rowView;
    }

    public Map getSubsetMap() {
        return null;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public boolean isEmpty() {
        if (listener != null)
            return listener.isEmpty();
        else
            return super.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public void load() {
        // Both paths end in markReady: at once through PreloadRunnable if the album cache is
        // loaded, otherwise after the "ready" event through LoadEventListener.
        if (AlbumCache.getInstance().isLoaded()) {
            TaskExecutor.executeDelayed(new PreloadRunnable(this), 0);
        } else {
            EventDispatcher.register(1, "ready", new LoadEventListener(this), eventBus);
        }
    }

    public void release() {
        // With listView and context null afterwards, ThumbRowTask skips cache loading and no
        // longer returns itself to the pool.
        eventBus.clear();
        taskQueue.shutdown();
        listView = null;
        context = null;
    }

    public void clearSelection() {
        selectionMode = false;
        clearAllSelected();
    }

    public Set getSelected() {
        return selected;
    }

    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    public boolean isAllSelected() {
        // Compares against the source's unfiltered count, not photos.size().
        return selected.size() == source.getItemCount();
    }

    public void selectAllPhotos() {
        // onSelectionChanged and notifyDataSetChanged run twice: once inside addAllToSet and once
        // here.
        selected.clear();
        addAllToSet(selected);
        this.listener.onSelectionChanged(selected);
        notifyDataSetChanged();
    }

    public void clearAllSelected() {
        selected.clear();
        this.listener.onSelectionChanged(selected);
        notifyDataSetChanged();
    }

    public void refreshAfterLoad() {
        // Undoes the pause from finishLoad, then prefetches from the top once the list view
        // reaches the posted task.
        taskQueue.resume();
        listView.post(new ScrollToStartRunnable(this));
    }

    public void finishLoad() {
        // Pauses the queue and drops all of its tasks; onScrolled and refreshAfterLoad resume it.
        taskQueue.pause(true);
        taskQueue.cancelAll();
    }

    public void scrollToFirst() {
        prefetch(0);
    }

    public void resetSpeed() {
        // Marks the start of a scroll. It restarts the timer that onScrolled reads and sets
        // loading, so maybeNotify holds back refreshes until onScrollEnded.
        speedTracker.tickNanos();
        scrollSpeed = 0;
        loading = true;
    }

   
}
