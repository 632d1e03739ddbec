package com.telteria.gallery.together;

class DelayedShowRunnable implements Runnable {
    final ReindexTask owner;

    DelayedShowRunnable(ReindexTask owner) {
        this.owner = owner;

    }

    @Override
    public void run() {
        // Runs one second after setupButtons, by which time the action panel exists.
        owner.actionPanel.showTrigger(true);
    }
}
