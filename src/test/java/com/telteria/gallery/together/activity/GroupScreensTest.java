/*
 * Tests the group manager, the group editor and sharing to a group through Robolectric, with
 * Phones serving a fixed phone book under the contacts authority and READ_CONTACTS granted. The
 * editor is opened directly, or through runEditor when another screen started it; runEditor then
 * feeds the editor's result back to that screen, so the manager and the share flow are tested end
 * to end. The share tests dispatch event 48 with selected photos and find the popup added over the
 * host screen. They then pick or make a group, enter a title, and wait until SyncManager holds a
 * share with that title and sort type 2.
 */
package com.telteria.gallery.together.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.sylavia.android.activity.BaseActivity;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.gallery.together.R;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.AccountStore;
import com.telteria.gallery.together.sync.SyncManager;
import com.telteria.resources.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The group manager, the group editor over the phone book, and sharing selected photos to a group
 * through event 48, as the grid and the viewer send it.
 */
public class GroupScreensTest extends ScreensBase {

    /** The phone book: two mobile numbers and a landline, which the editor leaves out. */
    public static class Phones extends ContentProvider {
        /** When set, the reader stops before its second row until the gate opens. */
        static volatile java.util.concurrent.CountDownLatch gate, reached;

        /**
         * The provider needs no setup, so creation always succeeds.
         */
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, selection and order and always returns the same three rows in the
         * caller's projection. MatrixCursor.addRow throws unless the projection has exactly two
         * columns, so the editor must ask for two columns, name then number.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection) {
                @Override
                public boolean onMove(int from, int to) {
                    if (to == 1 && gate != null) {
                        reached.countDown();
                        try {
                            gate.await();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    return true;
                }
            };
            // One number has spaces, one is a landline and one is plain. The tests expect the
            // landline left out and 138 0000 0002 saved as 13800000002.
            cursor.addRow(new Object[] {"小红", "138 0000 0002"});
            cursor.addRow(new Object[] {"座机", "010-12345678"});
            cursor.addRow(new Object[] {"妈妈", "13800000005"});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not needed by the editor, so insert, delete and update do nothing.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The sync manager after its first pass. Groups, members and shares are read back through it.
     */
    SyncManager manager;

    @Before
    public void account() {
        // Registers Phones under the contacts authority and grants READ_CONTACTS before any screen
        // is opened, so the editor can read it.
        Robolectric.setupContentProvider(Phones.class, "com.android.contacts");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        signUp("13800000001", "小明", "secret1");
        manager = awaitFirstPass(SyncManager.getInstance());
    }

    /** Opens the editor and waits until its worker has read the phone book. */
    static GroupEditActivity editor(Intent intent, int rows) {
        // The worker fills the list off the main thread, so the count is polled until it matches
        // rows; for the shown phone book that is 2, since the landline is left out.
        GroupEditActivity editor = Robolectric.buildActivity(GroupEditActivity.class, intent).setup().get();
        await("the phone book", () -> editor.listView.getCount() == rows);
        return editor;
    }

    static void save(GroupEditActivity editor, String name) {
        ((EditText) editor.findViewById(R.id.nameText)).setText(name);
        // The looper is drained after the tap, so a refusal toast is already the latest one when
        // save returns.
        editor.findViewById(R.id.addButton).performClick();
        idle();
    }

    static List<String> names(ListView list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(rowText(list, i, id));
        }
        return names;
    }

    static boolean checked(ListView list, int position) {
        ImageView icon = (ImageView) row(list, position).findViewById(R.id.closeButton);
        // A row counts as ticked when its closeButton image was made from
        // icon_contact_checked_tip.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_contact_checked_tip;
    }

    /** Runs the editor the caller started (the phone book's two rows), and returns to the caller. */
    static IntentForResult runEditor(ActivityController<? extends Activity> caller, String name, int... rows) {
        // The caller is paused while the editor runs and resumed after its result is delivered, as
        // with a real start-for-result. The values in rows are editor positions to tick, out of
        // the phone book's two rows.
        IntentForResult start = shadowOf(caller.get()).getNextStartedActivityForResult();
        assertEquals(GroupEditActivity.class.getName(), start.intent.getComponent().getClassName());
        // 300003 is the editor's request code; the editor test shows the editor also sets it as
        // its result code on save.
        assertEquals(300003, start.requestCode);
        caller.pause();
        GroupEditActivity editor = editor(start.intent, 2);
        for (int row : rows) {
            clickRow(editor.listView, row);
        }
        save(editor, name);
        await("the group to be saved", editor::isFinishing);
        // Passes back exactly the result code and intent the editor set, so the caller handles
        // them as on a real return.
        shadowOf(caller.get()).receiveResult(start.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        caller.resume();
        idle();
        return start;
    }

    @Test
    public void theManagerListsAddsOpensAndDeletesGroups() throws Exception {
        ActivityController<GroupManagerActivity> controller = Robolectric.buildActivity(GroupManagerActivity.class).setup();
        GroupManagerActivity groups = controller.get();
        // Opening the manager shows its long-press hint as a toast and, while there are no groups,
        // a hint layout that a tap hides.
        assertEquals("长按组可删除", ShadowToast.getTextOfLatestToast());
        ListView list = groups.listView;
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, groups.hintLayout.getVisibility());
        groups.hintLayout.performClick();
        assertEquals(View.GONE, groups.hintLayout.getVisibility());

        groups.findViewById(R.id.addButton).performClick();
        // A new group starts the editor with no "group" extra. The saved group is listed with its
        // member count: 家人(1) for one ticked row.
        assertFalse(runEditor(controller, "家人", 1).intent.hasExtra("group"));
        assertEquals(Arrays.asList("家人(1)"), names(list, ViewIds.textView1));

        clickRow(list, 0);
        // Clicking a group opens the editor for it, naming it in the "group" extra.
        assertEquals("家人", shadowOf(groups).getNextStartedActivityForResult().intent.getStringExtra("group"));

        String token = AccountStore.getInstance().getToken();
        AccountStore.getInstance().setToken("expired");
        // The first delete runs with an expired token and must fail. The real token is put back at
        // the end of each pass, so the second delete succeeds and leaves both the list and the
        // manager's tags empty.
        for (String result : new String[] {"删除失败", "删除成功"}) {
            list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("家人", shadowOf(menu).getTitle().toString());
            shadowOf(menu).clickOnItem(0);
            awaitToast(result);
            idle();
            AccountStore.getInstance().setToken(token);
        }
        assertEquals(0, list.getCount());
        assertTrue(manager.getTags().isEmpty());
    }

    @Test
    public void theEditorListsThePhoneBookRefusesBadInputAndSavesTheGroup() throws Exception {
        // An existing 家人 gives the name check below a duplicate to refuse.
        saveGroup(manager, 0, "家人", member("13800000002", "小红"));
        // While the worker reads the phone book, the list the screen shows does not change under it.
        Phones.reached = new java.util.concurrent.CountDownLatch(1);
        Phones.gate = new java.util.concurrent.CountDownLatch(1);
        GroupEditActivity editor = Robolectric.buildActivity(GroupEditActivity.class).setup().get();
        // Once reached hits 0 the worker is parked before the second row, yet the adapter must
        // still hold no rows. After the gate opens and is cleared, the full list appears and later
        // queries do not block.
        await("the first row read", () -> Phones.reached.getCount() == 0);
        assertEquals(0, editor.listView.getAdapter().getCount());
        Phones.gate.countDown();
        Phones.gate = null;
        await("the phone book", () -> editor.listView.getCount() == 2);
        ListView list = editor.listView;
        // The two mobile entries are listed by name, 妈妈 before 小红, with nothing ticked at first.
        assertEquals(Arrays.asList("妈妈", "小红"), names(list, R.id.nameText));
        assertFalse(checked(list, 0));

        // Each pair is an input and the toast it must raise: a blank name, a name already used,
        // and a new name with no member ticked.
        String[][] refused = {{" ", "请输入组名"}, {"家人", "同名组已存在，请输入新组名"}, {"同学", "请为同学选择成员"}};
        for (String[] input : refused) {
            save(editor, input[0]);
            assertEquals(input[1], ShadowToast.getTextOfLatestToast());
        }
        clickRow(list, 0);
        clickRow(list, 1);
        assertTrue(checked(list, 0));
        String token = AccountStore.getInstance().getToken();
        // With an expired token the save fails on the server, the network message is shown and the
        // editor stays open for a retry with the real token.
        AccountStore.getInstance().setToken("expired");
        save(editor, "同学");
        awaitToast("编辑组信息失败，请检查网络重试");
        assertFalse(editor.isFinishing());

        AccountStore.getInstance().setToken(token);
        save(editor, "同学");
        await("the save", editor::isFinishing);
        assertEquals(300003, shadowOf(editor).getResultCode());
        // The editor returns the new group's id in "groupId". Each item of the group is an id
        // whose getGroup entry holds a member number as its URL, and both numbers come back
        // without spaces.
        GroupSummary saved = manager.findTagById(shadowOf(editor).getResultIntent().getLongExtra("groupId", 0));
        assertEquals("同学", saved.getName());
        HashSet phones = new HashSet();
        for (Object id : saved.getItems()) {
            phones.add(manager.getGroup((Long) id).getUrl());
        }
        assertEquals(new HashSet(Arrays.asList("13800000002", "13800000005")), phones);
    }

    @Test
    public void theEditorStartsFromTheGroupsMembers() throws Exception {
        saveGroup(manager, 0, "家人", member("13800000002", "小红"), member("13800000009", "老王"));
        GroupSummary family = manager.findTag("家人");
        // Editing 家人 gives three rows: both members first and ticked, including 老王, who is missing
        // from the phone book, then 妈妈 unticked.
        GroupEditActivity editor = editor(new Intent().putExtra("group", "家人"), 3);
        assertEquals("家人", ((EditText) editor.findViewById(R.id.nameText)).getText().toString());
        ListView list = editor.listView;
        assertEquals("members first, one not in the phone book by its name", Arrays.asList("小红", "老王", "妈妈"),
                names(list, R.id.nameText));
        assertTrue(checked(list, 0) && checked(list, 1) && !checked(list, 2));

        // Unticking 小红 leaves only 老王. A group 同事 is then made outside the editor, so renaming to
        // 同事 clashes and is refused.
        clickRow(list, 0);
        saveGroup(manager, 0, "同事", member("13800000002", "小红"));
        save(editor, "同事");
        assertEquals("同名组已存在，请输入新组名", ShadowToast.getTextOfLatestToast());
        save(editor, "亲人");
        await("the save", editor::isFinishing);
        // The edit keeps the group's id, takes the new name and keeps only the second original
        // member.
        GroupSummary edited = manager.findTagById(family.getId());
        assertEquals("亲人", edited.getName());
        assertEquals(Arrays.asList(family.getItems().get(1)), edited.getItems());
    }

    /** Sends event 48 as the grid's and the viewer's share buttons do. */
    static void share(BaseActivity host, ProgramItem... photos) {
        // Builds the args the share listener reads: the photo list, the host's back button under
        // "arch", and x and y of 0. Event 48 is dispatched with no name, and the looper is drained
        // so the popup or a refusal toast is in place.
        HashMap args = new HashMap();
        args.put("photos", new ArrayList(Arrays.asList(photos)));
        args.put("arch", host.findViewById(R.id.backButton));
        args.put("x", 0);
        args.put("y", 0);
        EventDispatcher.dispatch(48, null, args);
        idle();
    }

    /** The newest share popup over the screen, or null. */
    static ListView popup(BaseActivity host) {
        // Scans each child of the host's root view for a listView1 and keeps the last match, so a
        // popup added later wins over an earlier one. It returns null when none is found.
        ListView popup = null;
        ViewGroup root = (ViewGroup) host.getRootView();
        for (int i = 0; i < root.getChildCount(); i++) {
            View list = root.getChildAt(i).findViewById(ViewIds.listView1);
            if (list != null) {
                popup = (ListView) list;
            }
        }
        return popup;
    }

    static PhotoGroup awaitShare(SyncManager manager, String title) {
        awaitToast("分享成功，将通过短信邀请他们来看照片。");
        // Takes the first photo group with the title, then polls until its sort type is 2, which
        // these tests take as the share being sent.
        PhotoGroup share = (PhotoGroup) manager.getPhotos(s -> title.equals(s.getTitle())).get(0);
        await("the share to be sent", () -> share.getSortType() == 2);
        return share;
    }

    @Test
    public void selectedPhotosAreSharedToAGroupWithATitle() throws Exception {
        saveGroup(manager, 0, "家人", member("13800000002", "小红"));
        GroupSummary family = manager.findTag("家人");
        ProgramItem photo = photo("p");
        upload(photo);
        // Event 47 is recorded to check that entering the title dispatches it exactly once, with
        // no name.
        List<String> events = listen(47);
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        share(host, photo);
        ListView popup = popup(host);
        // The popup lists existing groups followed by a 新分组 entry that makes a new one.
        assertEquals(Arrays.asList("家人", "新分组"), names(popup, ViewIds.textView1));
        clickRow(popup, 0);
        assertEquals("请输入分享标题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        enter("春游");
        assertEquals(Arrays.asList("47:null"), events);
        PhotoGroup sent = awaitShare(manager, "春游");
        // The share holds the group's id in its end time and refers to the photo by upload id,
        // which resolves back to the photo's path.
        assertEquals(family.getId(), sent.getEndTime());
        assertEquals(Arrays.asList(photo.path), Arrays.asList(manager.getUpload((Integer) sent.getPhotos().get(0)).getPath()));
    }

    @Test
    public void aGroupMadeFromTheShareMenuGetsTheShare() throws Exception {
        ProgramItem photo = photo("p");
        upload(photo);
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity host = controller.get();
        share(host, photo);
        ListView popup = popup(host);
        // With no group yet, the popup offers 家人 and 朋友 before 新分组. Picking 朋友 starts the editor
        // with that name in "group".
        assertEquals("names offered before any group exists", Arrays.asList("家人", "朋友", "新分组"),
                names(popup, ViewIds.textView1));
        clickRow(popup, 1);
        assertEquals("朋友", runEditor(controller, "朋友", 0).intent.getStringExtra("group"));
        // After the editor returns, the title dialog is open, and the share goes to the newly made
        // 朋友 group.
        enter("聚会");
        assertEquals(manager.findTag("朋友").getId(), awaitShare(manager, "聚会").getEndTime());

        share(host, photo);
        popup = popup(host);
        // Now that 朋友 exists it is listed, and the suggestions are gone. Row 1 is 新分组, which
        // starts the editor with no "group" extra.
        assertEquals(Arrays.asList("朋友", "新分组"), names(popup, ViewIds.textView1));
        clickRow(popup, 1);
        IntentForResult start = shadowOf(host).getNextStartedActivityForResult();
        assertFalse(start.intent.hasExtra("group"));
        // A result naming group id 999, which no saved group has, makes the share fail with the
        // invalid-group message.
        shadowOf(host).receiveResult(start.intent, 300003, new Intent().putExtra("groupId", 999L));
        assertEquals("抱歉，由于分组无效，无法执行分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingIsSharedWithAVideoOrWhenLoggedOut() throws Exception {
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ProgramItem photo = photo("p");
        // A selection holding an .mp4 is refused with a message and no popup, even next to a
        // photo. After logout a photo alone is refused too.
        share(host, photo, ProgramItem.create(tmp.newFile("v.mp4").getPath()));
        assertEquals("暂时不支持视频分享到一起看, 请取消选择视频再分享", ShadowToast.getTextOfLatestToast());
        assertNull(popup(host));
        logout();
        share(host, photo);
        assertEquals("请先登录到一起看再分享", ShadowToast.getTextOfLatestToast());
        assertNull(popup(host));
    }
}
