/*
 * Hosts a row of pages in a horizontally scrolling body layout, with a header that receives
 * popups, a footer that shows the current page's bottom view, and a dot pager. The constructor
 * sets up a PageAdapter that serves the pages list to the scroll layout and registers a menu
 * handler on the event hub. init then looks up the header, body and footer views, and it must run
 * before anything that touches bodyLayout. When scrolling settles, PageAdapter calls selectPage
 * and onPageScrolled. Subclasses fill pages, which the adapter and the tab helpers also read, and
 * override the empty hooks.
 */
package com.sylavia.framework.pagebrowser;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.sylavia.sdk.event.EventBus;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.AnimationUtil;
import com.sylavia.sdk.network.ViewUtil;
import com.sylavia.sdk.views.ListMenuView;
import com.sylavia.sdk.views.PagerView;
import com.sylavia.sdk.views.PageSource;
import com.sylavia.sdk.views.ScrollLayout;
import com.sylavia.sdk.views.ToolButton;
import com.sylavia.sdk.views.ToolMenuView;
import com.sylavia.ui.page.SupportTip;
import com.privatia.R$dimen;
import com.telteria.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePageBrowser implements BrowserHost
{
    protected View headerView;
    
    protected PagerView pager;
    
    protected View footerView;
    
    protected ScrollLayout bodyLayout;
    
    protected BasePage defaultPage;
    
    /**
     * Handed to the body layout in init, so the layout reads the page count and page views from
     * pages through it.
     */
    private PageSource scrollListener;
    
    /**
     * Appended after the current page's child pages when the footer menu is built; null means no
     * extra entries.
     */
    List extraItems = null;
    
    protected Context context;
    protected View rootView;
    protected EventBus eventHub = new EventBus();
    /**
     * The 4x5 color matrix halves red, green, blue and alpha, so a pixel (200, 100, 50, 200) is
     * drawn as (100, 50, 25, 100).
     */
    ColorMatrixColorFilter grayFilter = null;
    
    /**
     * Created on the first showMenuItems call and reused afterwards; it stays null until then,
     * which is why disableScroll and hideMenu check it.
     */
    private ToolMenuView popupMenu;
    
    /**
     * 所有打开的页面，顺序与屏幕位置保持一致
     */
    protected List pages = new ArrayList(5);
    
    /**
     * Receives onPageSelected from both onPageLoaded and onPageHidden; setListener and
     * setPageSelectListener each replace it.
     */
    protected PageEventListener listener;
    
    /**
     * Told when the tab row is rebuilt. setListener sets it together with listener.
     */
    PageEventListener changeListener;
    
    /**
     * 当前显示在底部栏中的view
     */
    View currentView;
    
    /**
     * 为 true 时 goBack() 不会回滚
     */
    boolean canScrollBack;
    
    /**
     * Both menu factories cast rootView to RelativeLayout, so root must be one wherever menus are
     * shown; its context is kept for resource lookups.
     */
    public BasePageBrowser(ViewGroup root)
    {
        // 半透明
        grayFilter = new ColorMatrixColorFilter(new float[]
        {
            0.5f, 0, 0, 0, 0, 0, 0.5f, 0, 0, 0, 0, 0, 0.5f, 0, 0, 0, 0, 0, 0.5f, 0
        });
        
        scrollListener = new PageAdapter(this);
        currentView = null;
        canScrollBack = true;
        
        rootView = root;
        context = rootView.getContext();
        
        // Routes menu events through eventHub to MenuEventHandler, which calls openMenu; onResume
        // and onPause switch the hub on and off.
        EventDispatcher.register(1000003, "menu", new MenuEventHandler(this),
            1000, eventHub);
    }
    
    private ToolMenuView createPopupMenu()
    {
        ToolMenuView menu = new ToolMenuView(context, (RelativeLayout)rootView);
        menu.setBgColor(0xEE000000);
        menu.setTextColor(0xFFAAAAAA);
        return menu;
    }
    
    final ListMenuView createListMenu()
    {
        return new ListMenuView(context, (RelativeLayout)rootView);
    }
    
    /**
     * handles the menu event.
     */
    final void openMenu()
    {
        // Each menu event creates and shows a fresh SupportTip.
        SupportTip tip = new SupportTip();
        tip.show();
        
    }
    
    protected void initPager()
    {
        // The layout under rootView must contain a PagerView with this id; border colors of 0 are
        // fully transparent.
        pager = (PagerView)rootView.findViewById(ViewIds.pagerView1);
        pager.setType(2);
        pager.setDotNormalBorderColor(0);
        pager.setDotNormalFillColor(0xFF777777);
        pager.setDotHighlightBorderColor(0);
        pager.setBackgroundColor(0);
        pager.setColor(0xFFFFD700);
    }
    
    /**
     * update the number of indicator dots
     */
    protected void updateDots(int currentPage)
    {
        // Indices outside the list are ignored. With three pages, updateDots(3) leaves the pager
        // unchanged, while updateDots(1) passes (3, 1) to it.
        if (currentPage >= 0 && currentPage < pages.size())
        {
            pager.updatePages(pages.size(), currentPage);
        }
    }
    
    /**
     * called when scrolling settled on another page
     */
    protected void onPageScrolled(int preSelectedPage, int selectedPage)
    {
    }
    
    protected void showPage(int currentScreen, int lastScreen, BasePage currentPage)
    {
        // The footer view placed by the previous call is detached first, so views from earlier
        // pages don't pile up in the footer.
        ViewUtil.removeFromParent(currentView);
        
        updateDots(lastScreen);
        
        if (footerView != null)
        {
            // The footer is shown only for pages whose canGoBack is true; otherwise it is hidden
            // and no view is added.
            if (currentPage.canGoBack())
            {
                footerView.setVisibility(View.VISIBLE);
                
                // A view from createPageView takes precedence over the page's own footer view; the
                // base method returns null, so by default the page's view is used.
                View pageView = createPageView();
                if (pageView == null)
                {
                    pageView = currentPage.getFooterView();
                }
                
                // When neither source supplies a view, onPageLoaded runs here and the method
                // returns; the other paths of showPage do not call it.
                if (pageView == null)
                {
                    onPageLoaded(currentPage);
                    return;
                }
                
                currentView = pageView;
                // The view fills the footer and is raised above the footer's other children.
                pageView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
                
                ViewUtil.addViewIfGroup(footerView, pageView);
                pageView.bringToFront();
            }
            else
            {
                footerView.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * before show popup view like menu view
     */
    protected void onPopupShowing(View popupView)
    {
    }
    
    /**
     * 初始化完成后显示浮动置
     */
    @Override
    public void onPageLoaded(BasePage currentPage)
    {
        ToolButton floatButton = currentPage.getFloatingView();
        if (floatButton != null)
        {
            floatButton.getIconRes();
        }
        
        // Notifies the select listener only when one is set.
        if (listener != null)
        {
            listener.onPageSelected(currentPage);
        }
    }
    
    /**
     * Points the select listener and the change listener at the same object; the two setters below
     * give them separate ones.
     */
    public void setListener(PageEventListener listener)
    {
        this.listener = listener;
        this.changeListener = listener;
    }
    
    public void setPageSelectListener(PageEventListener listener)
    {
        this.listener = listener;
    }
    
    public void setPageChangeListener(PageEventListener listener)
    {
        this.changeListener = listener;
    }
    
    public void init(InitCallback callback)
    {
        // Header and footer may be absent, and a null footerView skips footer binding and footer
        // display. The body must be a ScrollLayout, because it is used without a null check.
        headerView = rootView.findViewById(ViewIds.header);
        bodyLayout = (ScrollLayout)rootView.findViewById(ViewIds.body);
        footerView = rootView.findViewById(ViewIds.footer);
        
        bodyLayout.setScrollListener(scrollListener);
        
        // The hook runs after the views are found and the scroll listener is attached, and before
        // the footer click handler and the pager are set up.
        onBeforeInit();
        
        bindFooter();
        
        initPager();
        
        // The callback's onReady fires after the first global layout, when getWidth and getHeight
        // report laid-out sizes rather than 0.
        final ViewTreeObserver viewTreeObserver = bodyLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new InitLayoutListener(this, viewTreeObserver,
            callback));
    }
    
    @Override
    public void showMessage(String text)
    {
        
    }
    
    @Override
    public void showPrompt(String text, PageTarget branch)
    {
    }
    
    @Override
    public void showMenuItems(List items, boolean fixed)
    {
        // disable scroll while popup menu
        bodyLayout.setTouchDisabled(true);
        // create menu
        if (popupMenu == null)
        {
            popupMenu = createPopupMenu();
        }
        
        // Touch on the body stays disabled until disableScroll is called, which also hides this
        // menu.
        popupMenu.showItems(items, true, fixed);
    }
    
    public void onScrollChanged(boolean fullyScrolled)
    {
        
    }
    
    /**
     * called when the footer is clicked and there are no menu items
     */
    protected void onInitialized()
    {
    }
    
    /*
     * calls onLeave on the page at the index, or on the current page when the index is negative
     */
    protected void selectPage(int preSelectedIndex)
    {
        if (preSelectedIndex < 0)
        {
            // A negative index falls back to the current screen. An index that is still out of
            // range, such as 0 with an empty list, does nothing. PageAdapter passes the index of
            // the newly settled screen.
            preSelectedIndex = bodyLayout.getCurScreen();
        }
        
        if (preSelectedIndex >= 0 && preSelectedIndex < pages.size())
        {
            BasePage page = (BasePage)pages.get(preSelectedIndex);
            page.onLeave();
        }
    }
    
    @Override
    public void showPopupView(View popupView)
    {
        onPopupShowing(popupView);
        
        // The popup is added to the header view rather than to rootView; hidePopupView later
        // removes it from whatever parent it has.
        ViewUtil.addViewIfGroup(getHeader(), popupView);
        
        Animation animation = AnimationUtil.createIn(2,
            300,
            null);
        popupView.setAnimation(animation);
        popupView.bringToFront();
    }
    
    @Override
    public void onPageShown(BasePage page)
    {
    }
    
    @Override
    public void logMessage(String message)
    {
        
    }
    
    @Override
    public Context getContext()
    {
        return context;
    }
    
    protected View getHeader()
    {
        return headerView;
    }
    
    protected void bindFooter()
    {
        if (footerView != null)
        {
            // Bound only when the layout has a footer; a click lists the current page's child
            // pages plus extraItems.
            footerView.setOnClickListener(new FooterClickListener(this));
        }
    }
    
    @Override
    public int getWidth()
    {
        return bodyLayout.getWidth();
    }
    
    @Override
    public int getHeight()
    {
        return bodyLayout.getHeight();
    }
    
    @Override
    public void hidePopupView(View popupView)
    {
        // The view stays attached while it animates out; HideAnimationListener removes it from its
        // parent when the animation finishes.
        Animation animation = AnimationUtil.createOut(1,
            300,
            new HideAnimationListener(this, popupView));
        
        popupView.setAnimation(animation);
    }
    
    @Override
    public void onPageHidden(BasePage page)
    {
        if (listener != null)
        {
            // A hidden page is reported through onPageSelected, with the hidden page as the
            // argument.
            listener.onPageSelected(page);
        }
    }
    
    protected void onBeforeInit()
    {
    }
    
    /**
     * get current shown page
     */
    public BasePage currentPage()
    {
        // Returns null before any page is added, or when the layout's current screen lies outside
        // the list.
        int curScreen = bodyLayout.getCurScreen();
        
        if (curScreen >= 0 && curScreen < pages.size())
        {
            return (BasePage)pages.get(curScreen);
        }
        
        return null;
    }
    
    /**
     * create page view, if existed, will prevent getFooterView implementations.
     */
    View createPageView()
    {
        return null;
    }
    
    /**
     * return the horizontal margin in pixels.
     */
    @Override
    public int getMargin()
    {
        // getDimension returns pixels as a float and the cast drops the fraction, so 16.8 becomes
        // 16.
        return (int)context.getResources().getDimension(R$dimen.activity_horizontal_margin);
    }
    
    /**
     * should enable scroll at this place
     */
    @Override
    public void disableScroll()
    {
        // Re-enables touch on the body, undoing showMenuItems, and hides the popup menu if one was
        // ever created.
        bodyLayout.setTouchDisabled(false);
        if (popupMenu != null)
        {
            popupMenu.hideMenu(true);
        }
    }
    
    @Override
    public void hideMenu()
    {
        if (popupMenu != null)
        {
            // Only asks an existing popup menu to refresh its visibility; touch on the body is
            // left as it is.
            popupMenu.refreshVisible();
        }
    }
    
    /**
     * 如果可以的话回滚到上一个页面
     */
    public boolean goBack()
    {
        // The constructor sets canScrollBack to true, so this returns false until the flag is
        // cleared. Once it is false, screen 2 snaps to screen 1 and returns true, while screen 0
        // returns false.
        if (canScrollBack || bodyLayout.getCurScreen() == 0)
        {
            return false;
        }
        
        bodyLayout.snapToScreen(bodyLayout.getCurScreen() - 1, 0);
        return true;
    }
    
    @Override
    public View getRootView()
    {
        return rootView;
    }
    
    public void onResume()
    {
        // The hub is switched on before the page is shown, so menu events are handled again while
        // resumed.
        eventHub.setActive(true);
        
        try
        {
            // Any exception from the page callback is caught and dropped, so onResume returns
            // normally even if the page fails.
            BasePage page = currentPage();
            if (page != null)
            {
                page.onShow();
            }
        }
        catch (Exception ignored)
        {
        }
    }
    
    public void onPause()
    {
        // On pause the current page gets onRefresh, and exceptions are dropped as in onResume.
        eventHub.setActive(false);
        
        try
        {
            BasePage page = currentPage();
            if (page != null)
            {
                page.onRefresh();
            }
        }
        catch (Exception ignored)
        {
        }
    }
    
    @Override
    public void scrollToPrevious()
    {
        // These map to turning the body's pass-through on and off; no screen change happens here.
        bodyLayout.enablePassThrough();
    }
    
    @Override
    public void scrollToNext()
    {
        bodyLayout.disablePassThrough();
    }
}
