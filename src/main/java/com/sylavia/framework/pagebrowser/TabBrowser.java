/*
 * Hosts pages in two modes over one row of screens. In mode 1, setPages lays out sibling pages
 * with a tab row and pager dots. The first onPageShown switches to mode 2, where pushed pages are
 * stacked after the current screen under a breadcrumb trail. Indices in pages match bodyLayout
 * screens, and each scroll reaches onPageScrolled, which updates the tabs or the breadcrumb and
 * then attaches and enters the page now shown. lastScreen keeps the screen where mode 2 began, so
 * scrolling back to it or before hides the breadcrumb.
 */
package com.sylavia.framework.pagebrowser;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavia.android.theme.ThemeColors;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.ViewUtil;
import com.sylavia.sdk.views.PagerView;
import com.telteria.resources.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TabBrowser extends BasePageBrowser
{

    /**
     * mode starts at 0, so until setPages or onPageShown runs, updateDots acts and onPageScrolled
     * only notifies.
     */
    public TabBrowser(ViewGroup container)
    {
        super(container);
        lastScreen = -1;
        showTabs = true;
        tabs = new ArrayList(5);
        indicatorVisible = true;
        breadcrumbEnabled = true;
        selectedColor = -6107814;
        normalColor = -8947849;
        // Tabs wrap their content in width, fill the row's height and share the row equally
        // through weight 1.
        tabParams = new android.widget.LinearLayout.LayoutParams(-2, -1);
        tabParams.weight = 1.0F;
        tabClickListener = new TabClickListener(this);
        textSize = 16;
        smoothScroll = true;
        ignoreSameUrl = false;
    }

    private void notifyPageChanged(int pos, int lastPos)
    {
        // A page is attached on first display, but onEnter runs on every selection, before
        // showPage and the listener.
        BasePage page = (BasePage)pages.get(pos);
        if(page == null)
            return;
        if(!page.isAttached())
            page.attach(this);
        page.onEnter();
        showPage(pos, lastPos, page);
        if(listener != null)
            listener.onPageSelected(page);
    }

    // Only the page directly after the current one is reused
    private boolean navigateToExisting(String targetUrl)
    {
        // With ignoreSameUrl set nothing is reused. Example: on screen 2 with screen 3 holding the
        // same URL, the browser snaps to 3 with duration 0 and returns true.
        boolean exit = false;
        if(ignoreSameUrl)
            exit = false;
        else
        {
            int nextScreen = bodyLayout.getCurScreen() + 1;
            if(nextScreen < pages.size() && ((BasePage)pages.get(nextScreen)).getUrl().equals(targetUrl))
            {
                bodyLayout.snapToScreen(nextScreen, 0);
                exit = true;
            }
        }
        return exit;
    }

    /**
     * Removes every page after screen, detaching each and pulling its view out of its parent, and
     * reports whether any page was there to remove.
     */
    final boolean removeFollowingPages(int screen)
    {
        int start = screen + 1;
        boolean removed = start < pages.size();
        do
        {
            if(start >= pages.size())
                break;
            BasePage tb = (BasePage)pages.get(start);
            if(tb != null)
            {
                View view = tb.createView(false);
                ViewUtil.removeFromParent(view);
            }
            // The index stays at start because each removal shifts the rest down; with five pages
            // and screen 1, index 2 is removed three times.
            pages.remove(start);
            tb.detach();
        } while(true);
        return removed;
    }

    @Override
    protected void initPager()
    {
        // The root layout must contain all these IDs, since the views are used without null
        // checks.
        tabContainer = (LinearLayout)rootView.findViewById(ViewIds.tabContainer);
        titleView = (TextView)rootView.findViewById(ViewIds.childNames);
        breadcrumbWrapper = rootView.findViewById(ViewIds.childNamesWrapper);
        breadcrumbWrapper.setBackgroundColor(ThemeColors.badgeColor);
        pager = (PagerView)rootView.findViewById(ViewIds.pagerView1);
        pager.setType(1);
        pager.setBackgroundColor(0);
        pager.setColor(selectedColor);
        pager.setBorderColor(ThemeColors.rowDividerColor);
        headerView.bringToFront();
        descriptionView = (TextView)rootView.findViewById(ViewIds.description);
        appTitleView = (TextView)rootView.findViewById(ViewIds.app_title);
        breadcrumbWrapper.setOnClickListener(new TabRefreshListener(this));
    }

    @Override
    protected void updateDots(int screen)
    {
        // In mode 2 the breadcrumb takes the place of the dots, so they are left as they are.
        if(mode ==2) return;
        int mi = mapChildIndex(screen);
        if(mi >= 0 && mi < tabContainer.getChildCount())
            pager.updatePages(tabContainer.getChildCount(), mi);
    }

    @Override
    protected void onPageScrolled(int pos1, int pos2)
    {
        // pos1 is the new screen and pos2 the previous one; in mode 1 the previous tab returns to
        // the normal color and the new one takes the selected color.
        if(mode == 1)
        {
            int basePage = mapChildIndex(pos2);
            if(basePage >= 0 && basePage < tabContainer.getChildCount())
            {
                TextView tabTv = (TextView)tabContainer.getChildAt(basePage);
                tabTv.setTextColor(normalColor);
            }
            TextView tabTv = (TextView)tabContainer.getChildAt(pos1);
            tabTv.setTextColor(selectedColor);
        }else
        if(mode == 2)
        {
            // Moving past the screen where mode 2 began rebuilds the breadcrumb; otherwise it
            // fades out over 300 ms, the breadcrumb and subtitle are hidden, and a TabsUpdater is
            // posted 500 ms later.
            if(pos1 > lastScreen)
                createPopupMenu();
            else
            {
                AlphaAnimation aa = new AlphaAnimation(1.0F, 0.0F);
                breadcrumbWrapper.setAnimation(aa);
                aa.setDuration(300L);
                aa.start();
                breadcrumbWrapper.setVisibility(8);
                descriptionView.setVisibility(8);
                rootView.postDelayed(new TabsUpdater(this, pos1), 500L);
            }
        }
        notifyPageChanged(pos1, pos2);
    }

    @Override
    protected void onPopupShowing(View view)
    {
        // The popup spans the full width and takes the app title's height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, appTitleView.getHeight());
        view.setLayoutParams(lp);
    }

    @Override
    public void showMessage(String msg)
    {
        // Titles sent by pages through setTitle are only stored here, not displayed.
        pageTitle = msg;
    }

    @Override
    public void showPrompt(String url, PageTarget cb)
    {
        // A page is taken from the target only when the next screen does not already hold this
        // URL; a null page is ignored.
        if(navigateToExisting(url))
            return;
        BasePage bp = cb.getPage();
        if(bp != null)
            onPageShown(bp);
    }

    public void setPages(List pages, int defaultChild)
    {
        // The old list is copied first so pages dropped by this call can be left and detached at
        // the end.
        List oldPages = new ArrayList(this.pages);
        mode = 1;
        bodyLayout.removeAllViews();
        setFrontVisible(false);
        tabContainer.removeAllViews();
        this.pages.clear();
        tabs.clear();
        int count = pages.size();
        for(int i = 0; i < count; i++)
        {
            BasePage page = (BasePage)pages.get(i);
            // Each tab is a centered TextView tagged with its index, which the shared click
            // listener reads.
            TextView tabTv = new TextView(context);
            tabTv.setText(page.getTitle());
            tabTv.setTextSize(textSize);
            tabTv.setTextColor(normalColor);
            tabTv.setGravity(17);
            tabTv.setLayoutParams(tabParams);
            tabTv.setOnClickListener(tabClickListener);
            tabTv.setTag(Integer.valueOf(i));
            tabContainer.addView(tabTv);
            this.pages.add(page);
            tabs.add(page);
        }

        pager.bringToFront();
        if(showTabs)
        {
            // The dots and header show only for more than one page, and only while showTabs is
            // set.
            if(pages.size() > 1)
            {
                pager.updatePages(pages.size(), mapPageIndex(defaultChild));
                pager.setVisibility(0);
            } else
            {
                pager.setVisibility(8);
            }
            if(indicatorVisible)
                headerView.setVisibility(pages.size() <= 1 ? 8 : 0);
        }
        // Without the header the body goes below the breadcrumb, which sits where the header would.
        ((RelativeLayout.LayoutParams)bodyLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, headerView.getVisibility() == 8 ? ViewIds.childNamesWrapper : ViewIds.header);
        breadcrumbWrapper.setVisibility(8);
        descriptionView.setVisibility(8);
        bodyLayout.resetCurrentScreen();
        bodyLayout.setToScreen(mapPageIndex(defaultChild));
        for(Iterator it = oldPages.iterator(); it.hasNext();)
        {
            BasePage old = (BasePage)it.next();
            // Pages kept in the new list stay attached; only the others get onLeave and detach.
            if(!this.pages.contains(old))
            {
                old.onLeave();
                old.detach();
            }
        }

    }

    @Override
    public void onPageShown(BasePage basePage)
    {
        // The first push from tab mode records the current screen in lastScreen and fades the
        // breadcrumb in over 300 ms.
        if(mode == 1)
        {
            mode = 2;
            lastScreen = bodyLayout.getCurScreen();
            AlphaAnimation aa = new AlphaAnimation(0.0F, 1.0F);
            breadcrumbWrapper.setAnimation(aa);
            aa.setDuration(300L);
            aa.start();
            breadcrumbWrapper.setVisibility(0);
            breadcrumbWrapper.bringToFront();
        }
        if(navigateToExisting(basePage.getUrl()))
            return;
        // With ignoreSameUrl the trailing pages are kept, except a transient last page, which is
        // dropped only when it is not on screen; otherwise every page after the current screen is
        // removed.
        if(ignoreSameUrl)
        {
            if(bodyLayout.getCurScreen() != pages.size() - 1)
            {
                BasePage last = (BasePage)pages.get(pages.size() - 1);
                if(last != null && last.isTransient())
                {
                    ViewUtil.removeFromParent(last.createView(false));
                    pages.remove(last);
                    last.detach();
                }
            }
        } else
        {
            removeFollowingPages(bodyLayout.getCurScreen());
        }
        selectPage(-1);
        pages.add(basePage);
        // The pushed page is followed by its next page, then by defaultPage unless a page with
        // that URL already sits at index 1 or later. Example: pages A,B,C on screen 0, pushing D
        // whose next page is E, with defaultPage F, gives A,D,E,F and snaps to D at index 1.
        int newPage = pages.size() - 1;
        if(basePage != null)
        {
            BasePage nextPage = basePage.getNextPage();
            if(nextPage != null)
                pages.add(nextPage);
            if(defaultPage != null)
            {
                boolean found = false;
                // Index 0 is not compared, so a match there still appends defaultPage.
                for(int i = pages.size() - 1; i > 0; i--)
                {
                    if(!defaultPage.getUrl().equals(((BasePage)pages.get(i)).getUrl()))
                        continue;
                    found = true;
                    break;
                }

                if(!found)
                    pages.add(defaultPage);
            }
        }
       bodyLayout.snapToScreen(newPage, 0);
    }

    public void setBreadcrumbEnabled(boolean breadcrumbEnabled)
    {
        this.breadcrumbEnabled = breadcrumbEnabled;
    }

    public void setSelectedColor(int selectedColor)
    {
        this.selectedColor = selectedColor;
        pager.setColor(this.selectedColor);
    }

    public void setFrontVisible(boolean vis)
    {
        if(vis)
            bodyLayout.bringToFront();
        // The event is dispatched for both values; only true brings the body forward.
        EventDispatcher.dispatch(43, "bring2Front", vis);
    }

    public void setNormalColor(int normalColor)
    {
        this.normalColor = normalColor;
    }

    public void setIndicatorVisible(boolean indicatorVisible)
    {
        this.indicatorVisible = indicatorVisible;
    }

    public void setTitleColor(int color)
    {
        appTitleView.setBackgroundColor(color);
        pager.setColor(color);
    }

    public void setSubtitleColor(int color)
    {
        descriptionView.setBackgroundColor(color);
    }

    public void setTitleVisible(boolean visible)
    {
        appTitleView.setVisibility(visible ? 0 : 8);
    }

    /**
     * While false, the breadcrumb never shows a page's subtitle.
     */
    public void setSubtitleVisible(boolean visible)
    {
        subtitleVisible = visible;
    }

    /**
     * Shows the progress indicator while the media scan runs.
     */
    public void setLoading(boolean loading)
    {
        View progress = rootView.findViewById(ViewIds.loading_progress);
        if(progress != null)
            progress.setVisibility(loading ? 0 : 8);
    }

    /**
     * Tab and screen indices map one to one; setPages, updateDots and onPageScrolled go through
     * these two methods.
     */
    int mapPageIndex(int childPage)
    {
        return childPage;
    }

    int mapChildIndex(int pageIndex)
    {
        return pageIndex;
    }

    public void smoothScrollTo(int pos)
    {
        // This call passes 600 where the other snaps pass 0.
        bodyLayout.snapToScreen(pos, 600);
    }

    @Override
    public boolean goBack()
    {
        boolean ret = false;
        // In mode 2 back steps one screen left and always reports handled; other modes defer to
        // the base browser.
        if(mode == 2)
        {
            bodyLayout.snapToScreen(bodyLayout.getCurScreen() - 1, 0);
            ret = true;
        } else
        {
            ret = super.goBack();
        }
        return ret;
    }

    @Override
    protected View getHeader()
    {
        return rootView;
    }

    protected void createPopupMenu()
    {
        // The trail is built as HTML: the current page as link '1', preceded by the previous page
        // as link '#' and followed by the next page as link '2'.
        if(!breadcrumbEnabled)
            return;
        int currentScreen = bodyLayout.getCurScreen();
        if(currentScreen < 0 || currentScreen >= pages.size())
            return;
        BasePage tb = (BasePage)pages.get(currentScreen);
        String html = (new StringBuilder("<a href='1'>")).append(tb.getTitle()).append("</a>").toString();
        int prePre = currentScreen - 1;
        int prePreMax = -1;
        if(prePre >= 0)
        {
            tb = (BasePage)pages.get(prePre);
            html = (new StringBuilder("<a href='#'>")).append(tb.getTitle()).append("</a>  <font color='#999999'>\u276D</font>  ").append(html).toString();
            prePreMax = prePre - 1;
        }
        // Add one more level only if the whole trail still fits the title width
        if(prePreMax >= 0 && prePreMax >= lastScreen)
        {
            // The page two back is tried only if it lies at or after lastScreen; e.g. pages
            // T,A,B,C with lastScreen 0 on screen 2 measure T, A, B and C with separators against
            // the title width.
            String tmp = (new StringBuilder("<a href='1'>")).append(((BasePage)pages.get(prePreMax)).getTitle()).append("</a>  <font color='#999999'>\u276D</font>  ").append(html).toString();
            if(currentScreen + 1 < pages.size())
            {
                tb = (BasePage)pages.get(currentScreen + 1);
                tmp = (new StringBuilder(String.valueOf(tmp))).append("  <font color='#999999'>\u276D</font>  ").append(tb.getTitle()).toString();
            }
            // The markup is stripped before measuring the text.
            tmp = tmp.replaceAll("<font color='#999999'>", "").replaceAll("</font>", "").replaceAll("<a href='[^']*'>", "").replaceAll("</a>", "");
            // The title view's own paint is used, so the check matches the drawn text size.
            float tw = titleView.getPaint().measureText(tmp);
            if(tw < (float)titleView.getWidth())
                html = (new StringBuilder("<a href='1'>")).append(((BasePage)pages.get(prePreMax)).getTitle()).append("</a>  <font color='#999999'>\u276D</font>  ").append(html).toString();
        }
        if(currentScreen + 1 < pages.size())
        {
            tb = (BasePage)pages.get(currentScreen + 1);
            html = (new StringBuilder(String.valueOf(html))).append("  <font color='#999999'>\u276D</font>  ").append("<a href='2'>").append(tb.getTitle()).append("</a>").toString();
        }
        // Html.fromHtml turns each anchor into a URLSpan; their ranges are read from this
        // spannable because sbb's spans are cleared.
        Spannable htmlSpannable = (Spannable)Html.fromHtml(html);
        URLSpan spans[] = (URLSpan[])htmlSpannable.getSpans(0, htmlSpannable.length(), URLSpan.class);
        // The default URLSpans are cleared and each one is replaced by a BreadcrumbSpan over the
        // same range. Otherwise a click would act on the href as a link.
        SpannableStringBuilder sbb = new SpannableStringBuilder(htmlSpannable);
        sbb.clearSpans();
        URLSpan spanArray[] = spans;
        int spanCount = spanArray.length;
        for(int j = 0; j < spanCount; j++)
        {
            URLSpan span = spanArray[j];
            sbb.setSpan(new BreadcrumbSpan(this, span.getURL().toString()), htmlSpannable.getSpanStart(span), htmlSpannable.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        titleView.setText(sbb);
        // LinkMovementMethod is needed for taps to reach the spans' onClick.
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
        tb = (BasePage)pages.get(bodyLayout.getCurScreen());
        // The subtitle follows the current page and is hidden when the page has none or subtitles
        // are turned off.
        if(subtitleVisible && tb.getSubtitle() != null)
        {
            descriptionView.setVisibility(0);
            descriptionView.setText(tb.getSubtitle());
        } else
        {
            descriptionView.setVisibility(8);
        }
    }

    int selectedColor;
    /**
     * The screen at which mode 2 began; -1 before that.
     */
    int lastScreen;
    /**
     * 0 before any setup, 1 for tabs, 2 for stacked pages.
     */
    int mode;
    TextView titleView;
    TextView descriptionView;
    TextView appTitleView;
    int normalColor;
    LinearLayout tabContainer;
    boolean showTabs;
    View breadcrumbWrapper;
    String pageTitle;
    android.widget.LinearLayout.LayoutParams tabParams;
    android.view.View.OnClickListener tabClickListener;
    int textSize;
    /**
     * The same pages that setPages puts into pages, in tab order.
     */
    List tabs;
    boolean indicatorVisible;
    boolean breadcrumbEnabled;
    boolean smoothScroll;
    boolean ignoreSameUrl;
    boolean subtitleVisible = true;
}
