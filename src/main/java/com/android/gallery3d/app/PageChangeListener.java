package com.android.gallery3d.app;

import com.android.gallery3d.data.Path;

/**
 * Told by PhotoDataAdapter when it reloads and when its current item moves.
 */
interface PageChangeListener {
	void onReset();

	void onItemChanged(int index, Path path);

	void onLoadingChanged(boolean loading);
}
