/*
 * A singleton front for the local database. Each method wraps its work in a task object and runs
 * it through DatabaseHelper.execute, and each load method hands a fresh collection to its query
 * task and returns it. open must come before any other call, since it creates the helper, and
 * close sets the helper back to null. Config values are kept as strings by key and are read back
 * as longs by getLong.
 */
package com.telteria.gallery.together.sync;

import android.util.SparseArray;

import com.sylavia.sdk.db.DatabaseHelper;
import com.sylavia.sdk.event.EventDispatcher;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.PhotoItem;
import com.telteria.gallery.together.model.ShareTarget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class SyncStore {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    static volatile SyncStore instance;

    /**
     * Null until open and again after close.
     */
    DatabaseHelper helper;

    SyncStore() {
    }

    public static SyncStore getInstance() {
        if(instance == null) {
            synchronized(SyncStore.class) {
                if(instance == null) {
                    instance = new SyncStore();
                }
            }
        }

        return instance;
    }

    /**
     * Example: a stored "42" gives 42, while a missing key or "abc" gives defaultValue, an int
     * widened to long.
     */
    public long getLong(String key, int defaultValue) {
        String value = this.getString(key);
        long result;
        if(value == null) {
            result = defaultValue;
        } else {
            try {
                result = Long.valueOf(value);
            } catch (Exception e) {
                result = defaultValue;
            }
        }
        return result;
    }

    public String getString(String key) {
        return this.helper.execute(new ConfigQuery(this, key)).getString();
    }

    public void clearUnread(long shareId) {
        this.helper.execute(new ShareUnreadClearTask(this, shareId));
    }

    public void saveShare(long shareId, String name, GroupSummary group, Collection items, ShareListener listener) {
        this.helper.execute(new SharePersistTask(this, items, listener, name, shareId, group));
    }

    public void saveGroup(long groupId, String name, String memberIds) {
        this.helper.execute(new GroupSaveTask(this, groupId, name, memberIds));
    }

    public void updateShareStatus(PhotoGroup share) {
        this.helper.execute(new ShareStatusTask(this, share));
    }

    public void updateComments(PhotoGroup share, boolean hasNewComment, UserListener listener) {
        // The mark is set on the in-memory share before the database task runs, so callers see it
        // at once.
        share.setLocked(hasNewComment);
        this.helper.execute(new CommentUpdateTask(this, share, listener, hasNewComment));
    }

    public void updatePicture(PhotoItem picture) {
        this.helper.execute(new PictureUpdateTask(this, picture));
    }

    public void updateUser(ShareTarget user) {
        this.helper.execute(new UserUpdateTask(this, user));
    }

    public void putString(String key, String value) {
        this.helper.execute(new ConfigSaveTask(this, key, value));
    }

    public void putLong(String key, long value) {
        // Longs are stored as their decimal string, which getLong parses back.
        this.putString(key, "" + value);
    }

    public void syncShares(JSONArray shares, boolean notify, ShareListener listener) {
        this.helper.execute(new ShareSyncTask(this, shares, listener, notify));
    }

    public boolean open() {
        this.helper = new SchemaInitializer(this);
        this.helper.open();
        // Hands the exit event 1000004 to a StoreCloseListener. open returns true on every call.
        EventDispatcher.register(1000004, "exit", new StoreCloseListener(this));
        return true;
    }

    public void close() {
        if(this.helper != null) {
            this.helper.close();
            this.helper = null;
        }

    }

    public void deleteShare(long shareId) {
        this.helper.execute(new ShareDeleteTask(this, shareId));
    }

    public void insertContact(long contactId, String comment, String phone) {
        this.helper.execute(new UserInsertTask(this, contactId, comment, phone));
    }

    public void saveUser(ShareTarget user) {
        this.helper.execute(new UserSaveTask(this, user));
    }

    public void deleteGroup(long groupId) {
        this.helper.execute(new GroupDeleteTask(this, groupId));
    }

    public void updateContact(long contactId, String comment, String phone) {
        this.helper.execute(new UserInfoUpdateTask(this, comment, phone, contactId));
    }

    public ArrayList loadShares() {
        ArrayList shares = new ArrayList();
        // ShareListQuery fills the list passed to it, and the caller gets that same list back.
        this.helper.execute(new ShareListQuery(this, shares));
        return shares;
    }

    public HashMap loadUsers() {
        HashMap users = new HashMap();
        this.helper.execute(new UserMapQuery(this, users));
        return users;
    }

    public SparseArray loadPictures() {
        SparseArray pictures = new SparseArray();
        this.helper.execute(new PictureMapQuery(this, pictures));
        return pictures;
    }

    /**
     * A saved "timeline_version" wins. When the key is missing or holds 0, the value comes from
     * MaxVersionQuery's first int column.
     */
    public int getTimelineVersion() {
        long version = this.getLong("timeline_version", 0);
        if(version != 0L) {
            // A stored value beyond the int range is truncated by this cast.
            return (int)version;
        }else {
            return this.helper.execute(new MaxVersionQuery(this)).getInt(0);
        }
    }

    public List loadGroups() {
        ArrayList groups = new ArrayList();
        this.helper.execute(new GroupListQuery(this, groups));
        return groups;
    }
}
