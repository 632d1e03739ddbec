/*
 * Turns a move operation's callbacks into Handler messages, with arg1 and arg2 holding the current
 * and total counts, so the handler's thread can show progress and the end of the task. Conflict
 * answers come from a FileConflictPrompter on the stored context, and a checked answer is kept and
 * reused for later conflicts of the same index.
 */
package com.sylavia.a.a.a.move;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sylavia.android.operation.callback.MoveCallback;
import com.sylavia.android.views.FileConflictPrompter;
import com.sylavia.sdk.dialog.DialogOptions;
import com.sylavia.sdk.playlist.ProgramItem;

/**
 * Forwards move events to the handler. The codes are 1 item start, 2 item done, 3 cancelled and 4
 * finished, so the handler must know them.
 */
class AlbumTaskCallbackTwo implements MoveCallback {

    Handler handler;

    Context context;

    /**
     * Starts false in the constructor and is what isCancelled returns to the move operation.
     */
    boolean cancelled;

    DialogOptions cachedResult;

    /**
     * The cached answer is returned only if its index equals i and checked is set. Any other case
     * prompts the user and replaces the cache. So a checked answer for index 1 covers further
     * index-1 conflicts, but index 0 prompts again.
     */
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
    public void onItemStart(ProgramItem t, int current, int total) {
        // Message.obtain recycles pooled messages, so none are allocated per item.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = current;
        msg.arg2 = total;
        // Item start carries the item in obj. Item done messages carry only the counts.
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
     * 任务取消
     */
    @Override
    public void onCancelled() {
        Message msg = Message.obtain();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    /**
     * 一项完成
     */
    @Override
    public void onItemDone(ProgramItem t, int current, int total) {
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
    public void onFinished() {
        Message msg = Message.obtain();
        msg.what = 4;
        handler.sendMessage(msg);
    }

    AlbumTaskCallbackTwo(Handler handler, Context context) {
        cancelled = false;
        this.handler = handler;
        this.context = context;
    }
}
