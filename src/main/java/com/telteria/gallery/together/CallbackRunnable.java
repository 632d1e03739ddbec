/*
 * Asks the tab's host to reload, and does nothing when the tab has no host attached.
 */
package com.telteria.gallery.together;

class CallbackRunnable
    implements Runnable
{

    final TogetherTab owner;

    CallbackRunnable(TogetherTab togethertab)
    {
        this.owner = togethertab;
    }

    @Override
    public void run() {
        if (this.owner.host != null) {
            this.owner.host.reload();
        }
    }
}
