/*
 * A one-shot global layout listener. On the first layout it unregisters itself and calls onReady.
 * laidOut keeps onReady from running a second time if removal fails or another layout pass is
 * already queued.
 */
package com.sylavia.framework.pagebrowser;

import android.view.ViewTreeObserver;

class InitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final BasePageBrowser owner;
    
    private final InitCallback listener;
    
    private final ViewTreeObserver observer;
    
    boolean laidOut;
    
    InitLayoutListener(BasePageBrowser h, ViewTreeObserver observer, InitCallback callback)
    {
        super();
        this.owner = h;
        this.observer = observer;
        listener = callback;
        
        laidOut = false;
    }
    
    @Override
    public void onGlobalLayout()
    {
        try
        {
            // A failure to unregister is printed and ignored; the laidOut flag still prevents a
            // repeat onReady.
            observer.removeGlobalOnLayoutListener(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        if (!laidOut)
        {
            listener.onReady();
        }
        
        laidOut = true;
    }
}
