/*
 * Runnable that sets the host's loading text to the given message, or to a default message when
 * the message is null. It touches a view, so it must run on the UI thread.
 */
package com.sylavia.a.a.a.move;

/**
 * 设置加载对话框文字的异步任务
 */
class LoadingTextTask implements Runnable {

    private final String text;

    final PhotoVolumeApplet host;

    LoadingTextTask(PhotoVolumeApplet photoBrowserApplet1, String message) {
        this.host = photoBrowserApplet1;
        this.text = message;
    }

    @Override
    public void run() {
        host.loadingText.setText(text != null ? text : "正在加载");
    }
}
