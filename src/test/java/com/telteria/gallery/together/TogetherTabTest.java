package com.telteria.gallery.together;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.framework.pagebrowser.BasePageBrowser;
import com.telteria.gallery.together.activity.MainActivity;
import com.telteria.gallery.together.model.GroupSummary;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.AccountStore;
import com.telteria.gallery.together.sync.SyncManager;
import com.telteria.gallery.together.sync.TogetherServerBase;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The together tab of the home screen against the replacement server: the login form when logged
 * out, the share list with its badge, comments and deletion when logged in.
 */
public class TogetherTabTest extends TogetherServerBase {

    static final String A = "13800000001", B = "13800000002";

    MainActivity main;

    /** The home screen with the media loaded; gives its second tab with its views built. */
    TogetherPage tab() throws Exception {
        Field state = AlbumCache.class.getDeclaredField("loadState");
        state.setAccessible(true);
        state.setInt(AlbumCache.getInstance(), 40);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Field f = BasePageBrowser.class.getDeclaredField("pages");
        f.setAccessible(true);
        TogetherPage page = (TogetherPage) ((List<?>) f.get(main.getBrowser())).get(1);
        ((android.view.ViewGroup) main.findViewById(com.telteria.resources.ViewIds.tabContainer)).getChildAt(1).performClick();
        await("the tab's views", () -> page.rootView != null);
        await("the list", () -> page.host.items != null || page.host.loginView != null);
        return page;
    }

    static void type(TogetherPage page, int id, String text) {
        ((EditText) page.host.loginView.findViewById(id)).setText(text);
    }

    static void awaitToast(String text) {
        await("the message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginFormLogsIn() throws Exception {
        long id = signUp(A, "小明", "secret1");
        logout();
        TogetherPage page = tab();
        type(page, R.id.phone_mail, A);
        type(page, R.id.pwd, "secret1");
        page.host.loginView.findViewById(R.id.submit).performClick();
        await("the login", () -> AccountStore.getInstance().isLoggedIn());
        assertEquals(id, AccountStore.getInstance().getUserId());
    }

    @Test
    public void registerWithTheSmsCode() throws Exception {
        TogetherPage page = tab();
        page.host.loginView.findViewById(R.id.subtitle).performClick();
        assertEquals(2, page.host.loginView.getTag());
        type(page, R.id.phone_mail, A);
        type(page, R.id.user_name, "小明");
        type(page, R.id.pwd, "secret1");
        type(page, R.id.confirm_pwd, "secret1");
        page.host.loginView.findViewById(R.id.send_code).performClick();
        await("the code", () -> server.sentCode(A) != null);
        type(page, R.id.verify_code, server.sentCode(A));
        page.host.loginView.findViewById(R.id.submit).performClick();
        await("the account", () -> AccountStore.getInstance().isLoggedIn());
        assertEquals("小明", AccountStore.getInstance().getName());
    }

    @Test
    public void resetPasswordWithTheSmsCode() throws Exception {
        signUp(A, "小明", "secret1");
        logout();
        TogetherPage page = tab();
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
        awaitToast("密码错误");
        assertTrue(!AccountStore.getInstance().isLoggedIn());
    }

    /** A shares a photo to a group holding B; then B is logged in. */
    private void shareFromAToB() throws Exception {
        signUp(A, "小明", "secret1");
        SyncManager manager = awaitFirstPass(SyncManager.getInstance());
        saveGroup(manager, 0, "家人", member(B, "小红"));
        GroupSummary family = (GroupSummary) manager.getTags().get(0);
        com.sylavia.sdk.playlist.ProgramItem p1 = photo("p1");
        upload(p1);
        share(manager, "春游", family, p1);
        logout();
        signUp(B, "小红", "secret2");
        manager.init();
        awaitFirstPass(manager);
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
        page.onRefresh();
        await("the share", () -> page.adapter.getGroupCount() == 1 && !page.refreshing);
        android.view.View share = page.adapter.getGroupView(0, true, null, page.listView);
        assertTrue(((TextView) share.findViewById(R.id.comment)).getText().toString().startsWith("春游"));

        sendComment(page, "好看");
        PhotoGroup group = (PhotoGroup) page.host.items.get(0);
        await("the comment upload", () -> group.getItems().size() == 1 && !group.hasUnsyncedItem());
        assertEquals(android.view.View.GONE, page.container.getVisibility());
        assertTrue(!"待上传".equals(commentTime(page, "好看")));
    }

    @Test
    public void commentNotYetUploadedIsMarked() throws Exception {
        shareFromAToB();
        TogetherPage page = tab();
        page.onRefresh();
        await("the share", () -> page.adapter.getGroupCount() == 1 && !page.refreshing);
        server.stop();
        sendComment(page, "好看");
        assertEquals("待上传", commentTime(page, "好看"));
    }

    @Test
    public void deleteOwnShare() throws Exception {
        signUp(A, "小明", "secret1");
        SyncManager manager = awaitFirstPass(SyncManager.getInstance());
        saveGroup(manager, 0, "家人", member(B, "小红"));
        GroupSummary family = (GroupSummary) manager.getTags().get(0);
        com.sylavia.sdk.playlist.ProgramItem p1 = photo("p1");
        upload(p1);
        share(manager, "春游", family, p1);
        TogetherPage page = tab();
        await("the share", () -> page.adapter.getGroupCount() == 1);
        page.adapter.getGroupView(0, true, null, page.listView).findViewById(R.id.alert_count).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        await("the deletion", () -> manager.getPhotos(null).isEmpty() && page.adapter.getGroupCount() == 0);
        assertEquals(0, sync(manager));
        assertTrue(manager.getPhotos(null).isEmpty());
    }
}
