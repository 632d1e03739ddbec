package com.sylavia.a.a.a.move;

import com.sylavia.sdk.listener.LoadListener;

class MoveDoneCallback implements LoadListener {

    final MoveClickListener host;

    MoveDoneCallback(MoveClickListener copyClickListener) {
        this.host = copyClickListener;
    }

    @Override
    public void onLoaded() {
        host.host.closeSelection();
    }

    @Override
    public void onFailed() {
    }
}
