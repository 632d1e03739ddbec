/*
 * Abstract page shown by a BrowserHost: subclasses supply createView and getUrl, and the host
 * calls attach to hand over itself and its context and detach to clear both. The lifecycle hooks
 * are empty by default; onShow calls onEnter and onRefresh calls onLeave. A page also holds a
 * title, subtitle, string extras and an optional next page.
 */
package com.sylavia.framework.pagebrowser;

import android.content.Context;
import android.view.View;

import com.sylavia.sdk.views.ToolButton;

import java.util.HashMap;
import java.util.List;

public abstract class BasePage
{

    public BasePage()
    {
        transientFlag = false;
        nextPage = null;
    }

    public void onShow()
    {
        onEnter();
    }

    public View getHeaderView()
    {
        return null;
    }

    public boolean isAttached()
    {
        // Attached means a host is set; detach makes this false again.
        return processor != null;
    }

    public void onRefresh()
    {
        onLeave();
    }

    public BrowserHost getPageProcessor()
    {
        return processor;
    }

    public boolean isTransient()
    {
        return transientFlag;
    }

    public BasePage getNextPage()
    {
        return nextPage;
    }

    public boolean isCacheable()
    {
        return true;
    }

    public abstract View createView(boolean flag);

    public abstract String getUrl();

    public void setNextPage(BasePage page)
    {
        nextPage = page;
        // The next page is marked transient at once, so page must not be null.
        page.setTransient(true);
    }

    public void attach(BrowserHost pp)
    {
        // pp must be non-null because its context is read immediately.
        processor = pp;
        context = processor.getContext();
    }

    public void setTransient(boolean trans)
    {
        transientFlag = trans;
    }

    public void setTitle(String title)
    {
        this.title = title;
        // Before attach the title is only stored; attaching later does not push it to the host.
        if(processor != null)
            processor.showMessage(title);
    }

    public String getTitle()
    {
        return title;
    }

    public String getExtra(String key)
    {
        return extras != null ? (String)extras.get(key) : null;
    }

    public void putExtra(String key, String value)
    {
        // The map is created on the first put, so getExtra returns null until then.
        if(extras == null)
            extras = new HashMap();
        extras.put(key, value);
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public View getFooterView()
    {
        return null;
    }

    public void onEnter()
    {
    }

    public void onLeave()
    {
    }

    public void detach()
    {
        processor = null;
        context = null;
    }

    public List getChildPages()
    {
        return null;
    }

    public ToolButton getFloatingView()
    {
        return null;
    }

    public boolean canGoBack()
    {
        return true;
    }

    public ToolButton getTopBar()
    {
        return null;
    }

    public void onInit()
    {
    }

    public void onDestroy()
    {
    }

    protected String title;
    public String subtitle;
    protected HashMap extras;
    public BrowserHost processor;
    public Context context;
    protected boolean transientFlag;
    private BasePage nextPage;
}
