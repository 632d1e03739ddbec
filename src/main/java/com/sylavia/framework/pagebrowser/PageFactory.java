package com.sylavia.framework.pagebrowser;

/**
 * Builds pages for the URI schemes it names; PageRouter picks the factory by scheme.
 */
public interface PageFactory
{
    /**
     * Returns null when the URI names no page of this factory.
     */
    BasePage createPage(String uri);
    
    String[] getSchemes();
}
