/*
 * Supplies date-grouped rows for a thumbnail list owned by a ThumbListAdapter, where type 1 rows
 * are date headers and type 2 rows carry photo ids. Header views are built in getView and their
 * texts are cached on the row. Scrolling reports a section title through the owner's listener, and
 * visible rows with missing photos are queued as ThumbRowTask jobs. Most methods dereference
 * owner, so attachAdapter must be called first. Rebuilds go through notifyLoaded, which runs a
 * DataLoader off the main thread and posts its result back.
 */
package com.sylavia.android.views.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.d.group.FileGroup;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.views.SlideActionListener;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.ChineseCalendar;
import com.sylavia.sdk.network.ErrorLogger;
import com.sylavia.sdk.network.LocaleUtil;
import com.sylavia.sdk.network.MainThreadUtil;
import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.resources.StringIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DayGridAdapter implements AdapterDelegate {
   /**
    * The localized strings are static, so every instance shares them; the constructor fills them
    * in.
    */
   static String daysAgoText = null;
   static String picsText = null;
   /**
    * describeDate reuses this builder on every call and clears it first, so only the returned
    * String keeps the text.
    */
   static StringBuilder sharedBuilder = new StringBuilder();;

   /**
    * Builds a header label from the day's volume name, or from the FollowBeat string when the
    * cache has none, followed by the count in parentheses; for example, name "Trip" with count 12
    * gives "Trip(12)". A null date yields the no-date text. Only date and count are read.
    */
   static String describeDate(Date date, boolean highlight, boolean withCount, String hint, int count) {
       if (date == null) {
           return noDateText; 
       }
       // This day index is the same kind of key that dateGroups uses.
       int dayIndex = (int)ChineseCalendar.dateToDayIndex(date);
       String name = AlbumCache.getInstance().getVolumeName(dayIndex);
       sharedBuilder.delete(0, sharedBuilder.length());
       if (name != null) {
           sharedBuilder.append(name).append("(").append(count).append(")");
       } else {
           sharedBuilder.append(ActivityNavigator.getStringById(StringIds.FollowBeat)).append("(").append(count).append(")");
       }
       return sharedBuilder.toString();
    }

    /**
     * Rows of ListRow: type 1 rows are date headers and type 2 rows hold photoIds. It stays null
     * until data is loaded, which several methods check.
     */
    List items;
    /**
     * Maps an item id to the int that getPhotoHeight returns; unknown ids give -1.
     */
    SparseIntArray idToPosition = new SparseIntArray();
    /**
     * Day groups keyed by ChineseCalendar day index, used by header clicks and selection toggles.
     */
    Map<Long, FileGroup> dateGroups;
    /**
     * Indexed by ListRow.sectionIndex; each entry's rowIndex points at that section's header row
     * in items.
     */
    SectionHeader[] ranges;
    int[] pendingIds = null;
    LinkedList allPhotos;
    int loadState = 0;

    ThumbListAdapter owner = null;
    /**
     * Column count passed to DataLoader; it defaults to 2.
     */
    int columnCount = 2;
    boolean forceReload = false;
    
    public DayGridAdapter(Context context) {
        // The relative-day strings load only while todayText is still null, so only the first
        // construction sets them; the rest reload on every construction.
        if (todayText == null) {
            todayText = context.getString(StringIds.DateFormat_Today);
            yesterdayText = context.getString(StringIds.DateFormat_Yestoday);
            dayBeforeYesterdayText = context.getString(StringIds.DateFormat_TheDayBeforeYestoday);
        }
        daysAgoText = context.getResources().getString(StringIds.DaysAgo);
        picsText = context.getResources().getString(StringIds.Pics);
        // The Days string is split on whitespace, and Date.getDay() indexes it from 0 for Sunday,
        // so it must hold at least seven names.
        weekdayNames = org.apache.commons.lang.StringUtils.split(context.getResources().getString(StringIds.Days));
        noDateText = context.getResources().getString(StringIds.NoDate);
        noDatePhotosFormat = context.getResources().getString(StringIds.NoDatePhotos);
    }

    boolean singleDay = false;
    boolean loadInProgress = false;
    /**
     * Guards loadInProgress so that only one background load starts at a time.
     */
    Object lock = new Object(); 
    
    SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm");
    StringBuilder textBuilder = new StringBuilder(100);
    
    Runnable notifyRunnable = new NotifyRunnable2(this);
    
    View.OnLongClickListener longClickListener = new DateHeaderLongClickListener(this);
        
    View.OnClickListener clickListener = new DateHeaderClickListener(this);

    static String[] weekdayNames;
    static String noDateText;
    static String noDatePhotosFormat;
    static String todayText;
    static String yesterdayText;
    static String dayBeforeYesterdayText;
    
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * Builds the scrolling title: the date as yyyy.MM.dd, then the holiday text and weekday in
     * China locale or just the weekday elsewhere, then the volume name if any. With no date it
     * formats the count into the no-date pattern.
     */
    private String formatDateTitle(Date d, boolean highlight, boolean descendant, String volumeName, int count) {
        if (d != null) {
            textBuilder.delete(0, textBuilder.length());
            textBuilder.append(dateFormat.format(d));
            if (LocaleUtil.isChinaLocale()) {
                textBuilder.append(", ").append(ChineseCalendar.getHoliday(d)).append(" ").append(weekdayNames[d.getDay()]);
            } else {
                textBuilder.append(", ").append(weekdayNames[d.getDay()]);
            }
            if (volumeName != null) {
                textBuilder.append(", ").append(volumeName);
            }
            return textBuilder.toString();
        } else {
            return String.format(noDatePhotosFormat, count);
        }
    }
        
    /**
     * Section whose title was last reported; -1 makes the next non-zero position report again.
     */
    int currentGroupIndex = -1;
    int savedPosition = 0;
    
    /**
     * Reports the title of the section holding the row at position, but only when the section
     * changes, so scrolling within one day makes no listener calls. Position 0 and single-day mode
     * clear the title by passing null, and out-of-range positions are ignored.
     */
    private void updateHeader(int position) {
        if (singleDay) {
            owner.listener.onQueryChanged((String) null);
        } else {
            if (position == 0) {
                currentGroupIndex = -1;
                owner.listener.onQueryChanged((String) null);
            } else {
                if (position >= 0 && position < items.size()) {
                    ListRow row = ((ListRow)items.get(position));
                    if (row.sectionIndex != currentGroupIndex) {
                        currentGroupIndex = row.sectionIndex;
                        // The title and count come from the section's header row, not from the
                        // visible row.
                        SectionHeader range = ranges[row.sectionIndex];
                        ListRow header = ((ListRow)items.get(range.rowIndex));
                        String dateTitle = formatDateTitle(range.date, true, false, header.title, header.count);
                        owner.listener.onCountChanged(dateTitle+"", header.count);
                    }
                }
            }
        }
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null) {
            return 0;
        } else {
            // Header rows (type 1) use view type 0 and all other rows use 1, matching the two
            // declared types.
            return (((ListRow)items.get(position)).type == 1) ? 0 : 1;  
        }
    }

    @Override
    public int getPhotoHeight(ProgramItem item) {
        // Returns the stored idToPosition value for the item's id, or -1 for a null item or an
        // unknown id.
        return (item != null) ? idToPosition.get(item.getId(), -1) : -1;
    }
    
    @Override
    public void bindPhoto(ProgramItem item) {
    }
    
    @Override
    public int getDateHeaderHeight(Date d) {
        // Returns the index of the first row whose date falls on the same day as d, or -1 if none
        // does; pos always equals i.
        int pos = 0;
        int itemCount = items.size();
        for (int i=0; i<itemCount; i++) {
            ListRow row = ((ListRow)items.get(i));
            if (row.date != null && ChineseCalendar.isSameDate(row.date, d)) {
                return pos;
            }
            pos++;
        }
        return -1;
    }
    
    @Override
    public void detach() {
        notifyLoaded();
    }
    
    @Override
    public void invalidateData() {
        notifyLoaded();
    }

    @Override
    public void removeAt(int count) {
        // Here the argument sets the column count, and the rows are then rebuilt for it.
        columnCount = count;
        notifyLoaded();
    }
    
    public void setDefaultColumns(int columns) {
        // 0 or 2 gives two columns and any other value gives one; for example, 3 gives 1.
        columnCount = columns != 0 && columns != 2 ? 1 : 2;
    }
        
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ListRow row = (ListRow)items.get(position);
        
        if (row.type == 1) {
            DateHeaderView dateHeader = null;
            // A reused header that already shows this date and is not marked selected is returned
            // as is, without rebinding.
            if (convertView != null && convertView instanceof DateHeaderView) {
                dateHeader = (DateHeaderView)convertView;
                if (dateHeader.selected != true && dateHeader.date != null && row.date != null && dateHeader.date.getTime() == row.date.getTime()) {
                    return dateHeader;
                }
            }
            if (dateHeader == null) {
                dateHeader = new DateHeaderView(owner.context, groupListener);
                dateHeader.setOnClickListener(clickListener);
                dateHeader.setOnLongClickListener(longClickListener);
            }
            // Texts are cached on the row in extra. A selected header ignores the cache so its
            // texts are rebuilt, and the selection mark is cleared afterwards.
            DateHeaderText result = dateHeader.selected ? null : (DateHeaderText)row.extra;
            dateHeader.selected = false;
            if (result == null) {
                String s1 = describeDate(row.date, true, true, row.title, row.count);
                String s2 = null;
                if (row.date != null) {
                    // The second line holds the holiday and weekday in China locale or only the
                    // weekday elsewhere, plus the volume name if present.
                    textBuilder.delete(0, textBuilder.length());
                    if (LocaleUtil.isChinaLocale()) {
                        textBuilder.append(ChineseCalendar.getHoliday(row.date)).append(" ").append(weekdayNames[row.date.getDay()]);
                    } else {
                        textBuilder.append(weekdayNames[row.date.getDay()]);
                    }
                    if (row.title != null) {
                        textBuilder.append(", ").append(row.title);
                    }
                    s2 = textBuilder.toString();
                } else {
                    s2 = String.format(noDatePhotosFormat, row.count);
                }
                result = new DateHeaderText(this);
                row.extra = result;
                result.label = s1;
                result.key = s2;
            }
            dateHeader.bind(result.label, result.key, row.date);
            dateHeader.date = row.date;
            return dateHeader;
        }
        return null;
    }
    
    @Override
    public void attachAdapter(ThumbListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void applyFilter(Set checkedIds) {
        // Adds the ProgramItem for each photo id in every photo row to the caller's set; ids with
        // no item are skipped.
        for (ListRow row: (List<ListRow>)items) {
            if (row.type == 2) {
                for (int id: row.photoIds) {
                    ProgramItem item = ProgramItem.findById(id);
                    if (item != null) {
                        checkedIds.add(item);
                    }
                }
            }
        }
    }

    @Override
    public boolean handleScrollBounds(int start, int current, int count, int total) {
        if (items == null) {
            return true;
        } else {
            // The header refreshes only when the current row differs from the owner's last visible
            // row. The method returns true only while there is no data.
            if (owner.lastVisibleRow != current) {
                updateHeader(current);
            }
            return false;
        }
    }

    @Override
    public int[] getPhotoIdsRange(int startRow, int size) {
        // If size no longer matches the row's id count, a reload starts and null is returned
        // instead of the ids.
        if (size != ((ListRow)items.get(startRow)).photoIds.length) {
            notifyLoaded();
            return null;
        }
        return ((ListRow)items.get(startRow)).photoIds;
    }

    SlideActionListener groupListener = new GroupEventListener(this);
    
    @Override
    public int getSectionOffset(int row) {
        // Returns the total row count whatever the argument, or 0 before any data exists.
        return (items == null) ? 0 : items.size();
    }
    
    @Override
    public int getSectionPosition(int start, int end) {
        if (items == null || owner == null || owner.taskQueue == null) {
            return 0;
        }
        // Walks from start toward end, excluding end, in either direction; for example, start 5
        // and end 2 visit rows 5, 4 and 3. The walk also stops at either end of items.
        int ps = (end > start) ? 1 : -1;
        int pc = 0;
        while ((ps>0 ? start<end : start>end) && start<items.size() && start>=0) {
            ListRow row = (ListRow)items.get(start);
            if (row != null && row.type != 1 && row.photoIds != null) {
                // Each photo row takes a pooled task. The task is submitted only if it collected
                // at least one missing item; otherwise it goes back to the pool.
                ThumbRowTask t = owner.obtainRow();
                t.blockIndex = start;
                int photoId;
                for (int j=0, s=row.photoIds.length; j<s; j++) {
                    photoId = row.photoIds[j];
                    // Negative ids are skipped.
                    if (photoId >= 0) {
                        ProgramItem program = ProgramItem.findById(photoId);
                        if (program != null && program.isMissing()) {
                            // Every missing item is added to the task, but only those with sub
                            // channel -1 count toward the return value.
                            if (program.getSubChannel() == -1) {
                                pc++;
                            }
                            t.addPhoto(program);
                        }
                    }
                }
                if (t.size() > 0) {
                    t.context = owner.context;
                    owner.taskQueue.submitTask(t);
                } else {
                    owner.rowPool.release(t);
                }
            }
            start += ps;
        }
        return pc;
    }
    
    /**
     * Selects every photo of the given day, or all photos when date is null; if all of them are
     * already selected, it deselects them instead. An empty list counts as all selected, so
     * removeFromSelection receives it. A day with no group does nothing.
     */
    protected void toggleGroupSelection(Date date) {
        List items = null;
        if (date != null) {
            long dayIndex = ChineseCalendar.dateToDayIndex(date);
            FileGroup dayGroup = (FileGroup)dateGroups.get(dayIndex);
            items = ((dayGroup != null) && (dayGroup.items != null)) ? dayGroup.items : null;
        } else {
            items = allPhotos;
        }
        if (items != null) {
            boolean remove = true;
            for (ProgramItem photo : (List<ProgramItem>)items) {
                if (!owner.isSelected(photo)) {
                    remove = false;
                    break;
                }
            }
            if (remove) {
                owner.removeFromSelection(items);
            } else {
                owner.addToSelection(items);
            }
        }
    }
    
    @Override
    public boolean isPhotoSelected(ProgramItem item) {
        return false;
    }

    @Override
    public boolean handleScrollEnd(int startRow, int firstVisibleRow, int visibleRowCount, int totalrowCount) {
        // Clears the owner's loading flag; returns true only while there is no data.
        owner.loading = false;
        return items == null;
    }
    
    @Override
    public Map getDateGroups() {
        return dateGroups;
    }
    
    @Override
    public int getPhotoCount() {
        return columnCount;
    }
    
    @Override
    public int getRowType(int photoId) {
        // Returns the index of the first photo row whose first count ids contain photoId, or -1 if
        // none does.
        ListRow[] rows = (ListRow[])items.toArray(new ListRow[items.size()]);
        ListRow row;
        int result = -1;
        for (int count= rows.length, i=0; i<count; i++) {
            row = rows[i];
            if (row.type == 2) {
                for (int j =0; j<row.count; j++) {
                    if (row.photoIds[j] == photoId) {
                        return i; 
                    }
                }
            }
        }
        return result;
    }
    
    @Override
    public int[] getPhotoIds() {
        // Multi-day mode returns pendingIds; single-day mode returns the ids of the first row.
        return !singleDay ? pendingIds : ((ListRow)items.get(0)).photoIds;
    }

    @Override
    public void prepareData() {
        if (owner == null) {
            ErrorLogger.log("owner is null");
        } else {
            // Loads an initial range through the owner, then schedules a RefreshRunnable after a
            // delay of 100.
            owner.loadRange(1, 0, 10, 10, true);
            AppContext.postOnMainThreadDelayed(new RefreshRunnable(this), 100L);
        }
    }

    @Override
    public void rebuild() {
        // Posts a notify to the main thread, then a reload after a delay of 30.
        AppContext.postOnMainThread(new NotifyRunnable(this));
        MainThreadUtil.postDelayedSafely(new ReloadRunnable(this), 30);
    }
    
    @Override
    public void notifyLoaded() {
        // On the main thread the load runs on a worker; elsewhere it runs here and the result is posted to the main thread.
        if (AppContext.isMainThread()) {
            TaskExecutor.execute(new FlushRunnable(this));
        } else {
            // The flag is tested and set under lock, so a caller that arrives while it is set
            // returns without loading.
            synchronized (lock) {
                if (loadInProgress) {
                    return;
                }
                loadInProgress = true;
            }
            DataLoader loader = new DataLoader(this);
            loader.load(owner, columnCount, forceReload, singleDay);
            // The loader's result is applied on the main thread after load returns.
            AppContext.postOnMainThread(new ApplyResultRunnable(this, loader));
        }
    }
    
}
