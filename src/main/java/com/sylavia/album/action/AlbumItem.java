/*
 * Wraps one CacheDirectory as an album entry in a browser list. It picks a cover item for the
 * album and reports hidden state: for a MediaFolder it asks about each child, and for any other
 * directory it asks CacheDatabase about the directory's own path. It decides visibility in each
 * browsing mode from boolean extras stored on the directory. getDepth and getPriority return
 * drawable ids. getDepth picks its id from iconRes, the favorite flag and the directory's kind,
 * and getPriority picks its id from the cover item. The enabled, favorite and iconRes fields are
 * plain settable state read by those methods.
 */
package com.sylavia.album.action;

import android.view.View;

import com.sylavia.album.browser.BasePhotoItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.MediaFolder;
import com.sylavia.android.cachedb.CacheDatabase;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.DrawableIds;

import java.util.Iterator;
import java.util.List;

public class AlbumItem extends BasePhotoItem {

    /**
     * The wrapped directory; menu items and load tasks reach it directly or through getItem.
     */
    public final CacheDirectory item;
    protected boolean enabled = true;
    protected boolean favorite = false;
    /**
     * 0 means no override, so getDepth chooses an icon itself; -1 makes getDepth return 0; any
     * other value is returned by getDepth unchanged.
     */
    protected int iconRes = 0;

    public AlbumItem(CacheDirectory location) {
        this.item = location;
    }

    /**
     * An extra that was never set reads as false; a stored value that is not a Boolean makes the
     * cast throw ClassCastException.
     */
    private boolean getFlag(String name) {
        Boolean value = (Boolean) this.item.getExtra(name);
        return value != null && value;
    }

    @Override
    protected ProgramItem getSourceInfo() {
        // Tries the default item, then the newest, then the first; it can still return null for a
        // directory with no items, which getPriority turns into the empty-album icon.
        ProgramItem info = this.item.getDefaultItem();
        if (info == null) {
            info = this.item.getNewestItem();
        }

        if (info == null) {
            info = this.item.getFirstItem();
        }

        return info;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public CacheDirectory getItem() {
        return this.item;
    }

    public boolean isSelectable() {
        return false;
    }

    // A plain folder album, whose path is the volume path built below.
    public boolean isVolume() {
        return getPath().startsWith("albums://volume@");
    }

    public boolean isPartlyHidden() {
        // A folder whose children are all closed counts as fully hidden and is reported here as
        // not partly hidden.
        if (this.isFullyHidden()) {
            return false;
        }

        // For a folder, the answer is true as soon as one child's path is locked in CacheDatabase,
        // and false when none is or there are no children.
        if (item instanceof MediaFolder) {
            Iterator iterator = ((MediaFolder)item).getChildren().iterator();

            while(iterator.hasNext()) {
                CacheDirectory child = (CacheDirectory)iterator.next();
                if(CacheDatabase.getInstance().isLocked(child.getPath())) {
                    return true;
                }
            }

            return false;
        }

        return CacheDatabase.getInstance().isLocked(this.item.getPath());
    }

    public boolean isFullyHidden() {
        // For a folder, the answer is true when every child is closed, including a folder with no
        // children; it is false at the first child that is open.
        if(item instanceof MediaFolder) {
            Iterator iterator = ((MediaFolder)this.item).getChildren().iterator();

            CacheDirectory child;
            // Walks the children until one is not closed; running out of children ends the walk
            // with true.
            do {
                if(!iterator.hasNext()) {
                    return true;
                }

                child = (CacheDirectory)iterator.next();
            } while(child.isClosed());

            return false;
        } else {
            return CacheDatabase.getInstance().isLocked(this.item.getPath());
        }
    }

    public int getChildCount() {
        return 0;
    }

    public View getPreview() {
        return null;
    }

    public void collectPages(List listPages, BasePage holder) {}

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public boolean isVisibleInMode(int mode) {
        // Starts false, so a mode rejected by the gate below leaves the album hidden; that gate
        // also hides any album without the recycle flag in mode 12.
        boolean visible = false;
        // private and recycled albums are kept out of several modes
        if((!this.getFlag("private") || mode != 3 && mode != 4 && mode != 9 && mode != 5)
                && (this.getFlag("recycle") ? mode != 3 && mode != 4 && mode != 9 && mode != 5 && mode != 8 && mode != 15 && mode != 11 : mode != 12)) {
            boolean isTag = this.getFlag("isTag");
            // Modes 6 and 28 show only tag albums, and mode 5 shows only non-tag ones. Otherwise,
            // camera albums and tags are hidden in mode 4, and every album is hidden in modes 22,
            // 17 and 18. For example, a tag album is shown in mode 6 but hidden in mode 4.
            if(mode == 6) {
                visible = isTag;
            } else if(mode == 5) {
                if(!isTag) {
                    visible = true;
                }
            } else if(mode == 28) {
                visible = isTag;
            } else if((!this.getFlag("cameraAlbum") || mode != 4 && mode != 6) && (!isTag || mode != 4) && mode != 22 && mode != 17 && mode != 18) {
                visible = true;
            }
        }

        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public String getPath() {
        return "albums://volume@" + this.item.getPath();
    }

    @Override
    public String getTitle() {
        // The string concatenation turns a null name into the text "null" instead of returning
        // null.
        return "" + this.item.getName();
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getLabel() {
        // For a folder, the label is its number of child directories; otherwise it is the
        // directory's own item count, both as text.
        return item instanceof MediaFolder ? ("" + ((MediaFolder)item).getChildren().size()) : ("" + item.getItemCount());
    }

    @Override
    public int getDepth() {
        int depth = 0;
        // Traced in order: -1 gives 0, and any other nonzero iconRes is returned as is. For a
        // favorite, the result is favorite_on when partly hidden and favorite_off otherwise. A
        // folder gets the camera-folder or plain folder icon, chosen by isPersistent. A persistent
        // plain directory gets the camera icon, and anything else gets 0.
        if (iconRes != -1) {
            if (iconRes != 0) {
                depth = iconRes;
            } else if (favorite) {
                depth = this.isPartlyHidden() ? DrawableIds.favorite_on : DrawableIds.favorite_off;
            } else if (item instanceof MediaFolder) {
                depth = (item.isPersistent() ? DrawableIds.mini_camera_folder : DrawableIds.mini_folder);
            } else if (item.isPersistent()) {
                depth = DrawableIds.ic_menu_camera;
            }
        }

        return depth;
    }

    @Override
    public int getPriority() {
        ProgramItem sourceInfo = this.getSourceInfo();
        // With no cover, the result is albume_empty; a remote cover gives play, and any other
        // cover gives 0.
        return sourceInfo == null ? DrawableIds.albume_empty : (sourceInfo.isRemoteType() ? DrawableIds.play : 0);
    }
}
