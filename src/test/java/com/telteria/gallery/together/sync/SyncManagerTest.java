/*
 * Drives SyncManager through two accounts on the server. A signs up, saves a group holding B's
 * phone, uploads and shares two photos, adds a comment, sends a face and logs out. B signs up, and
 * the pass started by init must bring the share, its pictures, A's name and face, and the comment.
 * Later tests reuse that setup and move between accounts with switchTo. Other tests cover
 * creating, editing and deleting groups against the group version in AccountStore, and fetching
 * groups and contacts from version 0 on a new store. One test pages the share timeline across 21
 * shares.
 */
package com.telteria.gallery.together.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.gallery.together.facecache.FaceLoader;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.model.MediaInfo;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.PhotoItem;
import com.telteria.gallery.together.model.ShareComment;
import com.telteria.gallery.together.model.ShareTarget;
import com.telteria.gallery.together.network.ApiClient;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/**
 * Groups and contacts, the sync pass, comments and share deletion, through SyncManager against
 * the replacement server: the first account (A) shares to a group holding the second (B).
 */
public class SyncManagerTest extends TogetherServerBase {

    /**
     * B's phone is also the member put in A's group, so once B signs up the group holds B's user
     * id.
     */
    static final String A = "13800000001", B = "13800000002";

    /**
     * Written as A's face file; B's pass must bring back exactly these bytes.
     */
    static final byte[] FACE = {1, 2, 3};

    /**
     * User ids returned by signUp, plus the photos and share set by shareFromAToB for the later
     * checks.
     */
    long a, b;
    ProgramItem p1, p2;
    PhotoGroup mine;

    /** A shares two photos to a group holding B's phone and comments on them; then B logs in. */
    private SyncManager shareFromAToB() throws Exception {
        a = signUp(A, "小明", "secret1");
        SyncManager manager = awaitFirstPass(SyncManager.getInstance());
        GroupSummary family = saveGroup(manager, 0, "家人", member(B, "小红")).group;
        p1 = photo("p1");
        p2 = photo("p2");
        upload(p1);
        upload(p2);
        mine = share(manager, "春游", family, p1, p2);
        // addComment puts the comment at index 0 of the share's items at once. Its index turns
        // positive only when the server has given it an id, so the wait comes before the logout.
        manager.addComment(mine.getId(), "第一条");
        ShareComment comment = (ShareComment) mine.getItems().get(0);
        await("the comment id", () -> comment.getIndex() > 0);

        // A's face is written where FaceLoader looks for it, sent with checkAppUpdate and then
        // deleted, so any face file B's pass finds must have come from the server.
        File face = new File(FaceLoader.getFacePath(a));
        FileUtils.writeBytes(face.getPath(), FACE);
        Reply faceUpload = new Reply();
        ApiClient.getInstance().checkAppUpdate(faceUpload);
        ok(faceUpload);
        face.delete();

        logout();
        b = signUp(B, "小红", "secret2");
        // The group was saved with B's phone before B existed; after B signs up, its member list
        // is B's id.
        assertEquals(family.getItems(), Arrays.asList(b));
        manager.init();
        return awaitFirstPass(manager);
    }

    /**
     * Logs out through the manager, logs in with the given password and runs init, then waits for
     * init's pass.
     */
    private SyncManager switchTo(String phone, String password) {
        logout();
        ok(login(phone, password));
        SyncManager manager = SyncManager.getInstance();
        manager.init();
        return awaitFirstPass(manager);
    }

    /**
     * Labels in the list's own order, so the newest-first order of comments can be asserted.
     */
    private static List labels(List comments) {
        List labels = new ArrayList();
        for (Object comment : comments) {
            labels.add(((ShareComment) comment).getLabel());
        }
        return labels;
    }

    @Test
    public void aRefreshAskedForDuringTheFirstPassIsAnswered() {
        signUp(A, "小明", "secret1");
        // getInstance has just started the first pass, and sync asks for a refresh during it; that
        // refresh must still end in event 1015 with count 0.
        SyncManager manager = SyncManager.getInstance(); // its first pass is under way
        assertEquals("the pull-to-refresh gets its 1015", 0, sync(manager));
    }

    @Test
    public void anInitAskedForDuringAPassFollowsIt() {
        signUp(A, "小明", "secret1");
        SyncManager manager = awaitFirstPass(SyncManager.getInstance());
        Integer[] count = new Integer[1];
        EventDispatcher.register(1015, null, (code, name, data, s) -> (count[0] = (Integer) data) == null);
        // getPendingCount grows when init's load runs, so the value taken before tells whether
        // init ran after the pass.
        int loads = manager.getPendingCount();
        synchronized (server) { // the server answers under this lock: the pass waits during init
            manager.refresh();
            manager.init(); // as each together page does on a login
            // init, called while the refreshed pass is held at the server, must not reset
            // firstSync or the store under that pass.
            assertFalse("the pass keeps its store and state", manager.firstSync);
        }
        await("the pass's result", () -> count[0] != null);
        assertEquals("it did not fail", 0, count[0].intValue());
        await("the init after it", () -> manager.getPendingCount() > loads);
        awaitFirstPass(manager);
    }

    @Test
    public void groupsAreCreatedEditedAndDeleted() throws Exception {
        signUp(A, "小明", "secret1");
        SyncManager manager = awaitFirstPass(SyncManager.getInstance());
        MediaInfo mom = member("13800000005", "妈妈");
        GroupSummary family = saveGroup(manager, 0, "家人", mom).group;
        assertTrue(family.getId() > 0);
        // Saving writes the server's ids back into the member objects passed in. The manager keeps
        // a contact for each, with the phone as URL and the note as description.
        assertTrue("the server id is written back", mom.getId() > 0);
        assertEquals(family, manager.findTag("家人"));
        ShareTarget contact = manager.getContact(mom.getId());
        assertEquals("13800000005", contact.getUrl());
        assertEquals("妈妈", contact.getDescription());

        MediaInfo dad = member("13800000006", "爸爸");
        // Saving with the existing id edits the group: the new name, and the members replaced by
        // both ids in the order given.
        GroupSummary renamed = saveGroup(manager, family.getId(), "亲人", mom, dad).group;
        assertEquals(Arrays.asList(mom.getId(), dad.getId()), renamed.getItems());
        manager.init();
        assertEquals("the store keeps the edit", 1, manager.getTags().size());
        assertEquals("亲人", manager.findTagById(family.getId()).getName());
        assertEquals(2, manager.findTagById(family.getId()).getItems().size());
        awaitFirstPass(manager);
        // The version reaches 2 after the create and the edit.
        await("the group version", () -> AccountStore.getInstance().getGroupVersion() == 2);

        Result delete = new Result(), again = new Result();
        // uploadTag on a stored group deletes it and empties getTags. A second call with the same
        // group is refused with code 3 and the server's message.
        manager.uploadTag(manager.findTagById(family.getId()), delete);
        assertNull(done(delete).err);
        assertTrue(manager.getTags().isEmpty());
        manager.uploadTag(renamed, again);
        assertEquals(3, done(again).code);
        assertEquals("分组不存在", again.err);
        // A group with no members ends in failure instead of being created.
        assertTrue("a group without members is refused", saveGroup(manager, 0, "空", new MediaInfo[0]).failed);

        // A list that breaks after a deletion keeps the old version, so the next fetch brings it again.
        GroupSummary work = saveGroup(manager, 0, "同事", member("13800000007", "小刚")).group;
        int version = AccountStore.getInstance().getGroupVersion();
        // With stored version v, the reply carries v+1, but its second group has only an id. The
        // callback must leave v stored.
        new GroupsCallback(manager).onSuccess(new org.json.JSONObject("{version:" + (version + 1) + ",groups:[{id:"
                + work.getId() + ",name:'同事',members:[],del:1},{id:9}]}"));
        assertEquals(version, AccountStore.getInstance().getGroupVersion());
    }

    @Test
    public void anotherDeviceFetchesGroupsAndContactsSinceItsVersions() {
        signUp(A, "小明", "secret1");
        SyncManager manager = awaitFirstPass(SyncManager.getInstance());
        GroupSummary family = saveGroup(manager, 0, "家人", member("13800000005", "妈妈")).group;
        long mom = (Long) family.getItems().get(0);

        // a new device: no store and no versions yet
        SyncStore.getInstance().close();
        new File(new SchemaInitializer(SyncStore.getInstance()).configPath).delete();
        // Both versions set to 0 make init ask for every group and contact; each then comes back
        // at version 1.
        AccountStore.getInstance().setGroupVersion(0);
        AccountStore.getInstance().setContactVersion(0);
        manager.init();
        await("groups and contacts", () -> manager.findTag("家人") != null && manager.getContact(mom) != null
                && AccountStore.getInstance().getContactVersion() == 1 && AccountStore.getInstance().getGroupVersion() == 1);
        assertEquals(Arrays.asList(mom), manager.findTag("家人").getItems());
        assertEquals("13800000005", manager.getContact(mom).getUrl());

        // deleted on the first device: the next fetch brings the deletion
        Reply delete = new Reply();
        ApiClient.getInstance().fetchShareDetail(family.getId(), delete);
        ok(delete);
        awaitFirstPass(manager);
        // This init must bring the deletion from the server and raise the group version to 2.
        manager.init();
        await("the deletion", () -> manager.getTags().isEmpty() && AccountStore.getInstance().getGroupVersion() == 2);
        awaitFirstPass(manager);
        // A further init reads only the store and must not bring the group back.
        manager.init();
        assertTrue("the store forgot it", manager.getTags().isEmpty());
        awaitFirstPass(manager);
    }

    @Test
    public void aSyncPassBringsTheSharePicturesUsersAndComments() throws Exception {
        SyncManager manager = shareFromAToB();
        // The pass fetches A's user record: the name becomes the contact's title, and the face
        // file is written and then compared byte for byte with FACE.
        await("A's name and face", () -> manager.getContact(a) != null && "小明".equals(manager.getContact(a).getTitle())
                && new File(FaceLoader.getFacePath(a)).exists());
        assertArrayEquals(FACE, Files.readAllBytes(new File(FaceLoader.getFacePath(a)).toPath()));
        // B finds the share by its server id, kept as the modified time. Its created time holds
        // A's id and its cover photos hold the group's member ids.
        PhotoGroup seen = manager.findShare(mine.getModifiedTime());
        assertNotNull(seen);
        assertEquals("春游", seen.getTitle());
        assertEquals(a, seen.getCreatedTime());
        assertEquals(Arrays.asList(b), seen.getCoverPhotos());
        HashSet md5s = new HashSet();
        // Each picture has a server id and the md5 as its name; the set of names must match both
        // photos' md5s.
        for (Object id : seen.getPhotos()) {
            PhotoItem picture = manager.getUpload((Integer) id);
            assertTrue(picture.getId() > 0);
            md5s.add(picture.getName());
        }
        assertEquals(new HashSet(Arrays.asList(p1.getDescription(), p2.getDescription())), md5s);
        assertEquals(Arrays.asList("第一条"), labels(seen.getItems()));
        // The stored comment version is 1 after A's single comment.
        assertFalse("a first load marks nothing new", seen.isLocked());
        assertEquals(1, SyncStore.getInstance().getLong("share_comment_ver", 0));

        // a restart reads it all back from B's store; a second pass brings nothing twice
        manager.init();
        awaitFirstPass(manager);
        assertEquals(1, manager.shares.size());
        assertEquals(0, sync(manager));
        assertEquals(1, manager.shares.size());
        assertEquals("春游", manager.findShare(mine.getModifiedTime()).getTitle());
    }

    @Test
    public void commentsAreSentFetchedAndMarkedNewOnlyOnce() throws Exception {
        SyncManager manager = shareFromAToB();
        PhotoGroup seen = manager.findShare(mine.getModifiedTime());
        // Each comment B adds is shown at index 0 before the server answers. Waiting for its id
        // before adding the next keeps the order, so A later reads them newest first.
        for (String text : new String[] {"真好看", "再看一次"}) {
            manager.addComment(seen.getId(), text);
            ShareComment comment = (ShareComment) seen.getItems().get(0);
            assertEquals("shown before it is sent", text, comment.getLabel());
            await("the comment id", () -> comment.getIndex() > 0);
        }

        manager = switchTo(A, "secret1");
        PhotoGroup own = manager.findShare(mine.getModifiedTime());
        // On A's side isLocked marks unread comments. uploadPhoto on the share fetches them,
        // newest first, and clears the mark.
        assertTrue("B's comments are new to A", own.isLocked());
        Result fetch = new Result();
        manager.uploadPhoto(own, fetch);
        assertFalse(done(fetch).failed);
        assertEquals(Arrays.asList("再看一次", "真好看", "第一条"), labels(own.getSnapshot()));
        assertFalse("reading them clears the mark", own.isLocked());

        manager.addComment(own.getId(), "谢谢");
        ShareComment thanks = (ShareComment) own.getItems().get(0);
        await("the comment id", () -> thanks.getIndex() > 0);
        // A's own comment gives a count of 0 on the next pass and does not mark the share again.
        assertEquals("only A's own comment came", 0, sync(manager));
        assertFalse(own.isLocked());
    }

    @Test
    public void deletingAShareReachesTheOtherAccountsNextPass() throws Exception {
        SyncManager manager = shareFromAToB();
        long id = mine.getModifiedTime();
        assertNotNull(manager.findShare(id));

        manager = switchTo(A, "secret1");
        Result delete = new Result(), again = new Result();
        // For its owner, loadPhoto with the share's id deletes it from memory and from SyncStore.
        // Repeating it is refused with code 3.
        manager.loadPhoto(id, delete);
        assertNull(done(delete).err);
        assertNull(manager.findShare(id));
        assertTrue(SyncStore.getInstance().loadShares().isEmpty());
        manager.loadPhoto(id, again);
        assertEquals(3, done(again).code);
        assertEquals("分享不存在", again.err);

        manager = switchTo(B, "secret2");
        SyncManager b = manager;
        // B's pass after switching drops the share from its list and its store.
        await("the share to go", () -> b.findShare(id) == null);
        assertTrue(SyncStore.getInstance().loadShares().isEmpty());
    }

    @Test
    public void manySharesArriveOverSeveralPagesAndOwnPagesDoNotStopTheTimeline() throws Exception {
        signUp(A, "小明", "secret1");
        SyncManager manager = awaitFirstPass(SyncManager.getInstance());
        GroupSummary toB = saveGroup(manager, 0, "家人", member(B, "小红")).group;
        ProgramItem photo = photo("p");
        upload(photo);
        logout();
        signUp(B, "小红", "secret2");
        manager.init();
        awaitFirstPass(manager);
        GroupSummary toA = saveGroup(manager, 0, "朋友", member(A, "小明")).group;
        // B shares to A first, so A's timeline holds a share A did not make, older than A's own.
        share(manager, "你好", toA, photo);

        manager = switchTo(A, "secret1");
        assertEquals(1, manager.shares.size());
        // Twenty-one shares fill more than one page of the timeline, so B's pass must go on to the
        // next page.
        for (int i = 0; i < 21; i++) {
            share(manager, "第" + i + "次", toB, photo);
        }

        manager = switchTo(B, "secret2");
        assertEquals("21 of A's over two pages, and its own", 22, manager.shares.size());
        assertEquals(22, SyncStore.getInstance().getTimelineVersion());
        assertEquals(0, sync(manager));
        assertEquals(22, manager.shares.size());
        // A's timeline then begins with a page of A's own shares. The pass must go past it to
        // reach B's new share: 21 own shares plus B's two give 23.
        share(manager, "再见", toA, photo);

        manager = switchTo(A, "secret1");
        sync(manager);
        assertEquals("B's new share after a page of A's own", 23, manager.shares.size());
    }
}
