/*
 * Keeps the list's header in step with the page host's preview view. The applet's headerView field
 * records which header is currently attached, so it is the state that this task checks and
 * updates.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

class RefreshHeaderTask implements Runnable {

    final RefreshHeaderCallback host;

    RefreshHeaderTask(RefreshHeaderCallback refreshHeaderCallback) {
        this.host = refreshHeaderCallback;
    }

    @Override
    public void run() {
        View hdr = host.host.pageHost.getPreview();
        if (hdr == null) {
            // 移除头部
            if (host.host.headerView != null) {
                host.host.listView.removeHeaderView(host.host.headerView);
                host.host.headerView = null;
            }
        } else if (hdr != host.host.headerView) {
            if (host.host.headerView != null) {
                host.host.listView.removeHeaderView(host.host.headerView);
            }
            // 增加新的头部
            host.host.listView.addHeaderView(hdr);
            host.host.headerView = hdr;
        }
    }
}
