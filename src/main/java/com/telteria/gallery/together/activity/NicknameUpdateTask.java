/*
 * Applies an accepted nickname on the main thread. It stores the name, redraws the settings list,
 * dispatches event 1009 with the key "name" and shows a confirmation message.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.event.EventDispatcher;
import com.telteria.gallery.together.sync.AccountStore;

class NicknameUpdateTask implements Runnable {
    final NicknameUpdateListener parent;
    private final String nickname;

    NicknameUpdateTask(NicknameUpdateListener parent, String nickname) {
        this.parent = parent;
        this.nickname = nickname;
    }

    @Override
    public void run() {
        // Storing the name first matters: the redraw calls NicknameItem.getSubtitle, which reads
        // the name back from AccountStore.
        AccountStore.getInstance().setName(nickname);
        parent.parent.item.adapter.notifyDataSetChanged();
        EventDispatcher.dispatch(1009, "name", null);
        MediaUtils.showMessage("昵称修改成功");
    }
}
