/*
 * Album of the qualifying pictures with the highest uniqueKey, capped at 1000. startLoading sets
 * state 1 and runs NewestAlbumLoader on TaskExecutor, which calls collectNewest and copies the
 * result into the wrapped item; release empties that item and resets state. Selection is delegated
 * to NewestItemFilter, and ordering to NewestAlbumComparator through a TreeSet.
 */
package com.sylavia.album.category;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.android.app.AppSettings;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.playlist.MediaFiles;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.DrawableIds;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class NewestAlbum extends AlbumItem {

    public NewestAlbum() {
        // Wraps a new CacheDirectory of its own rather than one taken from AlbumCache.
        super(new CacheDirectory("最新图片", "lastest"));
        enabled = false;
    }

    @Override
    protected ProgramItem getSourceInfo() {
        return null;
    }

    @Override
    public int getChildCount() {
        return 10;
    }

    public boolean isSortable() {
        return false;
    }

    @Override
    public void startLoading(final LoadCallback request) {
        state = 1;
        TaskExecutor.execute(new NewestAlbumLoader(this, request));
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void release() {
        item.clearItems();
        state = 0;
    }

    final List collectNewest() {
        final Comparator comparator = new NewestAlbumComparator(this);
        final boolean skipSmallSize = AppSettings.getInstance().isHideSmallImage();
        final int threshold = MediaFiles.getThumbnailSize();
        // The TreeSet keeps items in comparator order and treats two items with the same uniqueKey
        // as one, so only the first of them is kept.
        final Set sorter = new TreeSet(comparator);
        ProgramItem.forEachMatching(new NewestItemFilter(this, skipSmallSize, threshold, sorter));
        final int countValue = sorter.size();
        final int maxCount = 1000;
        // The list is sized to at most 1000 and the loop stops at that count; for example 2500
        // matches give the 1000 with the highest uniqueKey, while 40 matches give all 40.
        final int volume = countValue > maxCount ? maxCount : countValue;
        final List results = new ArrayList(volume);
        int count = 0;
        for (final ProgramItem o : (Set<ProgramItem>) sorter) {
            results.add(o);
            count++;
            if (count >= maxCount) {
                break;
            }
        }
        return results;
    }

    @Override
    public boolean isVisibleInMode(final int browserType) {
        if (browserType == 4 || browserType == 6) { return false; }
        return super.isVisibleInMode(browserType);
    }

    @Override
    public String getPath() {
        return "album://newest";
    }

    @Override
    public String getTitle() {
        return "最新图片";
    }

    @Override
    public int getSortOrder() {
        return -7641461;
    }

    @Override
    public String getKey() {
        return "最近被修改的1000个图片";
    }

    @Override
    public int getDepth() {
        return 0;
    }

    @Override
    public int getPriority() {
        return DrawableIds.timer;
    }

}
