package com.sylavia.sdk.network;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Mount roots of the storage volumes, found without a Context since FileUtils.init runs before
 * AppContext.init.
 */
public final class StorageVolumes {

	/**
	 * The primary external storage first, then each readable volume under /storage (SD cards and
	 * USB drives, e.g. "/storage/1A2B-3C4D"). Paths have no trailing slash.
	 */
	public static List getRoots() {
		List roots = new ArrayList();
		File primary = Environment.getExternalStorageDirectory();
		if (primary != null) {
			roots.add(primary.getAbsolutePath());
		}
		File[] volumes = new File("/storage").listFiles();
		if (volumes != null) {
			for (File volume : volumes) {
				String name = volume.getName();
				String path = volume.getAbsolutePath();
				if (name.equals("emulated") || name.equals("self") || roots.contains(path)
						|| !volume.isDirectory() || !volume.canRead()) {
					continue;
				}
				roots.add(path);
			}
		}
		return roots;
	}
}
