package com.sylavia.framework.pagebrowser;

/**
 * Called once, after the browser's first layout pass.
 */
public interface InitCallback
{
    void onReady();
}
