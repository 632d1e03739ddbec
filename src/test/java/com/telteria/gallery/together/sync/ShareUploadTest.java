/*
 * Checks the three states of a share against the server. With only-on-wifi set, the share is held
 * at status 0 in SyncStore. A network event with wifi allowed moves it through creation on the
 * server, after which getModifiedTime holds the server id, and on to status 2. A server refusal
 * keeps it at 0. Each test signs up one account, waits for the first sync pass and saves one group
 * holding a second phone. Each test checks the stored copy read from SyncStore, as well as the one
 * in manager.shares.
 */
package com.telteria.gallery.together.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.PhotoItem;
import com.telteria.gallery.together.network.ApiClient;
import com.telteria.gallery.together.policy.AppSettings;
import com.telteria.gallery.together.service.TogetherService;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Sharing photos to a group: saved locally (status 0), created on the server with
 * /timeline/share (1), each picture checked or uploaded, then /timeline/share/done (2).
 * TogetherService's upload hands its picture id back over an Android local socket, which
 * Robolectric cannot create; these tests upload the picture with the same ApiClient call the
 * service makes and let the share find it on the server.
 */
public class ShareUploadTest extends TogetherServerBase {

    SyncManager manager;
    GroupSummary family;

    @Before
    public void account() {
        signUp("13800000001", "小明", "secret1");
        // The first pass started by getInstance must be over before the group is saved. saveGroup
        // then waits until the manager holds the very group object it reported.
        manager = awaitFirstPass(SyncManager.getInstance());
        family = saveGroup(manager, 0, "家人", member("13800000002", "小红")).group;
    }

    /**
     * Each test makes one share on a fresh store, so the first stored share is that one.
     */
    private PhotoGroup stored() {
        return (PhotoGroup) SyncStore.getInstance().loadShares().get(0);
    }

    /**
     * shareTag appends the new share to manager.shares, so the last entry is the one just made.
     * Nothing is awaited here, unlike the base class's share, so callers can check the states it
     * passes through before status 2.
     */
    private PhotoGroup shareOne(ProgramItem photo) {
        manager.shareTag("春游", family, Arrays.asList(photo));
        return (PhotoGroup) manager.shares.get(manager.shares.size() - 1);
    }

    @Test
    public void sharedPhotosAreSavedThenUploadedThenFinished() throws Exception {
        // Only-on-wifi is set before sharing and no network event has come yet, so the share is
        // kept at status 0 instead of going to the server.
        AppSettings.getInstance().setOnlyInWifi(true);
        ProgramItem photo = photo("p");
        PhotoGroup share = shareOne(photo);
        assertTrue("the SMS tip is shown once", AppSettings.getInstance().getSmsNotifyTipShown());
        assertEquals("mobile data: kept here", 0, stored().getSortType());
        assertEquals("春游", stored().getTitle());
        // The stored share keeps the group id in its end time and the group's member ids as its
        // cover photos.
        assertEquals(family.getId(), stored().getEndTime());
        assertEquals(family.getItems(), stored().getCoverPhotos());
        // The share's photos list holds keys into the manager's uploads; the picture has no server
        // id (0) until a file on the server is matched to it.
        PhotoItem picture = manager.getUpload((Integer) share.getPhotos().get(0));
        assertEquals(photo.path, picture.getPath());
        assertEquals(0, picture.getId());

        // The file is put on the server before the share resumes, so the share finds it there and
        // does not need the service's socket.
        long id = upload(photo);
        AppSettings.getInstance().setOnlyInWifi(false);
        // Event 1013 is dispatched with TRUE only after only-on-wifi is cleared; the wait then
        // needs both status 2 and an empty pending slot.
        EventDispatcher.dispatch(1013, null, Boolean.TRUE);
        await("the share to finish", () -> share.getSortType() == 2 && manager.pending == null);
        assertEquals(id, picture.getId());
        assertEquals(2, stored().getSortType());
        assertEquals(share.getModifiedTime(), stored().getModifiedTime());
        assertEquals(id, ((PhotoItem) SyncStore.getInstance().loadPictures().get(picture.getKind())).getId());

        Reply comments = new Reply();
        // A request on the share's server id (its modified time) answers without error once the
        // share is done.
        ApiClient.getInstance().fetchUser(share.getModifiedTime(), comments);
        assertNull("the server shows the finished share", ok(comments).err);
        // The next pass reports a count of 0, and A's own share coming back from the timeline is
        // not added as a second entry.
        assertEquals(0, sync(manager));
        assertEquals("its own share is not added twice", 1, manager.shares.size());
    }

    @Test
    public void aShareCreatedOnTheServerGoesOnFromItsPicturesAfterARestart() throws Exception {
        // Binding TogetherService makes the share hand its upload to the service, and that upload
        // fails here.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), TogetherService.class),
                Robolectric.setupService(TogetherService.class).onBind(null));
        ProgramItem photo = photo("p");
        PhotoGroup share = shareOne(photo);
        await("the upload service", () -> shadowOf(app()).getBoundServiceConnections().size() == 1);
        // Status 1 means the server has created the share; its id is kept as the modified time, in
        // memory and in the store alike.
        long serverId = share.getModifiedTime();
        assertTrue(serverId > 0);
        assertEquals(1, share.getSortType());
        assertEquals(1, stored().getSortType());
        assertEquals(serverId, stored().getModifiedTime());

        // no id comes back from the service's socket here: the failure is reported, and the share
        // waits for a later pass
        await("the failed upload", () -> manager.pending == null);
        // The picture is uploaded directly and init runs again, as after a restart. The share is
        // read back from the store by its server id and continues from its pictures, keeping the
        // same server id rather than being created anew.
        upload(photo);
        manager.init();
        PhotoGroup resumed = manager.findShare(serverId);
        await("the share to finish", () -> resumed.getSortType() == 2 && manager.pending == null);
        assertEquals(serverId, stored().getModifiedTime());
        assertEquals(2, stored().getSortType());
        awaitFirstPass(manager);
    }

    @Test
    public void aShareTheServerRefusesStaysSavedForALaterTry() throws Exception {
        // The request made with the group's id is answered without error; afterwards the server
        // refuses a share to that group.
        Reply gone = new Reply();
        ApiClient.getInstance().fetchShareDetail(family.getId(), gone);
        ok(gone);
        ProgramItem photo = photo("p");
        upload(photo);
        PhotoGroup share = shareOne(photo);
        await("the refusal", () -> manager.pending == null);
        // A refused share keeps status 0 and server id 0, in memory and in the store, so a later
        // pass can try it again.
        assertEquals(0, share.getSortType());
        assertEquals(0, share.getModifiedTime());
        assertEquals(0, stored().getSortType());
    }
}
