/*
 * Database upgrade hook. setVersion compares the given stage with 8 and 11: below 8 it schedules a
 * temp-directory cleanup 5000 ms later, and below 11 it rebuilds the sort order. So stage 5 gets
 * both, stage 9 only the rebuild, and stage 11 neither. beginStep starts the trace and shows the
 * upgrade message only once, and commit stops the trace if one was started.
 */
package com.sylavia.android.cachedb;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.trace.Logger;
import com.telteria.resources.StringIds;

class UpgradeCallback implements DbUpgrader {
    final FolderScanner owner;
    final int stage1Version;
    final int stage2Version;
    Logger upgradeTrace;

    UpgradeCallback(FolderScanner scanner) {
        owner = scanner;
        stage1Version = 8;
        stage2Version = 11;
    }

    @Override
    public void beginStep() {
        if (upgradeTrace == null) {
            upgradeTrace = owner.photoTrace.begin("upgrade");
            owner.statusReporter.onFileFound(ActivityNavigator
                    .getStringById(StringIds.UpgradeData),
                    0);
        }
    }

    @Override
    public void setVersion(int stage) {
        if (stage < stage1Version) {
            beginStep();
            TaskExecutor.executeDelayed(new DelayedCleanupTask(this), 5000);
        }
        if (stage < stage2Version) {
            beginStep();
            owner.volumes.getSortOrder().rebuild();
        }
    }

    @Override
    public void commit() {
        if (upgradeTrace != null) {
            upgradeTrace.stop();
        }
    }
}
