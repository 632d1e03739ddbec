package com.sylavia.album.browser;

/**
 * Creates items for URIs whose scheme prefix was registered in ItemRegistry.
 */
public interface ItemFactory {
    /// <param name="uri">资源路径</param>
    BrowserItem createItem(String uri);
    /// <returns>uri 前缀</returns>
    String[] getSchemes();
}
