package com.telteria.gallery.together;

import android.view.View;

import com.telteria.gallery.together.sync.AccountStore;

class HeaderUpdateTask implements Runnable {
    final RefreshCallback parent;

    HeaderUpdateTask(RefreshCallback callback) {
        this.parent = callback;
    }

    @Override
    public void run() {
        // Pull-to-refresh is enabled only while logged in.
        this.parent.parent.owner.listView.setPullRefreshEnable(AccountStore.getInstance().isLoggedIn());
        View local = this.parent.parent.owner.host.getHeaderView();
        if (local != null) {
            if (this.parent.parent.owner.headerView != null) {
                // Headers are swapped only when the instance changed, so the same view is never
                // added twice.
                if (this.parent.parent.owner.headerView != local) {
                    this.parent.parent.owner.listView.removeHeaderView(this.parent.parent.owner.headerView);
                    this.parent.parent.owner.listView.addHeaderView(local);
                    this.parent.parent.owner.headerView = local;
                }
            } else {
                this.parent.parent.owner.listView.addHeaderView(local);
                this.parent.parent.owner.headerView = local;
            }
        } else if (this.parent.parent.owner.headerView != null) {
            this.parent.parent.owner.listView.removeHeaderView(this.parent.parent.owner.headerView);
            this.parent.parent.owner.headerView = null;
        }
        // A fresh adapter is set after header changes so the list wraps it with the current
        // headers. This happens only if an adapter already existed.
        if (this.parent.parent.owner.adapter != null) {
            this.parent.parent.owner.adapter.notifyDataSetInvalidated();
            this.parent.parent.owner.adapter = new ShareExpandableAdapter(this.parent.parent.owner);
            this.parent.parent.owner.listView.setAdapter(this.parent.parent.owner.adapter);
        }
    }
}
