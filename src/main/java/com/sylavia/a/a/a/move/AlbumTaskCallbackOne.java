package com.sylavia.a.a.a.move;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sylavia.android.files.transfer.CopyCallback;
import com.sylavia.android.views.FileConflictPrompter;
import com.sylavia.sdk.dialog.DialogOptions;
import com.sylavia.sdk.playlist.ProgramItem;

/**
 * Forwards copy events to the handler. The codes are 1 progress, 2 error, 3 start and 4 finish, so
 * the handler must know them.
 */
class AlbumTaskCallbackOne implements CopyCallback {

    Handler handler;

    Context context;

    boolean cancelled;

    DialogOptions cachedResult;

    @Override
    public DialogOptions resolveConflict(int i, String s, String s1) {
        DialogOptions op;
        // 不一致提示
        if (cachedResult != null && cachedResult.index == i
                && cachedResult.checked) {
            op = cachedResult;
        } else {
            cachedResult = new FileConflictPrompter(context).resolveConflict(i, s, s1);
            op = cachedResult;
        }
        return op;
    }

    @Override
    public void onProgress(ProgramItem t, int current, int total) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = current;
        msg.arg2 = total;
        // Progress carries the item in obj. Error messages carry only the counts.
        msg.obj = t;
        handler.sendMessage(msg);
    }

    /**
     * 是否已取消
     */
    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 任务开始
     */
    @Override
    public void onStart() {
        Message msg = Message.obtain();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    /**
     * 复制失败
     */
    @Override
    public void onError(ProgramItem t, int current, int total) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = current;
        msg.arg2 = total;
        handler.sendMessage(msg);
    }

    /**
     * 任务完成
     */
    @Override
    public void onFinish() {
        Message msg = Message.obtain();
        msg.what = 4;
        handler.sendMessage(msg);
    }

    AlbumTaskCallbackOne(Handler handler, Context context) {
        cancelled = false;
        this.handler = handler;
        this.context = context;
    }
}
