/*
 * Runnable that scrolls the owner's list to a position scaled from the given one, placing that row
 * at the top.
 */
package com.sylavia.a.a.a.move;

/**
 * 跳转到指定位置的异步任务
 */
class ScrollToPositionTask implements Runnable {
    private final int position;

    final PhotoScrollListener host;

    ScrollToPositionTask(PhotoScrollListener photoScrollListener, int pos) {
        this.host = photoScrollListener;
        this.position = pos;
    }

    @Override
    public void run() {
        // 按比例换算出列表位置
        int pos = (int) ((float) host.owner.lastPosition / host.owner.viewMode * position);
        host.owner.listView.setSelectionFromTop(pos, 0);
    }
}
