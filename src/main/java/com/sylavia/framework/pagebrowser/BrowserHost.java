/*
 * Callbacks through which a page reaches its browser: load, show and hide notifications, messages,
 * menus and popups, size and context queries, and scroll controls. BasePageBrowser implements it.
 */
package com.sylavia.framework.pagebrowser;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * the context of pages
 */
public interface BrowserHost
{
    /*
     * page load finished.
     */
    void onPageLoaded(BasePage page);
    
    void showMessage(String message);
    
    void showPrompt(String text, PageTarget branch);
    
    void showMenuItems(List items, boolean fixed);
    
    void showPopupView(View popupView);
    
    void logMessage(String message);
    
    void onPageShown(BasePage page);
    
    void hidePopupView(View popupView);
    
    void onPageHidden(BasePage page);
    
    Context getContext();
    
    /**
     * In BasePageBrowser, width and height are those of the body layout, which are 0 before it is
     * laid out.
     */
    int getWidth();
    
    int getHeight();
    
    int getMargin();
    
    void disableScroll();
    
    View getRootView();
    
    void hideMenu();
    
    void scrollToPrevious();
    
    void scrollToNext();
}
