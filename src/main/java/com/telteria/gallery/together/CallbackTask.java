package com.telteria.gallery.together;

class CallbackTask implements Runnable {
    final TogetherPage owner;

    CallbackTask(TogetherPage page) {
        owner = page;
    }

    @Override
    public void run() {
        // Nothing happens while no processor is attached.
        if (owner.processor != null) {
            owner.processor.onPageLoaded(owner);
        }
    }
}
