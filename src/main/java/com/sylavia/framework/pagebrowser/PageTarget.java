package com.sylavia.framework.pagebrowser;

/**
 * Supplies the page for a prompt only when the browser needs it.
 */
public interface PageTarget
{
    BasePage getPage();
}
