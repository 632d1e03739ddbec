package com.telteria.gallery.together.sync;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.listener.LoadListener;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.model.MediaInfo;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.network.ApiClient;
import com.telteria.gallery.together.network.ResponseListener;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.TogetherServer;

/**
 * Runs the together client against the replacement server on 127.0.0.1, with a fresh account
 * state, store and SyncManager for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TogetherServerBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected TogetherServer server;

    /** Collects one reply of a request. */
    public static class Reply implements ResponseListener {
        public volatile JSONObject json;
        public volatile String err;
        public volatile int code;
        public volatile boolean done;

        public void onSuccess(JSONObject json) {
            this.json = json;
            done = true;
        }

        public void onError(String message, int code) {
            this.err = message;
            this.code = code;
            done = true;
        }
    }

    @Before
    public void startServer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.init();
        server = new TogetherServer(0);
        server.start();
        System.setProperty("together.api.host", "127.0.0.1:" + server.getPort());
        SyncManager.instance = null;
        SyncStore.getInstance().close();
    }

    @After
    public void stopServer() {
        if (SyncManager.instance != null) {
            logout(); // empties the manager, whose listeners stay registered
        }
        SyncStore.getInstance().close();
        SyncManager.instance = null;
        server.stop();
        System.clearProperty("together.api.host");
    }

    /** Waits up to 20 s for the condition, running what the workers post to the main thread. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static Reply await(Reply reply) {
        await("a reply", () -> reply.done);
        return reply;
    }

    public static Reply ok(Reply reply) {
        await(reply);
        assertNull("server error " + reply.code, reply.err);
        return reply;
    }

    /** Signs up through the SMS code, as the login form does; the account is then logged in. */
    protected long signUp(String phone, String name, String password) {
        Reply code = new Reply();
        ApiClient.getInstance().sendText(phone, code);
        ok(code);
        ok(signUpReply(phone, name, password, server.sentCode(phone)));
        return AccountStore.getInstance().getUserId();
    }

    protected Reply signUpReply(String phone, String name, String password, String code) {
        Reply reply = new Reply();
        ApiClient.getInstance().createGroup(phone, name, password, code, reply);
        return await(reply);
    }

    protected Reply login(String phone, String password) {
        Reply reply = new Reply();
        ApiClient.getInstance().login(phone, password, reply);
        return await(reply);
    }

    /** Asks for a logout through the manager, as the account screen does; gives its done flag. */
    protected static boolean[] askLogout() {
        boolean[] done = new boolean[1];
        SyncManager.getInstance().reset(new LoadListener() {
            public void onLoaded() {
                done[0] = true;
            }

            public void onFailed() {
            }
        });
        return done;
    }

    /** Logs out; a logout asked for during a sync pass follows that pass. */
    protected static void logout() {
        boolean[] done = askLogout();
        await("the logout", () -> done[0]);
        shadowOf(Looper.getMainLooper()).idle(); // what the logout posted to the pages
    }

    /** A photo file of the albums, known to the media layer with its md5. */
    protected ProgramItem photo(String name) throws Exception {
        File file = tmp.newFile(name + ".jpg");
        byte[] bytes = ("jpeg:" + name).getBytes("UTF-8");
        Files.write(file.toPath(), bytes);
        ProgramItem item = ProgramItem.create(file.getPath());
        item.setDescription(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes))));
        return item;
    }

    /** Waits for the sync pass that init() starts. */
    protected static SyncManager awaitFirstPass(SyncManager manager) {
        await("the first sync pass", () -> !manager.firstSync && !manager.syncing);
        return manager;
    }

    /** Waits until a pass the manager was asked for has started. */
    protected static void awaitPass(SyncManager manager) {
        await("the pass to start", () -> manager.syncing);
    }

    /** Runs one more sync pass; returns the count it reports with event 1015. */
    protected static int sync(SyncManager manager) {
        final Integer[] count = new Integer[1];
        EventSession session = EventDispatcher.register(1015, null, (code, name, data, s) -> {
            count[0] = (Integer) data;
            return false;
        });
        manager.refresh();
        await("a sync pass", () -> count[0] != null);
        session.cancel();
        return count[0];
    }

    /** The outcome of a manager call: a group saved, a deletion, a comment list. */
    protected static class Result implements SyncListener, ActionCallback, FetchCallback {
        volatile boolean done, failed;
        volatile GroupSummary group;
        volatile int code;
        volatile String err;

        public void onGroupChanged(GroupSummary group) {
            this.group = group;
            done = true;
        }

        public void onSuccess() {
            done = true;
        }

        public void onError(int code, String message) {
            this.code = code;
            err = message;
            onFailure();
        }

        public void onFailure() {
            failed = done = true;
        }

        public void onSyncFinished() {
            onFailure();
        }
    }

    protected static Result done(Result result) {
        await("a result", () -> result.done);
        return result;
    }

    protected static MediaInfo member(String phone, String comment) {
        MediaInfo member = new MediaInfo();
        member.setPath(phone);
        member.setTitle(comment);
        return member;
    }

    /** Saves a group through the manager, as the group editor does. */
    protected static Result saveGroup(SyncManager manager, long id, String name, MediaInfo... members) {
        Result saved = new Result();
        manager.uploadGroupPhotos(id, name, new ArrayList(Arrays.asList(members)), saved);
        done(saved); // the manager takes the group just after it tells the editor
        await("the group", () -> saved.group == null || manager.findTagById(saved.group.getId()) == saved.group);
        return saved;
    }

    /** Puts the photo's file on the server, as TogetherService does for a share. */
    protected static long upload(ProgramItem photo) {
        Reply reply = new Reply();
        ApiClient.getInstance().uploadPhoto(0, photo.path, photo.getDescription(), 0, 0, AccountStore.getInstance().getToken(), reply);
        return ok(reply).json.optLong("id");
    }

    /** Shares photos already on the server to a group and waits until the share is finished. */
    protected static PhotoGroup share(SyncManager manager, String title, GroupSummary group, ProgramItem... photos) {
        manager.shareTag(title, group, Arrays.asList(photos));
        PhotoGroup share = (PhotoGroup) manager.shares.get(manager.shares.size() - 1);
        await("the share to finish", () -> share.getSortType() == 2 && manager.pending == null);
        return share;
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
