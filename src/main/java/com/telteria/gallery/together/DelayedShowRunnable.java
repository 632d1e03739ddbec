/*
 * Posted by setupButtons with a 1000 delay; when run, it shows the action panel's trigger, passing
 * true.
 */
package com.telteria.gallery.together;

class DelayedShowRunnable implements Runnable {
    final MainBrowserController owner;

    DelayedShowRunnable(MainBrowserController owner) {
        this.owner = owner;

    }

    @Override
    public void run() {
        owner.actionPanel.showTrigger(true);
    }
}
