/*
 * Plain public holder for a scan's entries, two change flags and a time value.
 */
package com.sylavia.android.cachedb;

import java.util.List;

public class ScanResult {
    public List entries;
    public boolean hasChanges;
    public boolean needsSync;
    public long time;
}
