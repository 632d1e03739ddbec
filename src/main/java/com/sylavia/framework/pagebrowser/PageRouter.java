package com.sylavia.framework.pagebrowser;

import com.sylavia.album.browser.AlbumUriResolver;
import com.sylavia.ui.page.WebPageFactory;
import com.telteria.gallery.together.TogetherPageFactory;

import java.util.HashMap;

/**
 * Router to select or manage pages by schema.
 */
public class PageRouter
{
    /**
     * Maps each scheme to its factory. When two factories share a scheme, the one registered last
     * wins.
     */
    static HashMap handlers = new HashMap();
    
    /**
     * find page by uri(the first segment or default will be used).
     */
    public static BasePage createPage(String pageUri)
    {
        if (pageUri == null)
        {
            return null;
        }
        
        int schemeIndex = pageUri.indexOf("://");
        String scheme = schemeIndex == -1 ? pageUri : pageUri.substring(0, schemeIndex);
        PageFactory handler = (PageFactory)handlers.get(scheme);
        // An unknown scheme gives null rather than a default page.
        if (handler == null)
        {
            return null;
        }
        
        return handler.createPage(pageUri);
    }
    
    /**
     * register default handlers.
     */
    public static void registerDefaults()
    {
        register(new AlbumUriResolver());
        register(new WebPageFactory());
        register(new TogetherPageFactory());
    }
    
    /**
     * register a page's host for uri.
     */
    public static void register(PageFactory pageFactory)
    {
        String[] schemes = pageFactory.getSchemes();
        for (String scheme : schemes)
        {
            // Any factory already registered under this scheme is replaced.
            handlers.put(scheme, pageFactory);
        }
    }
}
