package com.sylavia.a.a.a.move;

import com.sylavia.android.photo.CompletionCallback;

class DeleteDoneCallback implements CompletionCallback {

    final DeleteClickListener host;

    DeleteDoneCallback(DeleteClickListener deleteClickListener) {
        this.host = deleteClickListener;
    }

    @Override
    public void onComplete() {
        host.host.closeSelection();
        if (host.host.albumAdapter != null) {
            host.host.albumAdapter.reload();
        }
    }
}
