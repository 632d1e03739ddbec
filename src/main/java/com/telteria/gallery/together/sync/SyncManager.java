package com.telteria.gallery.together.sync;

import android.util.SparseArray;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.listener.LoadListener;
import com.sylavia.sdk.network.NetworkUtil;
import com.sylavia.sdk.network.StringUtil;
import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.gallery.together.facecache.FaceLoader;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.PhotoItem;
import com.telteria.gallery.together.model.ShareComment;
import com.telteria.gallery.together.model.ShareTarget;
import com.telteria.gallery.together.network.ApiClient;
import com.telteria.gallery.together.policy.AppSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The together feature's core. It holds the account's shares, groups, users (contacts) and
 * pictures in memory, backed by the per-account SyncStore, runs the sync pass (SyncTask2) and
 * sends the shares made on this device: saved locally (status 0), created on the server with
 * /timeline/share (status 1), each picture checked with /img/check and uploaded through
 * TogetherService, then finished with /timeline/share/done (status 2).
 */
public class SyncManager {

    static volatile SyncManager instance;

    final List shares = new CopyOnWriteArrayList();

    final List groups = new CopyOnWriteArrayList();

    final HashMap contacts = new HashMap();

    SparseArray pictures = new SparseArray();

    final HashSet loadingUsers = new HashSet();

    /** Counts changes to the share list, so a tab can tell its items are stale. */
    int changeCount;

    volatile boolean syncing;

    boolean firstSync;

    /** The share being uploaded, or null. */
    PhotoGroup pending;

    /** A logout, or an init, asked for while a pass ran; syncFinished runs it once the pass ends. */
    LoadListener resetLater;

    boolean initLater;

    SyncManager() {
        EventDispatcher.register(1013, null, new FlagEventListener(this));
    }

    public static SyncManager getInstance() {
        if(instance == null) {
            synchronized(SyncManager.class) {
                if(instance == null) {
                    SyncManager manager = new SyncManager();
                    manager.init();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Opens the store of the logged-in account and loads it, then asks the server for contacts,
     * groups, the own face and a first sync pass; unsent shares go on when the albums are loaded.
     * Logged out, it only closes the store and empties memory. A pass keeps its account's store
     * until it ends, so during a pass this waits for it.
     */
    public void init() {
        synchronized(this) {
            if(this.syncing) {
                this.initLater = true;
                return;
            }
            // Held while the store changes, so no pass starts on it.
            this.syncing = true;
        }
        SyncStore store = SyncStore.getInstance();
        store.close();
        this.shares.clear();
        this.groups.clear();
        this.contacts.clear();
        this.pictures = new SparseArray();
        this.loadingUsers.clear();
        this.pending = null;
        ++this.changeCount;
        this.firstSync = true;
        if(!AccountStore.getInstance().isLoggedIn()) {
            this.syncing = false;
            return;
        }

        store.open();
        this.shares.addAll(store.loadShares());
        this.contacts.putAll(store.loadUsers());
        this.pictures = store.loadPictures();
        this.groups.addAll(store.loadGroups());
        ApiClient.getInstance().fetchGroups(new ContactsCallback(this));
        ApiClient.getInstance().fetchTimeline(new GroupsCallback(this));
        TaskExecutor.execute(new FaceDownloadTask(this));
        EventDispatcher.register(8, "loading", new AlbumLoadedListener(this));
        this.syncing = false;
        new SyncTask2(this).run();
    }

    /**
     * Starts a sync pass; it ends with event 1015, which the callers wait for. A first pass still
     * running then reports with 1015 too. The pass is under way (syncing) when this returns.
     */
    public void refresh() {
        if(AccountStore.getInstance().isLoggedIn()) {
            this.firstSync = false;
            new SyncTask2(this).run();
        }
    }

    /**
     * Logs out: forgets the account, closes its store and tells the together page. A pass still
     * running ends under the account it was started for; the logout follows it.
     */
    public void reset(LoadListener listener) {
        synchronized(this) {
            if(this.syncing) {
                this.resetLater = listener;
                return;
            }
        }
        AccountStore.getInstance().reset();
        ApiClient.getInstance().clearSession();
        this.init();
        EventDispatcher.dispatch(1000, null, null);
        EventDispatcher.dispatch(1010, null, null);
        listener.onLoaded();
    }

    public ArrayList getPhotos(CommentFilter filter) {
        ArrayList result = new ArrayList();
        for(Object share : this.shares) {
            if(filter.accept((PhotoGroup)share)) {
                result.add(share);
            }
        }
        return result;
    }

    /**
     * Runs the filter over every share, for filters that count as they go.
     */
    public void addObserver(CommentFilter filter) {
        for(Object share : this.shares) {
            filter.accept((PhotoGroup)share);
        }
    }

    /**
     * A share by its local id.
     */
    public PhotoGroup getPhoto(long id) {
        for(Object share : this.shares) {
            if(((PhotoGroup)share).getId() == id) {
                return (PhotoGroup)share;
            }
        }
        return null;
    }

    /**
     * A share by its server id.
     */
    PhotoGroup findShare(long shareId) {
        for(Object share : this.shares) {
            if(((PhotoGroup)share).getModifiedTime() == shareId) {
                return (PhotoGroup)share;
            }
        }
        return null;
    }

    /**
     * A picture by its local id, as the shares list them.
     */
    public PhotoItem getUpload(int id) {
        return (PhotoItem)this.pictures.get(id);
    }

    ShareTarget getContact(long id) {
        return (ShareTarget)this.contacts.get(id);
    }

    /**
     * A user (or contact) by id. A user whose name is still unknown is fetched once.
     */
    public ShareTarget getGroup(long userId) {
        ShareTarget user = this.getContact(userId);
        if(user != null && user.getTitle() == null && this.loadingUsers.add(userId)) {
            ApiClient.getInstance().updateUser(user, new UserInfoCallback(this, user));
        }
        return user;
    }

    /**
     * Applies a user's profile from the server; a newer face is downloaded.
     */
    void updateUser(int id, String name, String sign, int version, long faceUpdateTime) {
        ShareTarget user = this.getContact(id);
        if(user == null || (user.getTitle() != null && user.getOrder() == version)) {
            return;
        }
        user.setTitle(name);
        user.setOrder(version);
        user.setSize(faceUpdateTime);
        SyncStore.getInstance().updateUser(user);
        if(user.getLength() < faceUpdateTime) {
            byte[] face = ApiClient.getInstance().downloadUserFace(user);
            if(face != null) {
                FaceLoader.saveFace(id, face);
                user.setLength(faceUpdateTime);
            }
        }
        AccountStore.getInstance().onUserUpdated(id);
    }

    /**
     * Users added by a sync pass are fetched together, those still without a name.
     */
    void onUsersChanged() {
        ArrayList unknown = new ArrayList();
        for(Object user : new ArrayList(this.contacts.values())) {
            if(((ShareTarget)user).getTitle() == null) {
                unknown.add(user);
            }
        }
        if(unknown.size() > 0) {
            ApiClient.getInstance().uploadPictures(unknown, new UsersCallback(this));
        }
    }

    void onSharesChanged() {
        this.onUsersChanged();
    }

    public List getTags() {
        return this.groups;
    }

    public GroupSummary findTag(String name) {
        for(Object group : this.groups) {
            if(((GroupSummary)group).getName().equals(name)) {
                return (GroupSummary)group;
            }
        }
        return null;
    }

    public GroupSummary findTagById(long id) {
        for(Object group : this.groups) {
            if(((GroupSummary)group).getId() == id) {
                return (GroupSummary)group;
            }
        }
        return null;
    }

    void addGroup(GroupSummary group) {
        GroupSummary old = this.findTagById(group.getId());
        if(old != null) {
            this.groups.set(this.groups.indexOf(old), group);
        } else {
            this.groups.add(group);
        }
    }

    void onGroupsUpdated() {
        EventDispatcher.dispatch(1002, null, null);
    }

    public int getPendingCount() {
        return this.changeCount;
    }

    PhotoGroup getPending() {
        return this.pending;
    }

    /**
     * Uploads need a network, and Wi-Fi when the user asked for Wi-Fi only.
     */
    public boolean isSyncAllowed() {
        String type = NetworkUtil.getNetworkType();
        return !"none".equals(type) && (!AppSettings.getInstance().getOnlyInWifi() || "wifi".equals(type));
    }

    /**
     * Event 1013: the network came up or went down.
     */
    void setFlag(boolean connected) {
        if(connected) {
            this.refreshShares();
        }
    }

    void syncFinished() {
        LoadListener logout;
        boolean again;
        synchronized(this) {
            logout = this.resetLater;
            again = this.initLater;
            this.resetLater = null;
            this.initLater = false;
        }
        if(logout != null) {
            this.reset(logout);
        } else if(again) {
            this.init();
        } else {
            this.onUsersChanged();
            this.refreshShares();
        }
    }

    /**
     * Adds the own comment to a share at once (not yet sent: index 0), then sends it.
     */
    public void addComment(long shareId, String text) {
        PhotoGroup share = this.getPhoto(shareId);
        if(share == null) {
            return;
        }
        ShareComment comment = new ShareComment(AccountStore.getInstance().getUserId(), text, System.currentTimeMillis());
        share.addItem(comment);
        SyncStore.getInstance().updateComments(share, share.isLocked(), (UserListener)null);
        ApiClient.getInstance().sendComment(share.getModifiedTime(), text, comment.getTimestamp(), new CommentSendCallback(this, share, comment));
    }

    /**
     * Fetches every comment of a share.
     */
    public void uploadPhoto(PhotoGroup share, FetchCallback callback) {
        ApiClient.getInstance().fetchUser(share.getModifiedTime(), new CommentsCallback(this, share, callback));
    }

    /**
     * Deletes a share, given its server id.
     */
    public void loadPhoto(long shareId, ActionCallback callback) {
        ApiClient.getInstance().fetchShareComments(shareId, new ShareDeleteCallback(this, this.findShare(shareId), shareId, callback));
    }

    /**
     * Deletes a group.
     */
    public void uploadTag(GroupSummary group, ActionCallback callback) {
        ApiClient.getInstance().fetchShareDetail(group.getId(), new GroupDeleteCallback(this, group, callback));
    }

    /**
     * Creates (id 0) or changes a group with the given members.
     */
    public void uploadGroupPhotos(long id, String name, List members, SyncListener listener) {
        ApiClient.getInstance().createShare(id, name, members, new ShareUploadCallback(this, members, name, listener));
    }

    /**
     * Shares photos to a group: saved here first, then sent by refreshShares.
     */
    public void shareTag(String title, GroupSummary group, Collection photos) {
        SyncStore.getInstance().saveShare(AccountStore.getInstance().getUserId(), title, group, photos, new ShareEventListener(this));
    }

    /**
     * Sends the first own share not yet finished, unless one is being sent.
     */
    void refreshShares() {
        PhotoGroup next = null;
        synchronized(this) {
            if(this.pending != null || !AccountStore.getInstance().isLoggedIn() || !this.isSyncAllowed()) {
                return;
            }
            long userId = AccountStore.getInstance().getUserId();
            for(Object share : this.shares) {
                if(((PhotoGroup)share).getCreatedTime() == userId && ((PhotoGroup)share).getSortType() != 2) {
                    next = (PhotoGroup)share;
                    break;
                }
            }
            this.pending = next;
        }
        if(next != null) {
            this.uploadNext(next);
        }
    }

    /**
     * The next step of a share: create it on the server, send its next picture, or finish it.
     */
    void uploadNext(PhotoGroup share) {
        if(share.getModifiedTime() == 0L) {
            ApiClient.getInstance().shareToGroup(share.getId(), share.getStartTime(), share.getPhotos().size(), share.getEndTime(),
                    StringUtil.join(share.getCoverPhotos()), share.getTitle(), new ShareStartCallback(this, share));
            return;
        }
        List photos = share.getPhotos();
        for(int i = 0; i < photos.size(); ++i) {
            PhotoItem picture = this.getUpload(((Integer)photos.get(i)).intValue());
            if(picture != null && picture.getId() == 0L) {
                share.setSelectedIndex(i);
                EventDispatcher.dispatch(1001, null, null);
                ApiClient.getInstance().checkImage(share.getModifiedTime(), picture.getPath(), new PictureUploadCallback(this, share, picture));
                return;
            }
        }
        ApiClient.getInstance().syncShare(share, new ShareDoneCallback(this, share));
    }

    /**
     * A step failed: the share keeps its status and is sent again by a later refreshShares.
     */
    void uploadFailed() {
        synchronized(this) {
            this.pending = null;
        }
        EventDispatcher.dispatch(1001, null, null);
    }

    void uploadDone() {
        synchronized(this) {
            this.pending = null;
        }
        EventDispatcher.dispatch(1001, null, null);
        this.refreshShares();
    }
}
