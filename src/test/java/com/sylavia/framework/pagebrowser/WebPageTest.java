package com.sylavia.framework.pagebrowser;

import static com.sylavia.album.browser.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.sylavia.android.activity.SelectVolumeActivity;
import com.sylavia.sdk.views.ToolButton;
import com.sylavia.ui.page.WebPage;
import com.telteria.resources.DrawableIds;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The web page: routed from a web:// link, loaded in a WebView, with its error page and menu. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @Test
    public void aWebLinkOpensItsPageWhichShowsAnErrorPageWithARetryAndCanBeLocked() throws Exception {
        start();
        // setup() drives the activity through create, start and resume before the browser is
        // queried.
        ActivityController<SelectVolumeActivity> screen = Robolectric.buildActivity(SelectVolumeActivity.class).setup();
        SelectVolumeActivity a = screen.get();
        waitFor(() -> browser(a) != null && browser(a).currentPage() != null);
        // A link with an unknown scheme yields no page.
        assertNull(PageRouter.createPage("nosuch://page"));

        String link = "web://https://help.example/help.html@title=帮助";
        BasePage page = PageRouter.createPage(link);
        assertEquals("帮助", page.getTitle());
        // The page's own link reads back the same way, so history finds it again.
        assertEquals(link, page.getUrl());
        browser(a).onPageShown(page);
        waitFor(() -> browser(a).currentPage() == page);
        WebView web = find(page.createView(false), WebView.class).get(0);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://help.example/help.html", shadow.getLastLoadedUrl());

        // The client is fed load error -2 for the page's own URL.
        shadow.getWebViewClient().onReceivedError(web, -2, "offline", "https://help.example/help.html");
        // The error page goes in through loadDataWithBaseURL and calls pageObj.reload() from a
        // javascript: link. The page registers itself under that name so the link reaches it.
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("javascript:pageObj.reload()"));
        assertSame(page, shadow.getJavascriptInterface("pageObj"));
        ((WebPage) page).reload();
        // reload() removes the JavaScript interface again and loads the original URL.
        assertNull(shadow.getJavascriptInterface("pageObj"));
        assertEquals("https://help.example/help.html", shadow.getLastLoadedUrl());

        List<ToolButton> menu = page.getChildPages();
        assertEquals("刷新", menu.get(0).getLabel());
        // The second menu button starts with the unlock icon. Clicking it switches the floating
        // view to the lock icon.
        assertEquals(DrawableIds.unlock, menu.get(1).getIconRes());
        menu.get(1).performClick(a.rootView);
        assertEquals(DrawableIds.lock, page.getFloatingView().getIconRes());

        // The download listener gets a URL with empty user agent, disposition and MIME type, and a
        // length of 1.
        shadow.getDownloadListener().onDownloadStart("https://help.example/a.apk", "", "", "", 1);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The download is not fetched in place; the activity starts a view intent for the file
        // URL.
        assertEquals(Uri.parse("https://help.example/a.apk"), view.getData());
        screen.pause().stop().destroy();
    }
}
