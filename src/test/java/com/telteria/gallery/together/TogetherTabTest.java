/*
 * Runs the home screen's second tab against the server provided by TogetherServerBase. Logged out,
 * the tests fill the login, register and password-reset forms; logged in, they cover the share
 * list, comments, the unread badge, the group filter and deletion. tab() sets the album cache's
 * load state by reflection, builds MainActivity, takes the tab page from the browser's private
 * page list, switches to it, and waits until the page has either a list or a login view. The
 * helpers shareFromA and asB build server state by signing up A, sharing to a group holding B, and
 * then switching to B, each waiting for SyncManager's first pass. Loading and syncing finish
 * asynchronously, so most checks poll with await. The activity is torn down after each test.
 */
package com.telteria.gallery.together;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetix.gallery2.app.Gallery3;
import com.sylavia.android.activity.home.HomeScreenTest;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.framework.pagebrowser.BasePageBrowser;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.gallery.together.activity.AccountActivity;
import com.telteria.gallery.together.activity.MainActivity;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.AccountStore;
import com.telteria.gallery.together.sync.SyncManager;
import com.telteria.gallery.together.sync.SyncStore;
import com.telteria.gallery.together.sync.TogetherServerBase;
import com.telteria.gallery.together.widget.BadgeView;
import com.telteria.resources.ViewIds;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The together tab of the home screen against the replacement server: the login form when logged
 * out, the share list with its badge, comments and deletion when logged in.
 */
public class TogetherTabTest extends TogetherServerBase {

    /**
     * The two account logins used throughout: A shares, B is the group member who receives.
     */
    static final String A = "13800000001", B = "13800000002";

    /**
     * Kept so the cleanup can pause, stop and destroy the activity; it stays null when a test
     * never calls tab().
     */
    ActivityController<MainActivity> screen;
    MainActivity main;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** The home screen with the media loaded; gives its second tab with its views built. */
    TogetherPage tab() throws Exception {
        // Sets AlbumCache's private loadState on the shared instance by reflection, before the
        // activity is built.
        Field state = AlbumCache.class.getDeclaredField("loadState");
        state.setAccessible(true);
        state.setInt(AlbumCache.getInstance(), 40);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        // The browser keeps its pages in a private field, and index 1 is the together page.
        Field f = BasePageBrowser.class.getDeclaredField("pages");
        f.setAccessible(true);
        TogetherPage page = (TogetherPage) ((List<?>) f.get(main.getBrowser())).get(1);
        ((android.view.ViewGroup) main.findViewById(com.telteria.resources.ViewIds.tabContainer)).getChildAt(1).performClick();
        await("the tab's views", () -> page.rootView != null);
        // items is set when the page loaded logged in, and loginView when it loaded logged out;
        // either one means the first load has finished.
        await("the list", () -> page.host.items != null || page.host.loginView != null);
        return page;
    }

    /**
     * Sets one field of the login form, found by its id.
     */
    static void type(TogetherPage page, int id, String text) {
        ((EditText) page.host.loginView.findViewById(id)).setText(text);
    }

    static void awaitToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text does not
        // satisfy the wait.
        await("the message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginFormLogsIn() throws Exception {
        // The account exists on the server, but the tab opens logged out.
        long id = signUp(A, "小明", "secret1");
        logout();
        TogetherPage page = tab();
        // Logged out, a load tells its caller once, on the main thread.
        List<Boolean> onMain = new java.util.Vector<>();
        // The callback records whether it ran on the main thread; the Vector accepts adds from any
        // thread.
        page.host.startLoading(() -> onMain.add(com.sylavia.sdk.network.AppContext.isMainThread()));
        await("the load", () -> !onMain.isEmpty());
        // Idling further proves the callback ran only once: the list still holds a single true.
        HomeScreenTest.idleFor(300);
        assertEquals(java.util.Arrays.asList(true), onMain);
        type(page, R.id.phone_mail, A);
        type(page, R.id.pwd, "secret1");
        page.host.loginView.findViewById(R.id.submit).performClick();
        await("the login", () -> AccountStore.getInstance().isLoggedIn());
        // Logging in through the form yields the same user id that signUp returned.
        assertEquals(id, AccountStore.getInstance().getUserId());
    }

    @Test
    public void registerWithTheSmsCode() throws Exception {
        TogetherPage page = tab();
        // The subtitle switches the form to register mode, shown by its tag 2.
        page.host.loginView.findViewById(R.id.subtitle).performClick();
        assertEquals(2, page.host.loginView.getTag());
        type(page, R.id.phone_mail, A);
        type(page, R.id.user_name, "小明");
        type(page, R.id.pwd, "secret1");
        type(page, R.id.confirm_pwd, "secret1");
        page.host.loginView.findViewById(R.id.send_code).performClick();
        // server.sentCode gives the code the server issued for this number; it is null until the
        // send request arrives.
        await("the code", () -> server.sentCode(A) != null);
        type(page, R.id.verify_code, server.sentCode(A));
        page.host.loginView.findViewById(R.id.submit).performClick();
        // the name is stored just after the login itself
        await("the account", () -> "小明".equals(AccountStore.getInstance().getName()));
        assertTrue(AccountStore.getInstance().isLoggedIn());
    }

    @Test
    public void resetPasswordWithTheSmsCode() throws Exception {
        signUp(A, "小明", "secret1");
        logout();
        TogetherPage page = tab();
        // The reset link switches the form to mode 3. Success returns it to login mode 1, and the
        // new password then works against the server.
        page.host.loginView.findViewById(R.id.reset_password).performClick();
        assertEquals(3, page.host.loginView.getTag());
        type(page, R.id.phone_mail, A);
        type(page, R.id.pwd, "secret2");
        type(page, R.id.confirm_pwd, "secret2");
        page.host.loginView.findViewById(R.id.send_code).performClick();
        await("the code", () -> server.sentCode(A) != null);
        type(page, R.id.verify_code, server.sentCode(A));
        page.host.loginView.findViewById(R.id.submit).performClick();
        awaitToast("密码重置成功，请登录");
        await("login mode", () -> Integer.valueOf(1).equals(page.host.loginView.getTag()));
        ok(login(A, "secret2"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        signUp(A, "小明", "secret1");
        logout();
        TogetherPage page = tab();
        type(page, R.id.phone_mail, A);
        type(page, R.id.pwd, "wrong11");
        page.host.loginView.findViewById(R.id.submit).performClick();
        // The toast carries the server's error text, and the account stays logged out.
        awaitToast("密码错误");
        assertTrue(!AccountStore.getInstance().isLoggedIn());
    }

    /**
     * A's user id, set by shareFromA.
     */
    long a;

    /** A shares photos to a group holding B and comments on the share. */
    private void shareFromA(int photos, String... comments) throws Exception {
        SyncManager manager = SyncManager.getInstance(); // made while logged out: no pass yet
        a = signUp(A, "小明", "secret1");
        // init runs after A signs up, so its first pass already syncs as A.
        manager.init();
        awaitFirstPass(manager);
        // Creates a group holding B; it is then the first entry of getTags.
        saveGroup(manager, 0, "家人", member(B, "小红"));
        GroupSummary family = (GroupSummary) manager.getTags().get(0);
        ProgramItem[] items = new ProgramItem[photos];
        for (int i = 0; i < photos; i++) {
            items[i] = photo("p" + i);
            // Each photo is uploaded before the share refers to it.
            upload(items[i]);
        }
        PhotoGroup share = share(manager, "春游", family, items);
        for (String comment : comments) { // one at a time, so the server keeps their order
            manager.addComment(share.getId(), comment);
            // Waits until the share holds no unsynced item before the next comment is added.
            await("the comment", () -> !share.hasUnsyncedItem());
        }
    }

    /** A logs out and B opens the app, signing up the first time; its first sync pass ends. */
    private void asB(boolean signUp) {
        // On the first call B signs up; later calls log B in with the password used at sign-up.
        logout();
        if (signUp) {
            signUp(B, "小红", "secret2");
        } else {
            ok(login(B, "secret2"));
        }
        // init runs again after the account switch so the pass syncs as B.
        SyncManager.getInstance().init();
        awaitFirstPass(SyncManager.getInstance());
    }

    /** A shares a photo to a group holding B; then B is logged in. */
    private void shareFromAToB() throws Exception {
        shareFromA(1);
        asB(true);
    }

    /** The text of the comment row showing this comment, or null. */
    static String commentTime(TogetherPage page, String text) {
        ShareExpandableAdapter adapter = page.adapter;
        for (int i = 0; i < adapter.getChildrenCount(0); i++) {
            android.view.View row = adapter.getChildView(0, i, false, null, page.listView);
            TextView comment = row.findViewById(R.id.comment);
            TextView time = row.findViewById(R.id.time);
            if (comment != null && time != null && text.equals(comment.getText().toString())) {
                return time.getText().toString();
            }
        }
        return null;
    }

    private void sendComment(TogetherPage page, String text) {
        // Builds share 0's row and clicks its toggle, which must show the comment input container
        // before text is entered and sent.
        android.view.View share = page.adapter.getGroupView(0, true, null, page.listView);
        share.findViewById(R.id.toggle).performClick();
        assertEquals(android.view.View.VISIBLE, page.container.getVisibility());
        ((EditText) page.rootView.findViewById(R.id.send_message_edit)).setText(text);
        page.rootView.findViewById(R.id.send_message_btn).performClick();
    }

    @Test
    public void pullToRefreshShowsTheShareAndSendsAComment() throws Exception {
        shareFromAToB();
        TogetherPage page = tab();
        // Starts a pull-to-refresh; refreshing turns false when it ends.
        page.onRefresh();
        await("the share", () -> page.adapter.getGroupCount() == 1 && !page.refreshing);
        android.view.View share = page.adapter.getGroupView(0, true, null, page.listView);
        assertTrue(((TextView) share.findViewById(R.id.comment)).getText().toString().startsWith("春游"));

        sendComment(page, "好看");
        PhotoGroup group = (PhotoGroup) page.host.items.get(0);
        // The group's items are its comments: one item means the new comment is in, and no
        // unsynced item means it was uploaded.
        await("the comment upload", () -> group.getItems().size() == 1 && !group.hasUnsyncedItem());
        // The input container hides again after sending.
        assertEquals(android.view.View.GONE, page.container.getVisibility());
        // Once uploaded, the time column no longer shows the pending-upload mark.
        assertTrue(!"待上传".equals(commentTime(page, "好看")));
    }

    @Test
    public void aLogoutDuringAPullToRefreshLeavesSyncWorkingForTheNextLogins() throws Exception {
        shareFromA(1, "第一条");
        TogetherPage page = tab();
        await("the share", () -> page.adapter.getGroupCount() == 1);
        synchronized (server) { // the server answers under this lock: A logs out while the pass waits
            page.onRefresh();
            awaitPass(SyncManager.getInstance());
            askLogout();
        }
        // After the interrupted pass, B signs up and its sync must still work: B's comment reaches
        // the server.
        asB(true);
        // B sees A's share and comments on it directly through SyncManager.
        PhotoGroup seen = (PhotoGroup) SyncManager.getInstance().getPhotos(share -> true).get(0);
        SyncManager.getInstance().addComment(seen.getId(), "好看");
        await("B's comment", () -> !seen.hasUnsyncedItem());
        // With B logged out, the tab must return to its login form.
        logout();

        await("the login form", () -> {
            HomeScreenTest.idleFor(100); // the header is swapped 200 ms after the list's reload
            return page.host.loginView != null;
        });
        type(page, R.id.phone_mail, A);
        type(page, R.id.pwd, "secret1");
        // A logs back in through the form; the list must fill again with A's share, and a refresh
        // must bring in B's comment.
        page.host.loginView.findViewById(R.id.submit).performClick();
        await("A's list", () -> !SyncManager.getInstance().getPhotos(share -> true).isEmpty()
                && page.adapter.getGroupCount() == 1);
        page.onRefresh();
        await("B's comment on A's tab", () -> !page.refreshing && commentTime(page, "好看") != null);
    }

    @Test
    public void commentNotYetUploadedIsMarked() throws Exception {
        shareFromAToB();
        TogetherPage page = tab();
        page.onRefresh();
        await("the share", () -> page.adapter.getGroupCount() == 1 && !page.refreshing);
        // With the server stopped the comment cannot upload, so its time column keeps the pending
        // mark.
        server.stop();
        sendComment(page, "好看");
        assertEquals("待上传", commentTime(page, "好看"));
    }

    @Test
    public void deleteOwnShare() throws Exception {
        signUp(A, "小明", "secret1");
        // awaitFirstPass hands back the manager it waited on.
        SyncManager manager = awaitFirstPass(SyncManager.getInstance());
        saveGroup(manager, 0, "家人", member(B, "小红"));
        GroupSummary family = (GroupSummary) manager.getTags().get(0);
        ProgramItem p1 = photo("p1");
        upload(p1);
        share(manager, "春游", family, p1);
        TogetherPage page = tab();
        await("the share", () -> page.adapter.getGroupCount() == 1);
        // The alert_count view on the share row opens a confirmation dialog, whose neutral button
        // confirms the delete.
        page.adapter.getGroupView(0, true, null, page.listView).findViewById(R.id.alert_count).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        await("the deletion", () -> manager.getPhotos(share -> true).isEmpty() && page.adapter.getGroupCount() == 0);
        // A further sync pass returns 0 and does not bring the deleted share back.
        assertEquals(0, sync(manager));
        assertTrue(manager.getPhotos(share -> true).isEmpty());
    }

    @Test
    public void unreadShareIsBadgedUntilSeen() throws Exception {
        // B finishes a first pass before A shares anything, so A's share can only arrive in a
        // later pass.
        signUp(B, "小红", "secret2");
        awaitFirstPass(SyncManager.getInstance());
        logout();
        shareFromA(1);
        asB(false); // the share comes in a later pass than B's first, so it is new
        TogetherPage page = tab();
        // The badge belongs to the home screen's controller, not to the tab page.
        BadgeView badge = ((MainBrowserController) main.getPresenter()).badgeView;
        await("the badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        // Scroll state 0 is SCROLL_STATE_IDLE, so this reports that the list stopped scrolling
        // with the share in view.
        page.scrollListener.onScrollStateChanged(page.listView, 0);
        // Idles 2.1 s before waiting for the badge to clear.
        HomeScreenTest.idleFor(2100);
        await("the badge gone", () -> badge.getVisibility() == View.GONE);
        // Once the share has been seen, the stored copy's isShared returns false as well.
        await("the mark cleared in the store", () -> !((PhotoGroup) SyncStore.getInstance().loadShares().get(0)).isShared());
    }

    @Test
    public void profileHeaderShowsTheAccountAndOpensIt() throws Exception {
        signUp(A, "小明", "secret1");
        // Logged in, the tab's host shows profileView as its header.
        View header = tab().host.profileView;
        assertEquals("小明", ((TextView) header.findViewById(R.id.title)).getText().toString());
        assertEquals("个性签名", ((TextView) header.findViewById(R.id.subtitle)).getText().toString());
        header.performClick();
        // Clicking the header starts AccountActivity.
        assertEquals(AccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupFilterShowsThatGroupsShares() throws Exception {
        signUp(A, "小明", "secret1");
        SyncManager manager = awaitFirstPass(SyncManager.getInstance());
        saveGroup(manager, 0, "家人", member(B, "小红"));
        saveGroup(manager, 0, "同事", member("13800000003", "小刚"));
        ProgramItem p1 = photo("p1");
        upload(p1);
        share(manager, "春游", (GroupSummary) manager.getTags().get(0), p1);
        share(manager, "开会", (GroupSummary) manager.getTags().get(1), p1);
        TogetherPage page = tab();
        await("both shares", () -> page.adapter.getGroupCount() == 2);
        // Lists that exist before the filter opens are removed from the later set, leaving only
        // the filter menu's list.
        List<ListView> lists = HomeScreenTest.views(main.getRootView(), ListView.class);
        main.findViewById(R.id.notice_text).performClick();
        List<ListView> menus = HomeScreenTest.views(main.getRootView(), ListView.class);
        menus.removeAll(lists);
        ListView menu = menus.get(0);
        assertEquals(3, menu.getAdapter().getCount()); // 全部, 家人, 同事
        // Position 2 is the second group created.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 0);
        HomeScreenTest.idleFor(1000); // the menu closes
        // The filtered list holds only that group's share, and the notice text shows the group's
        // name.
        await("the filtered list", () -> page.adapter.getGroupCount() == 1);
        assertEquals("同事", ((TextView) main.findViewById(R.id.notice_text)).getText().toString());
        assertEquals("开会", ((PhotoGroup) page.host.items.get(0)).getTitle());

        // The selected group is deleted (in the group manager); the tab keeps working.
        Result deleted = new Result() { };
        manager.uploadTag((GroupSummary) manager.getTags().get(1), deleted);
        done(deleted);
        assertEquals(1, manager.getTags().size());
        EventDispatcher.dispatch(1010, null, null); // as the next sync pass sends it
        // With the deleted group still the selection, the host is reset and the page refreshed;
        // the list must load again with one share.
        page.host.reset();
        page.refreshAsync();
        await("the list again", () -> page.adapter.getGroupCount() == 1);
    }

    @Test
    public void moreThanEightPhotosExpandAndOpenTheViewer() throws Exception {
        shareFromA(9);
        asB(true);
        TogetherPage page = tab();
        await("the share", () -> page.adapter.getGroupCount() == 1);
        View share = page.adapter.getGroupView(0, true, null, page.listView);
        // A collapsed share has no child rows.
        assertEquals(0, page.adapter.getChildrenCount(0));
        share.findViewById(R.id.image_7).performClick(); // "+2"
        // Expanding adds one child row.
        assertEquals(1, page.adapter.getChildrenCount(0));
        View row = page.adapter.getChildView(0, 0, true, null, page.listView);
        // The child row shows a single photo and hides image_1.
        assertEquals(View.GONE, row.findViewById(R.id.image_1).getVisibility());
        row.findViewById(R.id.image_0).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Gallery3.class.getName(), viewer.getComponent().getClassName());
        // The viewer opens at photo index 8 of 0 to 8, with the share's title, local false and all
        // 9 photos passed through ActivityNavigator.
        assertEquals(8, viewer.getIntExtra("seq", -1));
        assertEquals("春游", viewer.getStringExtra("title"));
        assertTrue(!viewer.getBooleanExtra("local", true));
        assertEquals(9, ((List<?>) ActivityNavigator.takeExtra("photos")).size());
        share.performClick(); // the share row folds them again
        assertEquals(0, page.adapter.getChildrenCount(0));
    }

    @Test
    public void commentsShowAllReplyAndCopy() throws Exception {
        shareFromA(1, "一", "二", "三");
        asB(true);
        TogetherPage page = tab();
        await("the share", () -> page.adapter.getGroupCount() == 1);
        PhotoGroup group = (PhotoGroup) page.host.items.get(0);
        // Collapsed, the share shows two comments and then a footer at child 2, which counts all
        // 3.
        View footer = page.adapter.getChildView(0, 2, true, null, page.listView);
        assertEquals("点击查看更多(3)...", ((TextView) footer.findViewById(R.id.comment)).getText().toString());
        footer.performClick();
        // Flag 2 on the group is set once every comment is shown, which brings the oldest one into
        // the rows.
        await("all comments", () -> group.hasFlags(2));
        assertTrue("the oldest one too", commentTime(page, "一") != null);
        page.adapter.getChildView(0, 2, true, null, page.listView).performClick(); // back to two
        assertTrue(!group.hasFlags(2));

        View first = page.adapter.getChildView(0, 0, false, null, page.listView); // the newest
        first.performLongClick();
        main.onContextItemSelected(new RoboMenuItem(1)); // 复制
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Copying puts the newest comment, 三, on the clipboard and confirms with a toast.
        assertEquals("三", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("评论已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        first.performLongClick();
        main.onContextItemSelected(new RoboMenuItem(0)); // 回复
        AlertDialog reply = ShadowAlertDialog.getLatestAlertDialog();
        EditText text = reply.findViewById(ViewIds.editText1);
        // A reply starts prefilled with @ and the comment author's name, here A's.
        assertEquals("@小明", text.getText().toString());
        text.setText("@小明 好看");
        reply.findViewById(ViewIds.ok).performClick();
        // Four items: the three comments plus B's reply, with nothing left to upload.
        await("the reply uploaded", () -> group.getItems().size() == 4 && !group.hasUnsyncedItem());
        page.adapter.getChildView(0, 0, false, null, page.listView).performLongClick(); // B's own
        main.onContextItemSelected(new RoboMenuItem(0));
        // Replying to B's own comment prefills B's name instead.
        assertEquals("@小红", ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.editText1)).getText().toString());
    }
}
