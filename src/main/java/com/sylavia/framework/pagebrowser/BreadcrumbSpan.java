/*
 * Link span for breadcrumb text whose href picks its style and click. "#" gets a fixed color and,
 * when clicked, snaps the browser back one screen; "2" gets the disabled color. Any other href
 * gets the placeholder color, and "1" is also underlined.
 */
package com.sylavia.framework.pagebrowser;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.sylavia.android.theme.ThemeColors;

class BreadcrumbSpan extends URLSpan
{

    @Override
    public void updateDrawState(TextPaint ds)
    {
        String action = getURL().toString();
        if(action.equals("#"))
            ds.setColor(-16731410);
        else
        if(action.equals("2"))
            ds.setColor(ThemeColors.disabledColor);
        else
            ds.setColor(ThemeColors.placeholderColor);
        if(action.equals("1"))
            ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget)
    {
        if(getURL().toString().equals("#"))
            tabBrowser.bodyLayout.snapToScreen(tabBrowser.bodyLayout.getCurScreen() - 1, 0);
    }

    final TabBrowser tabBrowser;

    public BreadcrumbSpan(TabBrowser browser, String url)
    {
        super(url);
        tabBrowser = browser;
    }
}
